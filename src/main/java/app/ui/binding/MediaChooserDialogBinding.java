/*
 * Binds dialog_media_chooser, a CoordinatorLayout whose four required children are all included
 * layouts, so every public field is itself a binding rather than a view. bind finds each include
 * root by id, passes it at once to the matching nested binding's bind, and collects the results
 * into one object. Callers reach the chooser, album selector, loading and transparent views
 * through these nested bindings. inflate builds the tree and delegates to bind, which throws with
 * the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class MediaChooserDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Unlike a plain field, this wraps the include root, so the child views are reached as fields of
   * the nested binding.
   */
  @NonNull
  public final LayoutMediaChooserBinding layoutMediaChooser;

  @NonNull
  public final SelectAlbumTypeBinding layoutSelectAlbum;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final TransparentLayoutBinding viewTransparent;

  /**
   * Private and store-only. Every argument is a nested binding that bind has already created.
   */
  private MediaChooserDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutMediaChooserBinding layoutMediaChooser,
      @NonNull SelectAlbumTypeBinding layoutSelectAlbum, @NonNull LoadingBinding loading,
      @NonNull TransparentLayoutBinding viewTransparent) {
    this.rootView = rootView;
    this.layoutMediaChooser = layoutMediaChooser;
    this.layoutSelectAlbum = layoutSelectAlbum;
    this.loading = loading;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the CoordinatorLayout root itself is returned. attachToParent set to
    // true then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_media_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaChooserDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.layoutMediaChooser;
      // Found as a plain View; only LayoutMediaChooserBinding deals with its concrete type.
      View layoutMediaChooser = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaChooser == null) {
        break missingId;
      }
      // Each nested bind runs right after its own null check, in field order. If a later id is
      // missing, the nested bindings already built are simply dropped.
      LayoutMediaChooserBinding binding_layoutMediaChooser = LayoutMediaChooserBinding.bind(layoutMediaChooser);

      id = R.id.layoutSelectAlbum;
      View layoutSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAlbum == null) {
        break missingId;
      }
      SelectAlbumTypeBinding binding_layoutSelectAlbum = SelectAlbumTypeBinding.bind(layoutSelectAlbum);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.viewTransparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }
      TransparentLayoutBinding binding_viewTransparent = TransparentLayoutBinding.bind(viewTransparent);

      // The cast assumes the dialog layout's root is a CoordinatorLayout.
      return new MediaChooserDialogBinding((CoordinatorLayout) rootView, binding_layoutMediaChooser,
          binding_layoutSelectAlbum, binding_loading, binding_viewTransparent);
    }
    // Worked case: if only viewTransparent is missing, the first three nested bindings are
    // created, id is then set to R.id.viewTransparent, and that id's name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
