/*
 * Binds the item_album_horizontal layout, a ConstraintLayout root with an image view and a text
 * view, to typed fields. The inflate overloads build the tree and pass its root to bind. bind
 * requires both children and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for ItemAlbumHorizontal.
 */
public final class ItemAlbumHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPhoto;

  @NonNull
  public final TextView tvDuration;

  private ItemAlbumHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivPhoto, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the item root; with attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_album_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor call; id then holds ivPhoto if both views are missing, or
    // tvDuration if only that one is.
    missingId: {
      id = R.id.ivPhoto;
      RoundedImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root cast happens only here, after both lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only when both children were found.
      return new ItemAlbumHorizontalBinding((ConstraintLayout) rootView, ivPhoto, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
