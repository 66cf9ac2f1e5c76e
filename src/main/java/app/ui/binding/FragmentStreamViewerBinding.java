/*
 * Exposes the stream viewer screen's views as typed fields. These are the player container, the
 * loading and private panels, the profile images, the gift animation and gift list, a swipe
 * layout, many text views and one included layout held as its own binding. Both inflate overloads
 * pass the inflated root to bind. bind makes 35 id lookups in field order and either builds the
 * holder in one constructor call or throws, naming the first absent view. The root is not looked
 * up but cast, and it fills both getRoot() and rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.daimajia.swipe.SwipeLayout;
import com.sellania.androidapp.R;
import com.sellania.androidapp.view.CustomRecycleriew;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStreamViewerBinding implements ViewBinding {
  /**
   * Returned by getRoot(). rootContainer below refers to the same object.
   */
  private final CoordinatorLayout rootView;

  public final RoundedImageView btnSubscribe;

  public final ConstraintLayout clPrivate;

  public final ConstraintLayout clSystemContainer;

  public final FadingEdgeLayout fel;

  public final ConstraintLayout flLoading;

  public final FrameLayout flPlayer;

  public final ImageView ivC;

  public final ImageView ivClose;

  public final ImageView ivCover;

  public final ImageView ivGift;

  public final ImageView ivMenu;

  public final RoundedImageView ivProfile;

  public final RoundedImageView ivProfileImage;

  public final RoundedImageView ivProfileLoading;

  public final ImageView ivReturnSoon;

  public final LottieAnimationView laGiftAnim;

  public final LinearLayout llHeader;

  public final RelativeLayout rlMain;

  public final RelativeLayout rlReturnSoon;

  /**
   * Assigned in bind by casting the root, never by id lookup, so it can never be reported missing.
   */
  public final CoordinatorLayout rootContainer;

  public final RelativeLayout rootUI;

  public final RecyclerView rv;

  /**
   * The view with this id must be a CustomRecycleriew or a subclass of it, or the cast in bind
   * throws ClassCastException.
   */
  public final CustomRecycleriew rvGifts;

  public final SwipeLayout swipeLayout;

  /**
   * Holds a binding object rather than a view. Its fields are filled by
   * TranslationEndedBinding.bind on the child that bind finds by id.
   */
  public final TranslationEndedBinding te;

  public final TextView tvC;

  public final TextView tvInput;

  public final TextView tvName;

  public final TextView tvOrigName;

  public final TextView tvOrigText;

  public final TextView tvPrompt;

  public final TextView tvResult;

  public final TextView tvReturnSoon;

  public final TextView tvTitleBig;

  public final TextView tvViewers;

  public final View viewStart;

  /**
   * Private, and called only from bind after every looked-up view has passed its null check, so
   * each field it receives was found.
   */
  private FragmentStreamViewerBinding(CoordinatorLayout rootView,
      RoundedImageView btnSubscribe, ConstraintLayout clPrivate,
      ConstraintLayout clSystemContainer, FadingEdgeLayout fel,
      ConstraintLayout flLoading, FrameLayout flPlayer, ImageView ivC,
      ImageView ivClose, ImageView ivCover, ImageView ivGift,
      ImageView ivMenu, RoundedImageView ivProfile,
      RoundedImageView ivProfileImage, RoundedImageView ivProfileLoading,
      ImageView ivReturnSoon, LottieAnimationView laGiftAnim,
      LinearLayout llHeader, RelativeLayout rlMain,
      RelativeLayout rlReturnSoon, CoordinatorLayout rootContainer,
      RelativeLayout rootUI, RecyclerView rv,
      CustomRecycleriew rvGifts, SwipeLayout swipeLayout,
      TranslationEndedBinding te, TextView tvC, TextView tvInput,
      TextView tvName, TextView tvOrigName, TextView tvOrigText,
      TextView tvPrompt, TextView tvResult, TextView tvReturnSoon,
      TextView tvTitleBig, TextView tvViewers, View viewStart) {
    // The fields are final and set once, so the holder keeps pointing at the views found during
    // bind. A fresh inflation needs a new holder.
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clPrivate = clPrivate;
    this.clSystemContainer = clSystemContainer;
    this.fel = fel;
    this.flLoading = flLoading;
    this.flPlayer = flPlayer;
    this.ivC = ivC;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivGift = ivGift;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.ivProfileImage = ivProfileImage;
    this.ivProfileLoading = ivProfileLoading;
    this.ivReturnSoon = ivReturnSoon;
    this.laGiftAnim = laGiftAnim;
    this.llHeader = llHeader;
    this.rlMain = rlMain;
    this.rlReturnSoon = rlReturnSoon;
    this.rootContainer = rootContainer;
    this.rootUI = rootUI;
    this.rv = rv;
    this.rvGifts = rvGifts;
    this.swipeLayout = swipeLayout;
    this.te = te;
    this.tvC = tvC;
    this.tvInput = tvInput;
    this.tvName = tvName;
    this.tvOrigName = tvOrigName;
    this.tvOrigText = tvOrigText;
    this.tvPrompt = tvPrompt;
    this.tvResult = tvResult;
    this.tvReturnSoon = tvReturnSoon;
    this.tvTitleBig = tvTitleBig;
    this.tvViewers = tvViewers;
    this.viewStart = viewStart;
  }

  @Override
  public CoordinatorLayout getRoot() {
    // Returns the same object as the rootContainer field.
    return rootView;
  }

  public static FragmentStreamViewerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static FragmentStreamViewerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and the
    // addView below does the attaching. So a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_stream_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStreamViewerBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btnSubscribe;
      // Each cast runs right after its lookup. A view whose id matches but whose class differs
      // throws ClassCastException before the null check, not the missing-view error.
      RoundedImageView btnSubscribe = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.clPrivate;
      ConstraintLayout clPrivate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPrivate == null) {
        break missingId;
      }

      id = R.id.clSystemContainer;
      ConstraintLayout clSystemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSystemContainer == null) {
        break missingId;
      }

      id = R.id.fel;
      FadingEdgeLayout fel = (FadingEdgeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fel == null) {
        break missingId;
      }

      id = R.id.flLoading;
      ConstraintLayout flLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flPlayer;
      FrameLayout flPlayer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.ivC;
      ImageView ivC = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivC == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      RoundedImageView ivProfile = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivProfileImage;
      RoundedImageView ivProfileImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ivProfileLoading;
      RoundedImageView ivProfileLoading = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfileLoading == null) {
        break missingId;
      }

      id = R.id.ivReturnSoon;
      ImageView ivReturnSoon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReturnSoon == null) {
        break missingId;
      }

      id = R.id.laGiftAnim;
      LottieAnimationView laGiftAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (laGiftAnim == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlReturnSoon;
      RelativeLayout rlReturnSoon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlReturnSoon == null) {
        break missingId;
      }

      // Taken from the root by cast, so no break can come from this step. A root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      id = R.id.rootUI;
      RelativeLayout rootUI = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootUI == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvGifts;
      CustomRecycleriew rvGifts = (CustomRecycleriew) ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = (SwipeLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.te;
      // Looked up as a plain View because only its presence is checked here. Its own child views
      // are resolved by the nested bind on the next line, which runs only after this null check
      // passes.
      View te = ViewBindings.findChildViewById(rootView, id);
      if (te == null) {
        break missingId;
      }
      // If the nested bind throws, that exception leaves this method directly. The missing-view
      // message below is built only for lookups made in this method.
      TranslationEndedBinding binding_te = TranslationEndedBinding.bind(te);

      id = R.id.tvC;
      TextView tvC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrigName;
      TextView tvOrigName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrigName == null) {
        break missingId;
      }

      id = R.id.tvOrigText;
      TextView tvOrigText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrigText == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvReturnSoon;
      TextView tvReturnSoon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReturnSoon == null) {
        break missingId;
      }

      id = R.id.tvTitleBig;
      TextView tvTitleBig = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBig == null) {
        break missingId;
      }

      id = R.id.tvViewers;
      TextView tvViewers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewers == null) {
        break missingId;
      }

      id = R.id.viewStart;
      // Typed as plain View, so unlike the other lookups no cast can fail for it.
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null. Arguments must follow the
      // constructor's parameter order: ten TextView parameters sit side by side, so a swap among
      // them would compile but wire the wrong views.
      return new FragmentStreamViewerBinding((CoordinatorLayout) rootView, btnSubscribe, clPrivate,
          clSystemContainer, fel, flLoading, flPlayer, ivC, ivClose, ivCover, ivGift, ivMenu,
          ivProfile, ivProfileImage, ivProfileLoading, ivReturnSoon, laGiftAnim, llHeader, rlMain,
          rlReturnSoon, rootContainer, rootUI, rv, rvGifts, swipeLayout, binding_te, tvC, tvInput,
          tvName, tvOrigName, tvOrigText, tvPrompt, tvResult, tvReturnSoon, tvTitleBig, tvViewers,
          viewStart);
    }
    // Only a break leads here, and id holds the failed lookup. For example, if both ivClose and
    // tvName are missing, the message names ivClose because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
