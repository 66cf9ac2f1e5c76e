/*
 * Binds the views of the comments screen layout, including a nested LayoutLoadingErrorBinding
 * built from the loadingError child. inflate builds the tree and passes the root to bind. bind
 * looks up twelve children by id in order, wraps the loadingError view in its own binding, and
 * either returns a fully populated binding or throws, naming the first absent id. The root is held
 * as a RelativeLayout and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CommentsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivSend;

  @NonNull
  public final LinearLayout llComments;

  @NonNull
  public final LinearLayout llSend;

  /**
   * A child binding, not a view: it wraps the view found under the loadingError id.
   */
  @NonNull
  public final LayoutLoadingErrorBinding loadingError;

  @NonNull
  public final ProgressBar pbSend;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCommentsCount;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so fields are set only from bind, after every lookup has succeeded.
   */
  private CommentsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivClose, @NonNull TextView ivSend,
      @NonNull LinearLayout llComments, @NonNull LinearLayout llSend,
      @NonNull LayoutLoadingErrorBinding loadingError, @NonNull ProgressBar pbSend,
      @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rv,
      @NonNull TextView tvCommentsCount, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivSend = ivSend;
    this.llComments = llComments;
    this.llSend = llSend;
    this.loadingError = loadingError;
    this.pbSend = pbSend;
    this.rlToolbar = rlToolbar;
    this.rv = rv;
    this.tvCommentsCount = tvCommentsCount;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so during inflation the parent is used only for
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block jumps to the throw with id set to the lookup that
    // returned null; for example, a layout lacking both pbSend and rv reports pbSend, since pbSend
    // is checked first.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSend;
      TextView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.llComments;
      LinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.loadingError;
      // Held as a plain View because it is handed to LayoutLoadingErrorBinding.bind rather than
      // stored directly.
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view; an exception it
      // throws propagates directly and does not pass through this block's missing-id message.
      LayoutLoadingErrorBinding binding_loadingError = LayoutLoadingErrorBinding.bind(loadingError);

      id = R.id.pbSend;
      ProgressBar pbSend = ViewBindings.findChildViewById(rootView, id);
      if (pbSend == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvCommentsCount;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other type fails here with a ClassCastException,
      // after all lookups have passed.
      return new CommentsFragmentBinding((RelativeLayout) rootView, etInput, ivAvatar, ivClose,
          ivSend, llComments, llSend, binding_loadingError, pbSend, rlToolbar, rv, tvCommentsCount,
          tvEmpty);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
