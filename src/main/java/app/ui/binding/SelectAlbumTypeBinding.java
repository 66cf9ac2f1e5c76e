/*
 * Inflates the layout_select_album_type layout and binds its LinearLayout root and the TextViews
 * tvAddPhoto and tvAddPrivate to fields. llAlbumType is not a separate child: bind takes it from
 * the root itself, so llAlbumType and getRoot() hold the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class SelectAlbumTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlbumType;

  @NonNull
  public final TextView tvAddPhoto;

  @NonNull
  public final TextView tvAddPrivate;

  private SelectAlbumTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAlbumType,
      @NonNull TextView tvAddPhoto, @NonNull TextView tvAddPrivate) {
    this.rootView = rootView;
    this.llAlbumType = llAlbumType;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAddPrivate = tvAddPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAlbumTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAlbumTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the root joins parent only through the addView call.
    View root = inflater.inflate(R.layout.layout_select_album_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAlbumTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before any id assignment, so it cannot lead to the missing-view path. If
      // the root is not a LinearLayout, it throws ClassCastException at once. id stays unassigned
      // until the first lookup, but every break follows an assignment.
      LinearLayout llAlbumType = (LinearLayout) rootView;

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, R.id.tvAddPhoto);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvAddPrivate;
      TextView tvAddPrivate = ViewBindings.findChildViewById(rootView, R.id.tvAddPrivate);
      if (tvAddPrivate == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the same reference as llAlbumType.
      return new SelectAlbumTypeBinding((LinearLayout) rootView, llAlbumType, tvAddPhoto,
          tvAddPrivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
