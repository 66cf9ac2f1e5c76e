/*
 * Wraps the item_chat_user_image layout. inflate builds the view tree from that resource and
 * passes it to bind. bind looks up the ivPhoto image and the tvFull text view and stores them in
 * final fields with the RelativeLayout root, so callers reach the views without repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatUserImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivPhoto;

  @NonNull
  public final TextView tvFull;

  /**
   * Private, so callers can only get an instance through inflate or bind, and both go through the
   * lookups and null checks in bind.
   */
  private ChatUserImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivPhoto, @NonNull TextView tvFull) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvFull = tvFull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout's own root rather than the
    // parent. The parent still supplies layout parameters, and addView below does the attaching. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_user_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserImageItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the view that was not found.
    // For example, with no tvFull the id stays at R.id.tvFull and the message ends with a name
    // like package:id/tvFull.
    missingId: {
      id = R.id.ivPhoto;
      RoundedImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvFull;
      TextView tvFull = ViewBindings.findChildViewById(rootView, id);
      if (tvFull == null) {
        break missingId;
      }

      return new ChatUserImageItemBinding((RelativeLayout) rootView, ivPhoto, tvFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
