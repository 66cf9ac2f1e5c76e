/*
 * Gives typed access to the views of fragment_comment. inflate builds the layout and passes it to
 * bind, which looks up the twenty-two required child views by id in declaration order. It wraps
 * the loadingError view in its own LayoutLoadingErrorBinding and only then constructs the
 * instance. The first lookup that returns null ends bind with a NullPointerException naming that
 * id, and no instance is built.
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

/**
 * Binding for fragment_comment. Every view below is looked up among the root's children.
 */
public final class CommentFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields typed View, like this one, accept any view class under their id; the narrower types
   * below must match the layout.
   */
  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivClose;

  @NonNull
  public final View llProfile;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final View llLikes;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final View llContent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout llQuote;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final ImageView ivCloseQuote;

  @NonNull
  public final ImageView ivAvatarUser;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final View llSend;

  /**
   * Typed TextView, so the view under R.id.ivSend must be a TextView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final TextView ivSend;

  @NonNull
  public final ProgressBar pbSend;

  /**
   * A nested binding rather than a view: it owns the lookups inside the layout found under
   * R.id.loadingError.
   */
  @NonNull
  public final LayoutLoadingErrorBinding loadingError;

  /**
   * Only bind calls this, and only after all twenty-two lookups have succeeded, so no field is
   * ever null.
   */
  private CommentFragmentBinding(@NonNull RelativeLayout rootView, @NonNull View ivBack, @NonNull View ivClose, @NonNull View llProfile, @NonNull ImageView ivAvatar, @NonNull TextView tvAuthor, @NonNull TextView tvDate, @NonNull TextView tvComment, @NonNull View llLikes, @NonNull ImageView ivLike, @NonNull TextView tvLike, @NonNull View llContent, @NonNull RecyclerView rv, @NonNull TextView tvEmpty, @NonNull LinearLayout llQuote, @NonNull TextView tvQuoteText, @NonNull ImageView ivCloseQuote, @NonNull ImageView ivAvatarUser, @NonNull EditText etInput, @NonNull View llSend, @NonNull TextView ivSend, @NonNull ProgressBar pbSend, @NonNull LayoutLoadingErrorBinding loadingError) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llProfile = llProfile;
    this.ivAvatar = ivAvatar;
    this.tvAuthor = tvAuthor;
    this.tvDate = tvDate;
    this.tvComment = tvComment;
    this.llLikes = llLikes;
    this.ivLike = ivLike;
    this.tvLike = tvLike;
    this.llContent = llContent;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
    this.llQuote = llQuote;
    this.tvQuoteText = tvQuoteText;
    this.ivCloseQuote = ivCloseQuote;
    this.ivAvatarUser = ivAvatarUser;
    this.etInput = etInput;
    this.llSend = llSend;
    this.ivSend = ivSend;
    this.pbSend = pbSend;
    this.loadingError = loadingError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root get LayoutParams from it while
    // inflate still returns the root; attaching follows when requested.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFragmentBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so after any break it identifies the absent view for the
    // message.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping construction and falling
    // through to the throw.
    missingId: {
      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llProfile;
      View llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The generic lookup result is cast to the local's type, so a view of the wrong class throws
      // ClassCastException at this assignment rather than reaching the throw below.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.llLikes;
      View llLikes = ViewBindings.findChildViewById(rootView, id);
      if (llLikes == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.llContent;
      View llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Example: a layout that renamed rv would pass the first eleven lookups and then report the
      // rv id as missing.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.llQuote;
      LinearLayout llQuote = ViewBindings.findChildViewById(rootView, id);
      if (llQuote == null) {
        break missingId;
      }

      id = R.id.tvQuoteText;
      TextView tvQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteText == null) {
        break missingId;
      }

      id = R.id.ivCloseQuote;
      ImageView ivCloseQuote = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseQuote == null) {
        break missingId;
      }

      id = R.id.ivAvatarUser;
      ImageView ivAvatarUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarUser == null) {
        break missingId;
      }

      id = R.id.etInput;
      // The layout must use EditText or a subclass here; a plain TextView would fail the cast.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.llSend;
      View llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ivSend;
      TextView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.pbSend;
      ProgressBar pbSend = ViewBindings.findChildViewById(rootView, id);
      if (pbSend == null) {
        break missingId;
      }

      id = R.id.loadingError;
      // Looked up as a plain View and then handed to LayoutLoadingErrorBinding.bind, which
      // resolves its own children.
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // If the nested bind throws, this bind throws too, so a broken loading-error layout also
      // stops construction.
      LayoutLoadingErrorBinding binding_loadingError = LayoutLoadingErrorBinding.bind(loadingError);

      // The root cast requires fragment_comment's root to be a RelativeLayout; any other root
      // class throws ClassCastException.
      return new CommentFragmentBinding((RelativeLayout) rootView, ivBack, ivClose, llProfile, ivAvatar, tvAuthor, tvDate, tvComment, llLikes, ivLike, tvLike, llContent, rv, tvEmpty, llQuote, tvQuoteText, ivCloseQuote, ivAvatarUser, etInput, llSend, ivSend, pbSend, binding_loadingError);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
