/*
 * Binds the views of the item_comment_top layout into typed fields: a main comment and three reply
 * slots, each wrapped in its own CommentItemBinding, plus a LinearLayout and a TextView found by
 * their ids. Either inflate overload inflates the layout and passes the root to bind. bind looks
 * up each required id in turn and builds the holder; the first missing id aborts with an exception
 * naming it. getRoot returns the LinearLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class CommentTopBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llAllReply;

  /**
   * Nested holder built from the included main comment view; reply1 through reply3 follow the same
   * pattern for the three reply slots.
   */
  public final CommentItemBinding mainComment;

  public final CommentItemBinding reply1;

  public final CommentItemBinding reply2;

  public final CommentItemBinding reply3;

  public final TextView tvAllReply;

  private CommentTopBinding(LinearLayout rootView, LinearLayout llAllReply,
      CommentItemBinding mainComment, CommentItemBinding reply1, CommentItemBinding reply2,
      CommentItemBinding reply3, TextView tvAllReply) {
    this.rootView = rootView;
    this.llAllReply = llAllReply;
    this.mainComment = mainComment;
    this.reply1 = reply1;
    this.reply2 = reply2;
    this.reply3 = reply3;
    this.tvAllReply = tvAllReply;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached.
   */
  public static CommentTopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CommentTopBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so inflate returns the new layout root rather than the parent,
    // and bind always receives the item itself; attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommentTopBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the throw below while id still holds the
    // id being searched; e.g. if reply2 is absent, id equals R.id.reply2 and the message names
    // that entry.
    missingId: {
      id = R.id.llAllReply;
      LinearLayout llAllReply = ViewBindings.findChildViewById(rootView, id);
      if (llAllReply == null) {
        break missingId;
      }

      id = R.id.mainComment;
      View mainComment = ViewBindings.findChildViewById(rootView, id);
      if (mainComment == null) {
        break missingId;
      }
      CommentItemBinding binding_mainComment = CommentItemBinding.bind(mainComment);

      id = R.id.reply1;
      View reply1 = ViewBindings.findChildViewById(rootView, id);
      if (reply1 == null) {
        break missingId;
      }
      CommentItemBinding binding_reply1 = CommentItemBinding.bind(reply1);

      id = R.id.reply2;
      View reply2 = ViewBindings.findChildViewById(rootView, id);
      if (reply2 == null) {
        break missingId;
      }
      CommentItemBinding binding_reply2 = CommentItemBinding.bind(reply2);

      id = R.id.reply3;
      View reply3 = ViewBindings.findChildViewById(rootView, id);
      if (reply3 == null) {
        break missingId;
      }
      CommentItemBinding binding_reply3 = CommentItemBinding.bind(reply3);

      id = R.id.tvAllReply;
      TextView tvAllReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAllReply == null) {
        break missingId;
      }

      return new CommentTopBinding((LinearLayout) rootView, llAllReply, binding_mainComment,
          binding_reply1, binding_reply2, binding_reply3, tvAllReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
