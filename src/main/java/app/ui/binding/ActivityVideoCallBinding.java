/*
 * Wraps the video-call screen's inflated view tree in one object whose final fields point straight
 * at its required child views, so callers never search by id themselves. A caller either inflates
 * the layout through one of the inflate overloads, which hand the new root to bind, or passes an
 * already inflated root to bind directly. bind looks up each child in a fixed order and turns the
 * four included sub-layouts into their own binding objects. It then builds the instance through
 * the private constructor, and throws instead of returning a partly filled binding if any required
 * child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.sellania.androidapp.R;
import com.sellania.androidapp.view.CustomRecycleriew;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tenclouds.gaugeseekbar.GaugeSeekBar;

/**
 * Instances are immutable holders: every field is final and assigned once in the constructor, and
 * the constructor is private, so within this class bind is the sole way to obtain one.
 */
public final class ActivityVideoCallBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed through getRoot; bind casts the passed view to
   * CoordinatorLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clConnecting;

  @NonNull
  public final ConstraintLayout clExtraCoins;

  @NonNull
  public final CardView cvSmall;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flBig;

  @NonNull
  public final FrameLayout flInflate;

  @NonNull
  public final FrameLayout flSmall;

  @NonNull
  public final GaugeSeekBar gsb;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGiftBig;

  @NonNull
  public final ImageView ivGradientTop;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPreviewBig;

  @NonNull
  public final RoundedImageView ivProfile;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTranslate;

  /**
   * Included sub-layouts are stored as their own binding objects rather than as plain views, so a
   * caller reaches their children through this field without another lookup; the same holds for
   * layoutGifts, layoutLanguages and loading.
   */
  @NonNull
  public final BuyCoinsBinding layoutBuyCoins;

  @NonNull
  public final GiftsLayoutBinding layoutGifts;

  @NonNull
  public final LanguagesLayoutBinding layoutLanguages;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlProfile;

  @NonNull
  public final RecyclerView rv;

  /**
   * Declared with the app's own CustomRecycleriew type, so the view inflated under this id must be
   * that class or a subclass, otherwise the generic result of findChildViewById fails with a
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final CustomRecycleriew rvGifts;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExtraCoins;

  @NonNull
  public final TextView tvExtraPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOtherFace;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitleBig;

  @NonNull
  public final TextView tvYourFace;

  @NonNull
  public final View viewStart;

  @NonNull
  public final View viewTransparent;

  private ActivityVideoCallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clConnecting, @NonNull ConstraintLayout clExtraCoins,
      @NonNull CardView cvSmall, @NonNull EditText etInput, @NonNull FrameLayout flBig,
      @NonNull FrameLayout flInflate, @NonNull FrameLayout flSmall, @NonNull GaugeSeekBar gsb,
      @NonNull ImageView ivClose, @NonNull ImageView ivGift, @NonNull ImageView ivGiftBig,
      @NonNull ImageView ivGradientTop, @NonNull ImageView ivMenu,
      @NonNull ImageView ivPreviewBig, @NonNull RoundedImageView ivProfile,
      @NonNull ImageView ivSend, @NonNull ImageView ivSwitch, @NonNull ImageView ivTranslate,
      @NonNull BuyCoinsBinding layoutBuyCoins, @NonNull GiftsLayoutBinding layoutGifts,
      @NonNull LanguagesLayoutBinding layoutLanguages, @NonNull LinearLayout llTimer,
      @NonNull LoadingBinding loading, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlProfile, @NonNull RecyclerView rv,
      @NonNull CustomRecycleriew rvGifts, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView tvDuration, @NonNull TextView tvExtraCoins, @NonNull TextView tvExtraPrice,
      @NonNull TextView tvName, @NonNull TextView tvOtherFace, @NonNull TextView tvResult,
      @NonNull TextView tvTitleBig, @NonNull TextView tvYourFace, @NonNull View viewStart,
      @NonNull View viewTransparent) {
    // Plain field assignment with no copying or validation; the parameter order must match the
    // call at the end of bind exactly, since many parameters share a type and a swap would still
    // compile.
    this.rootView = rootView;
    this.clConnecting = clConnecting;
    this.clExtraCoins = clExtraCoins;
    this.cvSmall = cvSmall;
    this.etInput = etInput;
    this.flBig = flBig;
    this.flInflate = flInflate;
    this.flSmall = flSmall;
    this.gsb = gsb;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.ivGiftBig = ivGiftBig;
    this.ivGradientTop = ivGradientTop;
    this.ivMenu = ivMenu;
    this.ivPreviewBig = ivPreviewBig;
    this.ivProfile = ivProfile;
    this.ivSend = ivSend;
    this.ivSwitch = ivSwitch;
    this.ivTranslate = ivTranslate;
    this.layoutBuyCoins = layoutBuyCoins;
    this.layoutGifts = layoutGifts;
    this.layoutLanguages = layoutLanguages;
    this.llTimer = llTimer;
    this.loading = loading;
    this.rlMain = rlMain;
    this.rlProfile = rlProfile;
    this.rv = rv;
    this.rvGifts = rvGifts;
    this.swipeLayout = swipeLayout;
    this.tvDuration = tvDuration;
    this.tvExtraCoins = tvExtraCoins;
    this.tvExtraPrice = tvExtraPrice;
    this.tvName = tvName;
    this.tvOtherFace = tvOtherFace;
    this.tvResult = tvResult;
    this.tvTitleBig = tvTitleBig;
    this.tvYourFace = tvYourFace;
    this.viewStart = viewStart;
    this.viewTransparent = viewTransparent;
  }

  /**
   * Returns the same root the binding was built from, narrowed to CoordinatorLayout by the
   * covariant return type so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes get no container to
   * produce layout params from, and the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind happen after attaching, so when bind throws, the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Resolves every child under an existing root and does no inflation itself, so the view passed
   * must come from this layout or one with the same ids and view types.
   */
  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first one missing is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // error path below, while id keeps the resource id of the lookup that failed.
    missingId: {
      id = R.id.clConnecting;
      // findChildViewById searches the views beneath rootView for the id and returns null when
      // none matches; its generic return type lets the result be assigned to ConstraintLayout
      // without an explicit cast.
      ConstraintLayout clConnecting = ViewBindings.findChildViewById(rootView, id);
      if (clConnecting == null) {
        break missingId;
      }

      id = R.id.clExtraCoins;
      ConstraintLayout clExtraCoins = ViewBindings.findChildViewById(rootView, id);
      if (clExtraCoins == null) {
        break missingId;
      }

      id = R.id.cvSmall;
      CardView cvSmall = ViewBindings.findChildViewById(rootView, id);
      if (cvSmall == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flBig;
      FrameLayout flBig = ViewBindings.findChildViewById(rootView, id);
      if (flBig == null) {
        break missingId;
      }

      id = R.id.flInflate;
      FrameLayout flInflate = ViewBindings.findChildViewById(rootView, id);
      if (flInflate == null) {
        break missingId;
      }

      id = R.id.flSmall;
      FrameLayout flSmall = ViewBindings.findChildViewById(rootView, id);
      if (flSmall == null) {
        break missingId;
      }

      id = R.id.gsb;
      GaugeSeekBar gsb = ViewBindings.findChildViewById(rootView, id);
      if (gsb == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivGiftBig;
      ImageView ivGiftBig = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBig == null) {
        break missingId;
      }

      id = R.id.ivGradientTop;
      ImageView ivGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGradientTop == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivPreviewBig;
      ImageView ivPreviewBig = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBig == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      RoundedImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivTranslate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      // An included layout is first found as a plain View by its include id, then handed to
      // BuyCoinsBinding.bind to resolve the children inside it; the same two steps repeat for
      // layoutGifts, layoutLanguages and loading.
      id = R.id.layoutBuyCoins;
      View layoutBuyCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyCoins == null) {
        break missingId;
      }
      // The nested binding is created right away, before the remaining ids are checked, so its
      // bind call runs even if a later child of this layout turns out to be missing.
      BuyCoinsBinding binding_layoutBuyCoins = BuyCoinsBinding.bind(layoutBuyCoins);

      id = R.id.layoutGifts;
      View layoutGifts = ViewBindings.findChildViewById(rootView, id);
      if (layoutGifts == null) {
        break missingId;
      }
      GiftsLayoutBinding binding_layoutGifts = GiftsLayoutBinding.bind(layoutGifts);

      id = R.id.layoutLanguages;
      View layoutLanguages = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguages == null) {
        break missingId;
      }
      LanguagesLayoutBinding binding_layoutLanguages = LanguagesLayoutBinding.bind(layoutLanguages);

      id = R.id.llTimer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlProfile;
      RelativeLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlProfile == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvGifts;
      CustomRecycleriew rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvExtraCoins;
      TextView tvExtraCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraCoins == null) {
        break missingId;
      }

      id = R.id.tvExtraPrice;
      TextView tvExtraPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraPrice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOtherFace;
      TextView tvOtherFace = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFace == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTitleBig;
      TextView tvTitleBig = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBig == null) {
        break missingId;
      }

      id = R.id.tvYourFace;
      TextView tvYourFace = ViewBindings.findChildViewById(rootView, id);
      if (tvYourFace == null) {
        break missingId;
      }

      id = R.id.viewStart;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      id = R.id.viewTransparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      // Reached only when all 38 lookups have succeeded; the cast of rootView to CoordinatorLayout
      // throws ClassCastException if the layout's root is some other type.
      return new ActivityVideoCallBinding((CoordinatorLayout) rootView, clConnecting, clExtraCoins,
          cvSmall, etInput, flBig, flInflate, flSmall, gsb, ivClose, ivGift, ivGiftBig,
          ivGradientTop, ivMenu, ivPreviewBig, ivProfile, ivSend, ivSwitch, ivTranslate,
          binding_layoutBuyCoins, binding_layoutGifts, binding_layoutLanguages, llTimer,
          binding_loading, rlMain, rlProfile, rv, rvGifts, swipeLayout, tvDuration, tvExtraCoins,
          tvExtraPrice, tvName, tvOtherFace, tvResult, tvTitleBig, tvYourFace, viewStart,
          viewTransparent);
    }
    // Turns the failed numeric id into its full resource name for the message: if clConnecting and
    // clExtraCoins are found but cvSmall is not, id is left at R.id.cvSmall and the message names
    // cvSmall rather than a bare integer. getResourceName throws Resources.NotFoundException if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and both inflate overloads are not
    // forced to catch it; it signals a layout whose views do not match this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
