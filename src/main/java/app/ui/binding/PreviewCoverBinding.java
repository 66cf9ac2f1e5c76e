/*
 * Binds activity_preview_cover: a ConstraintLayout root with text buttons, several images, an
 * inner ConstraintLayout, text views and two included sub-layouts. For most IDs bind stores the
 * view it finds. For loading and toolbar it finds the included view, passes it to
 * LoadingBinding.bind and ToolbarBinding.bind, and stores those child bindings instead. inflate
 * creates the tree and calls bind, so one call gives access to this layout and both nested ones.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class PreviewCoverBinding implements ViewBinding {
  public final TextView btn2;

  public final TextView btnInstall;

  public final ConstraintLayout clPreview;

  public final ImageView ivAvatar;

  public final ImageView ivClose;

  public final ImageView ivFlag;

  public final ImageView ivPhoto;

  /**
   * Holds a binding, not a view; the included layout's own views are reached through its fields.
   */
  public final LoadingBinding loading;

  /**
   * Also a nested binding, created from the view found under R.id.toolbar.
   */
  public final ToolbarBinding toolbar;

  public final TextView tvCountry;

  public final TextView tvName;

  public final TextView tvStatus;

  private final ConstraintLayout rootView;

  private PreviewCoverBinding(ConstraintLayout rootView, TextView btn2, TextView btnInstall,
      ConstraintLayout clPreview, ImageView ivAvatar, ImageView ivClose, ImageView ivFlag,
      ImageView ivPhoto, LoadingBinding loading, ToolbarBinding toolbar, TextView tvCountry,
      TextView tvName, TextView tvStatus) {
    this.rootView = rootView;
    this.btn2 = btn2;
    this.btnInstall = btnInstall;
    this.clPreview = clPreview;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivFlag = ivFlag;
    this.ivPhoto = ivPhoto;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PreviewCoverBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Eleven IDs are checked in field order. The two included layouts sit in the middle, so their
    // nested binds run after the seven button and image lookups and before the three text views.
    missingId: {
      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.clPreview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View, because the included layout's structure is handled by
      // LoadingBinding. Only its presence is checked here.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Nested bind on the found view; nothing here catches what it throws, and only null lookups
      // take the break path.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.toolbar;
      // The toolbar include is checked only after LoadingBinding.bind has completed.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as loading: the wrapped binding is stored and the raw toolbar view is not
      // kept.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup and both nested binds
      // succeed.
      return new PreviewCoverBinding((ConstraintLayout) rootView, btn2, btnInstall, clPreview,
          ivAvatar, ivClose, ivFlag, ivPhoto, binding_loading, binding_toolbar, tvCountry, tvName,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvName is absent, everything before it, including both nested binds, has already
    // run, id holds R.id.tvName, and tvStatus is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PreviewCoverBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflater drops layout_ attributes on the root of
    // activity_preview_cover.
    return inflate(inflater, null, false);
  }

  public static PreviewCoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then attached by hand only when asked; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_preview_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
