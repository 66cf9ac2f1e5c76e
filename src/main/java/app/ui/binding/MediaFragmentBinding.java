/*
 * Binds fragment_media: a RelativeLayout root holding a preview image, a PlayerView and a progress
 * bar. inflate creates the tree and calls bind. bind looks up the three children and uses the root
 * itself as rlRoot. Callers get typed access to the player view and its sibling views without
 * their own lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class MediaFragmentBinding implements ViewBinding {
  public final ImageView ivPreview;

  public final PlayerView playerView;

  public final ProgressBar progressBar;

  /**
   * Refers to the same object as rootView; the layout's root carries this ID, so it is taken from
   * the root rather than searched for.
   */
  public final RelativeLayout rlRoot;

  private final RelativeLayout rootView;

  private MediaFragmentBinding(RelativeLayout rootView, ImageView ivPreview, PlayerView playerView,
      ProgressBar progressBar, RelativeLayout rlRoot) {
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

  public static MediaFragmentBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup happens here, because findChildViewById searches the root's descendants and not
      // the root. The cast is unchecked for presence, and id still holds R.id.progressBar.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // The same cast object is passed twice, once as rootView and once as rlRoot, so getRoot()
      // and rlRoot are always identical.
      return new MediaFragmentBinding((RelativeLayout) rootView, ivPreview, playerView, progressBar,
          rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MediaFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MediaFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added by hand below only when attachToParent is true; a
    // null parent with true fails at addView.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
