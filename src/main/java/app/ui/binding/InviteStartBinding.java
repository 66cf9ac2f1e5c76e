/*
 * Binds the invite screen layout, with a nested LoadingBinding for its loading view and a
 * ShimmerLayout child. inflate creates the tree and passes its root to bind. bind checks ten
 * children in a fixed order and either builds the binding or throws with the name of the first
 * missing id. Because the constructor is private and called only after every check passes, all
 * public fields are non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class InviteStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCopied;

  @NonNull
  public final LinearLayout llInstagram;

  @NonNull
  public final LinearLayout llLinks;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llWhatsApp;

  /**
   * A nested binding built by LoadingBinding.bind from the view with the loading id.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvInvite;

  private InviteStartBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clButton,
      @NonNull ImageView ivBack, @NonNull LinearLayout llCopied, @NonNull LinearLayout llInstagram,
      @NonNull LinearLayout llLinks, @NonNull LinearLayout llMore, @NonNull LinearLayout llWhatsApp,
      @NonNull LoadingBinding loading, @NonNull ShimmerLayout shimmer,
      @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.clButton = clButton;
    this.ivBack = ivBack;
    this.llCopied = llCopied;
    this.llInstagram = llInstagram;
    this.llLinks = llLinks;
    this.llMore = llMore;
    this.llWhatsApp = llWhatsApp;
    this.loading = loading;
    this.shimmer = shimmer;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; when attachToParent is true the addView below does it,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_invite_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed check breaks here to the throw, with id left at that view; if llInstagram and
    // tvInvite were both absent, llInstagram is reported because it is checked earlier.
    missingId: {
      id = R.id.clButton;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llCopied;
      LinearLayout llCopied = ViewBindings.findChildViewById(rootView, id);
      if (llCopied == null) {
        break missingId;
      }

      id = R.id.llInstagram;
      LinearLayout llInstagram = ViewBindings.findChildViewById(rootView, id);
      if (llInstagram == null) {
        break missingId;
      }

      id = R.id.llLinks;
      LinearLayout llLinks = ViewBindings.findChildViewById(rootView, id);
      if (llLinks == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llWhatsApp;
      LinearLayout llWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsApp == null) {
        break missingId;
      }

      id = R.id.loading;
      // Kept as a plain View because only the nested binding is stored.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Reached only with a non-null view; a failure inside LoadingBinding.bind propagates as
      // thrown instead of through the message below.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new InviteStartBinding((RelativeLayout) rootView, clButton, ivBack, llCopied,
          llInstagram, llLinks, llMore, llWhatsApp, binding_loading, shimmer, tvInvite);
    }
    // The message uses the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
