/*
 * Wraps a media card item: a preview image, an ExoPlayer PlayerView and a progress bar inside a
 * RelativeLayout root. The holder comes from either inflate overload or from bind on an existing
 * view. bind resolves the three child views by id in order and throws, naming the first one
 * missing. The root itself fills both getRoot() and rlRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sellania.androidapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMediaUserCardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivPreview;

  public final PlayerView playerView;

  public final ProgressBar progressBar;

  public final RelativeLayout rlRoot;

  private ItemMediaUserCardBinding(RelativeLayout rootView, ImageView ivPreview,
      PlayerView playerView, ProgressBar progressBar,
      RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.rlRoot = rlRoot;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemMediaUserCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMediaUserCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, so a true attachToParent requires a
    // non-null parent. When a parent is given, the root still takes that parent's layout params.
    View root = inflater.inflate(R.layout.item_media_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMediaUserCardBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The view with this id must be the imported PlayerView class or a subclass. Otherwise
      // ClassCastException is thrown rather than the missing-view error.
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup here: rlRoot is the root itself, so it and getRoot() are the same view. A root
      // that is not a RelativeLayout fails at this cast.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new ItemMediaUserCardBinding((RelativeLayout) rootView, ivPreview, playerView,
          progressBar, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
