/*
 * Binds item_comment_with_reply, a LinearLayout row with an avatar inside its own container,
 * author, date and comment text, a like icon and count, a quote block and a reply label. inflate
 * creates the row and bind resolves ten children by id. If one is not found, bind throws a
 * NullPointerException with the resource name of the first such view. Every field is non-null
 * afterwards, so a list adapter can fill the row without null checks. The quote container is
 * always present; nothing here changes its visibility for comments without a quote.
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

public final class ItemCommentWithReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final RelativeLayout rlQuote;

  /**
   * Typed RelativeLayout and required like every other child; bind fails when it is absent, even
   * if ivAvatar is present.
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
  public final TextView tvQuote;

  @NonNull
  public final TextView tvReply;

  private ItemCommentWithReplyBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivLike,
      @NonNull RelativeLayout rlQuote, @NonNull RelativeLayout rvAvatarRoot,
      @NonNull TextView tvAuthor, @NonNull TextView tvComment, @NonNull TextView tvDate,
      @NonNull TextView tvLike, @NonNull TextView tvQuote, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.rlQuote = rlQuote;
    this.rvAvatarRoot = rvAvatarRoot;
    this.tvAuthor = tvAuthor;
    this.tvComment = tvComment;
    this.tvDate = tvDate;
    this.tvLike = tvLike;
    this.tvQuote = tvQuote;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentWithReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inside a RecyclerView adapter, pass the parent with attachToParent false: the RecyclerView
   * adds item views itself, and a row already added here would make that second addView throw
   * IllegalStateException.
   */
  @NonNull
  public static ItemCommentWithReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_with_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten required lookups run in the order ivAvatar, ivLike, rlQuote, rvAvatarRoot, tvAuthor,
   * tvComment, tvDate, tvLike, tvQuote, tvReply, which decides which id is reported when several
   * are missing. Calling bind again on an already bound row, such as a recycled one, finds the
   * same children and returns a new binding over them.
   */
  @NonNull
  public static ItemCommentWithReplyBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.rlQuote;
      RelativeLayout rlQuote = ViewBindings.findChildViewById(rootView, id);
      if (rlQuote == null) {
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

      id = R.id.tvQuote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      return new ItemCommentWithReplyBinding((LinearLayout) rootView, ivAvatar, ivLike, rlQuote,
          rvAvatarRoot, tvAuthor, tvComment, tvDate, tvLike, tvQuote, tvReply);
    }
    // Only a break reaches here, so id holds the first required child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
