/*
 * Binds the views of the layout_translation_ended layout to typed fields. The inflate methods
 * create that tree and then delegate to bind, which either returns a fully populated binding or
 * throws. bind searches the root for each required child in a fixed order and stops at the first
 * absent one, reporting its resource name in a NullPointerException. One field,
 * llTranslationEnded, is the root itself rather than a looked-up child, so the root must be a
 * LinearLayout. Callers with an inflated tree can use bind without inflating again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class TranslationEndedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView ivCloseTE;

  @NonNull
  public final RoundedImageView ivProfileTE;

  @NonNull
  public final LinearLayout llTranslationEnded;

  @NonNull
  public final RelativeLayout rlFollow;

  @NonNull
  public final ShimmerLayout shimmerFollowed;

  @NonNull
  public final TextView tvNameTE;

  @NonNull
  public final TextView tvNext;

  private TranslationEndedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFollow,
      @NonNull ImageView ivCloseTE, @NonNull RoundedImageView ivProfileTE,
      @NonNull LinearLayout llTranslationEnded, @NonNull RelativeLayout rlFollow,
      @NonNull ShimmerLayout shimmerFollowed, @NonNull TextView tvNameTE,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivCloseTE = ivCloseTE;
    this.ivProfileTE = ivProfileTE;
    this.llTranslationEnded = llTranslationEnded;
    this.rlFollow = rlFollow;
    this.shimmerFollowed = shimmerFollowed;
    this.tvNameTE = tvNameTE;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root carries no container layout params.
   */
  @NonNull
  public static TranslationEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslationEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView runs only when attachToParent is true, and in that case
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_translation_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslationEndedBinding bind(@NonNull View rootView) {
    int id;
    // Before each search id is set to the view being sought, so a break leaves it on the first
    // missing one. If ivProfileTE is absent, btnFollow and ivCloseTE are found, the third check
    // breaks, and the message names ivProfileTE.
    missingId: {
      id = R.id.btnFollow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivCloseTE;
      ImageView ivCloseTE = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTE == null) {
        break missingId;
      }

      id = R.id.ivProfileTE;
      RoundedImageView ivProfileTE = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileTE == null) {
        break missingId;
      }

      // Unlike the other fields this is taken from the root by cast, with no lookup; a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout llTranslationEnded = (LinearLayout) rootView;

      id = R.id.rlFollow;
      RelativeLayout rlFollow = ViewBindings.findChildViewById(rootView, id);
      if (rlFollow == null) {
        break missingId;
      }

      id = R.id.shimmerFollowed;
      ShimmerLayout shimmerFollowed = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFollowed == null) {
        break missingId;
      }

      id = R.id.tvNameTE;
      TextView tvNameTE = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTE == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // rootView is passed both as the root and as llTranslationEnded, so the two fields refer to
      // the same LinearLayout.
      return new TranslationEndedBinding((LinearLayout) rootView, btnFollow, ivCloseTE,
          ivProfileTE, llTranslationEnded, rlFollow, shimmerFollowed, tvNameTE, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
