/*
 * Holds typed references to the views of the activity_outgoing_call2 layout, whose RelativeLayout
 * root contains images, text views, a linear container and a PlayerView. Either inflate overload
 * builds the view tree and hands it to bind. A caller that already has the tree can call bind
 * directly. bind looks up every child by id and throws a NullPointerException naming the first
 * absent id; only when all are found does it call the private constructor. Each public field is
 * set once and is non-null, so callers use them without checks for the life of the binding.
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityOutgoingCall2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivCounty;

  @NonNull
  public final ImageView ivDecline;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llFirst;

  /**
   * ExoPlayer UI view held only as a reference: attaching a player to it and releasing that player
   * are left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final View viewSelector;

  private ActivityOutgoingCall2Binding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivCounty, @NonNull ImageView ivDecline,
      @NonNull ImageView ivImage, @NonNull LinearLayout llFirst, @NonNull PlayerView playerView,
      @NonNull TextView tvCoins, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvNext, @NonNull TextView tvTimer, @NonNull View viewSelector) {
    this.rootView = rootView;
    this.ivCounty = ivCounty;
    this.ivDecline = ivDecline;
    this.ivImage = ivImage;
    this.llFirst = llFirst;
    this.playerView = playerView;
    this.tvCoins = tvCoins;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvTimer = tvTimer;
    this.viewSelector = viewSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityOutgoingCall2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent still supplies layout params, then adds
   * the view itself when attachToParent is true. A null parent with attachToParent true throws
   * from parent.addView, so a parent is required whenever attaching.
   */
  @NonNull
  public static ActivityOutgoingCall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_outgoing_call2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eleven required children in field order; id is assigned before each lookup so that,
   * after a break, it still holds the view that was missing. For example, if tvName is absent, the
   * checks for ivCounty through tvDesc pass, id holds R.id.tvName, and the message reports its
   * resource name. The final cast throws ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static ActivityOutgoingCall2Binding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block, skips the return, and lands on the exception path below; the
    // block itself always ends in return.
    missingId: {
      id = R.id.ivCounty;
      RoundedImageView ivCounty = ViewBindings.findChildViewById(rootView, id);
      if (ivCounty == null) {
        break missingId;
      }

      id = R.id.ivDecline;
      ImageView ivDecline = ViewBindings.findChildViewById(rootView, id);
      if (ivDecline == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.viewSelector;
      View viewSelector = ViewBindings.findChildViewById(rootView, id);
      if (viewSelector == null) {
        break missingId;
      }

      return new ActivityOutgoingCall2Binding((RelativeLayout) rootView, ivCounty, ivDecline,
          ivImage, llFirst, playerView, tvCoins, tvDesc, tvName, tvNext, tvTimer, viewSelector);
    }
    // Turns the numeric id into its package:type/entry resource name for a readable message; this
    // line is reached only through a break, so id is always a required view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
