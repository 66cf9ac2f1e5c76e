/*
 * Binds the fragment_video_item layout, whose root is a ConstraintLayout, to twenty-three typed
 * child views. Among them are a PlayerView, a RoundedImageView, image and text views, linear
 * layouts, a FrameLayout, a nested ConstraintLayout and a Button. inflate creates the view tree
 * and hands it to bind. bind looks up every ID in the order the fields are declared, casting each
 * result, and passes them with the root to the private constructor only after all twenty-three
 * lookups succeed. The first null lookup breaks out and is reported by resource name, so callers
 * get either a fully populated instance or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sellania.androidapp.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; unlike clOptions, it is never looked up
   * by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFan;

  /**
   * Typed as LinearLayout, so callers get only View and ViewGroup methods on it without a further
   * cast.
   */
  @NonNull
  public final LinearLayout btnFollow;

  @NonNull
  public final Button btnShow;

  /**
   * A ConstraintLayout found under R.id.clOptions inside the root ConstraintLayout; it is a
   * separate view from the root, not another name for it.
   */
  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivHeartBig;

  @NonNull
  public final ImageView ivLikeUnlike;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llComments;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llUser;

  /**
   * Holds the PlayerView found in the layout; this binding only stores the reference and does not
   * create or attach a player.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVideoId;

  /**
   * Typed as plain View, so its lookup has no cast and accepts a view of any class with this ID.
   */
  @NonNull
  public final View viewAlign;

  private VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFan,
      @NonNull LinearLayout btnFollow, @NonNull Button btnShow,
      @NonNull ConstraintLayout clOptions, @NonNull FrameLayout flButton,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivHeartBig,
      @NonNull ImageView ivLikeUnlike, @NonNull ImageView ivMore, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreview, @NonNull LinearLayout llBlock,
      @NonNull LinearLayout llComments, @NonNull LinearLayout llLike, @NonNull LinearLayout llUser,
      @NonNull PlayerView player, @NonNull TextView tvBlock, @NonNull TextView tvComment,
      @NonNull TextView tvLikes, @NonNull TextView tvNickname, @NonNull TextView tvStatus,
      @NonNull TextView tvVideoId, @NonNull View viewAlign) {
    this.rootView = rootView;
    this.btnFan = btnFan;
    this.btnFollow = btnFollow;
    this.btnShow = btnShow;
    this.clOptions = clOptions;
    this.flButton = flButton;
    this.ivAvatar = ivAvatar;
    this.ivHeartBig = ivHeartBig;
    this.ivLikeUnlike = ivLikeUnlike;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.llBlock = llBlock;
    this.llComments = llComments;
    this.llLike = llLike;
    this.llUser = llUser;
    this.player = player;
    this.tvBlock = tvBlock;
    this.tvComment = tvComment;
    this.tvLikes = tvLikes;
    this.tvNickname = tvNickname;
    this.tvStatus = tvStatus;
    this.tvVideoId = tvVideoId;
    this.viewAlign = viewAlign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but is not attached. addView below
    // runs only when attachToParent is true, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.fragment_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in declaration order; a null here stops the search before btnFollow or any
      // later ID is examined.
      id = R.id.btnFan;
      TextView btnFan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFan == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      LinearLayout btnFollow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnShow;
      Button btnShow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.clOptions;
      ConstraintLayout clOptions = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOptions == null) {
        break missingId;
      }

      id = R.id.flButton;
      FrameLayout flButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Cast to RoundedImageView; a plain ImageView with this ID would throw ClassCastException
      // here.
      RoundedImageView ivAvatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivHeartBig;
      ImageView ivHeartBig = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeartBig == null) {
        break missingId;
      }

      id = R.id.ivLikeUnlike;
      ImageView ivLikeUnlike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLikeUnlike == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.llBlock;
      LinearLayout llBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.llComments;
      LinearLayout llComments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.player;
      // If the view under R.id.player is not a PlayerView, the cast throws ClassCastException,
      // which is not caught and so leaves bind instead of the missing-view NullPointerException.
      PlayerView player = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVideoId;
      TextView tvVideoId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoId == null) {
        break missingId;
      }

      id = R.id.viewAlign;
      // The last lookup; once it passes, all twenty-three views exist and the constructor call
      // below cannot receive a null.
      View viewAlign = ViewBindings.findChildViewById(rootView, id);
      if (viewAlign == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbors share a
      // type, such as the six TextViews from tvBlock to tvVideoId, so a swap would still compile
      // but would wire fields to the wrong views.
      return new VideoItemBinding((ConstraintLayout) rootView, btnFan, btnFollow, btnShow,
          clOptions, flButton, ivAvatar, ivHeartBig, ivLikeUnlike, ivMore, ivPlay, ivPreview,
          llBlock, llComments, llLike, llUser, player, tvBlock, tvComment, tvLikes, tvNickname,
          tvStatus, tvVideoId, viewAlign);
    }
    // For example, if tvLikes is absent, id equals R.id.tvLikes when control arrives here, and the
    // eighteen views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause; the message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
