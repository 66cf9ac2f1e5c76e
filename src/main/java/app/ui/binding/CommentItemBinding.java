/*
 * Binds the item_comment layout to typed references. inflate creates the LinearLayout tree, and
 * bind finds eight required descendants by id: two image views, a RelativeLayout and five
 * TextViews. bind keeps them in public final fields next to the root. Lookups run in a fixed order
 * and stop at the first absence, so each failing call reports exactly one missing view. The object
 * only holds references and attaches no listeners or data.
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

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  /**
   * Declared as RelativeLayout, so the element with this id must be a RelativeLayout or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final RelativeLayout rvAvatarRoot;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvReply;

  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivAvatar,
      @NonNull ImageView ivLike, @NonNull RelativeLayout rvAvatarRoot, @NonNull TextView tvAuthor,
      @NonNull TextView tvComment, @NonNull TextView tvDate, @NonNull TextView tvLike,
      @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.rvAvatarRoot = rvAvatarRoot;
    this.tvAuthor = tvAuthor;
    this.tvComment = tvComment;
    this.tvDate = tvDate;
    this.tvLike = tvLike;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the layout root comes back and can be bound. Attaching is
    // done explicitly afterwards, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path. If tvDate and
    // tvReply are both absent, the break happens at tvDate because it is checked first, so id
    // holds R.id.tvDate.
    missingId: {
      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.rvAvatarRoot;
      RelativeLayout rvAvatarRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatarRoot == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast requires the inflated or
      // supplied root to be a LinearLayout.
      return new CommentItemBinding((LinearLayout) rootView, ivAvatar, ivLike, rvAvatarRoot,
          tvAuthor, tvComment, tvDate, tvLike, tvReply);
    }
    // getResourceName turns the int id back into a name of the form package:id/tvDate. That way
    // the exception names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
