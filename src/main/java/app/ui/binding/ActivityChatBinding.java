/*
 * Holds typed references to the views of the chat screen layout so that callers can reach each one
 * without repeating lookups and casts. An instance is created only through bind, either directly
 * on a view that is already inflated or through the inflate overloads, which inflate the
 * activity_chat layout and pass its root to bind. bind resolves each child by id in a fixed order
 * and fails on the first one that is absent. Three of the children are included sub-layouts, which
 * are wrapped in their own binding types rather than stored as bare views. Once constructed, the
 * object only hands out the references it captured and holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import im.ene.toro.widget.Container;

/**
 * Immutable holder: every field is final and set once in the constructor, so the references keep
 * pointing at the views found during bind even if the hierarchy changes later.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnWelcomeMessage;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flInflate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGiftBig;

  @NonNull
  public final ImageView ivHi;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RoundedImageView ivReply;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivStatus2;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final RoundedImageView ivUser;

  /**
   * Wraps the included gifts sub-layout; its inner views are reached through this nested binding
   * rather than through fields on this class.
   */
  @NonNull
  public final GiftsLayoutBinding layoutGifts;

  @NonNull
  public final LanguagesLayoutBinding layoutLanguages;

  @NonNull
  public final ConstraintLayout llChatEmpty;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llQuote;

  @NonNull
  public final LinearLayout llToolbar;

  /**
   * Binding for the included loading sub-layout, produced by LoadingBinding.bind on the view found
   * under the loading id.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RelativeLayout rlInflate;

  @NonNull
  public final RelativeLayout rlProfile;

  @NonNull
  public final RelativeLayout rlText;

  @NonNull
  public final Container rv;

  @NonNull
  public final RecyclerView rvGifts;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplyName;

  @NonNull
  public final TextView tvReplyText;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final View viewTransparent;

  /**
   * Private, so the only way to get an instance is bind, which passes a constructor argument only
   * after its null check has passed; every field is therefore non-null.
   */
  private ActivityChatBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button btnWelcomeMessage, @NonNull RelativeLayout content,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText etInput,
      @NonNull FrameLayout flInflate, @NonNull ImageView ivBack, @NonNull ImageView ivCall,
      @NonNull ImageView ivClose, @NonNull ImageView ivGift, @NonNull ImageView ivGiftBig,
      @NonNull ImageView ivHi, @NonNull ImageView ivMenu, @NonNull ImageView ivPhoto,
      @NonNull RoundedImageView ivReply, @NonNull ImageView ivSend, @NonNull ImageView ivStatus2,
      @NonNull ImageView ivTranslate, @NonNull RoundedImageView ivUser,
      @NonNull GiftsLayoutBinding layoutGifts, @NonNull LanguagesLayoutBinding layoutLanguages,
      @NonNull ConstraintLayout llChatEmpty, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llQuote, @NonNull LinearLayout llToolbar, @NonNull LoadingBinding loading,
      @NonNull RelativeLayout rlInflate, @NonNull RelativeLayout rlProfile,
      @NonNull RelativeLayout rlText, @NonNull Container rv, @NonNull RecyclerView rvGifts,
      @NonNull RecyclerView rvProfile, @NonNull TextView tvName, @NonNull TextView tvReplyName,
      @NonNull TextView tvReplyText, @NonNull TextView tvStatus2, @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnWelcomeMessage = btnWelcomeMessage;
    this.content = content;
    this.coordinator = coordinator;
    this.etInput = etInput;
    this.flInflate = flInflate;
    this.ivBack = ivBack;
    this.ivCall = ivCall;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.ivGiftBig = ivGiftBig;
    this.ivHi = ivHi;
    this.ivMenu = ivMenu;
    this.ivPhoto = ivPhoto;
    this.ivReply = ivReply;
    this.ivSend = ivSend;
    this.ivStatus2 = ivStatus2;
    this.ivTranslate = ivTranslate;
    this.ivUser = ivUser;
    this.layoutGifts = layoutGifts;
    this.layoutLanguages = layoutLanguages;
    this.llChatEmpty = llChatEmpty;
    this.llInput = llInput;
    this.llQuote = llQuote;
    this.llToolbar = llToolbar;
    this.loading = loading;
    this.rlInflate = rlInflate;
    this.rlProfile = rlProfile;
    this.rlText = rlText;
    this.rv = rv;
    this.rvGifts = rvGifts;
    this.rvProfile = rvProfile;
    this.tvName = tvName;
    this.tvReplyName = tvReplyName;
    this.tvReplyText = tvReplyText;
    this.tvStatus2 = tvStatus2;
    this.viewTransparent = viewTransparent;
  }

  /**
   * Returns the same root view that was passed to bind, cast to CoordinatorLayout, which is the
   * view an activity would normally pass to setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. Without a parent, LayoutInflater does not resolve the
   * root's layout_ attributes against a container.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * inflated root.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false on purpose. With that flag false, LayoutInflater returns
    // the layout's own root rather than the parent, and bind needs that root. Attaching is then
    // done separately below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // Attaches by calling addView after inflation. The parent still supplies layout params during
    // inflation, but bind receives the layout root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child found in the freshly inflated layout causes the exception from bind to
    // propagate out of inflate.
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated activity_chat layout whose root is a
   * CoordinatorLayout. Passing any other view either fails the id lookups with a
   * NullPointerException or fails the final cast with a ClassCastException.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block turns each failed lookup into a jump past the return statement, so all
    // failures share the single error path after the block. id is declared outside the block so
    // that it still holds the id of the lookup that failed.
    missingId: {
      // id is reassigned before each lookup, so at a break it names exactly the child that was not
      // found. For example, if appBar through coordinator exist but etInput does not, the break
      // leaves id equal to R.id.etInput, and later lookups are never attempted.
      id = R.id.appBar;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no match exists, which is why each result is checked before use.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnWelcomeMessage;
      Button btnWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flInflate;
      FrameLayout flInflate = ViewBindings.findChildViewById(rootView, id);
      if (flInflate == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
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

      id = R.id.ivHi;
      ImageView ivHi = ViewBindings.findChildViewById(rootView, id);
      if (ivHi == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivReply;
      RoundedImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivStatus2;
      ImageView ivStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus2 == null) {
        break missingId;
      }

      id = R.id.ivTranslate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.ivUser;
      RoundedImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      // Included layouts are first found as plain View, because their concrete root type belongs
      // to the included layout and not to this one.
      id = R.id.layoutGifts;
      View layoutGifts = ViewBindings.findChildViewById(rootView, id);
      if (layoutGifts == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a missing view inside the gifts sub-layout fails here
      // with that binding's own exception, before the remaining outer ids are checked.
      GiftsLayoutBinding binding_layoutGifts = GiftsLayoutBinding.bind(layoutGifts);

      id = R.id.layoutLanguages;
      View layoutLanguages = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguages == null) {
        break missingId;
      }
      // Same pattern as the gifts include: a missing child inside the languages sub-layout aborts
      // this bind from within LanguagesLayoutBinding.bind.
      LanguagesLayoutBinding binding_layoutLanguages = LanguagesLayoutBinding.bind(layoutLanguages);

      id = R.id.llChatEmpty;
      ConstraintLayout llChatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llChatEmpty == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.llQuote;
      LinearLayout llQuote = ViewBindings.findChildViewById(rootView, id);
      if (llQuote == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The loading include is bound the same way, so its own required children must also exist.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rlInflate;
      RelativeLayout rlInflate = ViewBindings.findChildViewById(rootView, id);
      if (rlInflate == null) {
        break missingId;
      }

      id = R.id.rlProfile;
      RelativeLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlProfile == null) {
        break missingId;
      }

      id = R.id.rlText;
      RelativeLayout rlText = ViewBindings.findChildViewById(rootView, id);
      if (rlText == null) {
        break missingId;
      }

      id = R.id.rv;
      // Stored with its concrete Container type, so the layout must declare that view class under
      // the rv id. A view of a different class here would make the assignment fail with a
      // ClassCastException.
      Container rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvGifts;
      RecyclerView rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.rvProfile;
      RecyclerView rvProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReplyName;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      id = R.id.tvReplyText;
      TextView tvReplyText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyText == null) {
        break missingId;
      }

      id = R.id.tvStatus2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.viewTransparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast of rootView is the only check
      // that the layout root really is a CoordinatorLayout.
      return new ActivityChatBinding((CoordinatorLayout) rootView, appBar, btnWelcomeMessage,
          content, coordinator, etInput, flInflate, ivBack, ivCall, ivClose, ivGift, ivGiftBig, ivHi,
          ivMenu, ivPhoto, ivReply, ivSend, ivStatus2, ivTranslate, ivUser, binding_layoutGifts,
          binding_layoutLanguages, llChatEmpty, llInput, llQuote, llToolbar, binding_loading,
          rlInflate, rlProfile, rlText, rv, rvGifts, rvProfile, tvName, tvReplyName, tvReplyText,
          tvStatus2, viewTransparent);
    }
    // Reached only through a break. The resource name has the form package:id/name, for example
    // ending in id/etInput in the case traced above, which makes the message readable where the
    // bare integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, not a checked exception, so callers of bind and inflate are not
    // forced to handle it. A layout that lacks any of these ids fails fast on the first one in
    // lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
