/*
 * Holds typed references to the views of one item_chat layout. inflate creates the layout and
 * hands it to bind. bind looks up all twelve child views by id in a fixed order and stops at the
 * first missing one, reporting its resource name; otherwise it builds the instance with the root
 * cast to RelativeLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.swipe.SwipeLayout;

/**
 * Binding for item_chat. Every view below is looked up among the root's children.
 */
public final class ChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvUnmatch;

  /**
   * Declared as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View chat;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoShadow;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final RelativeLayout rlTurn;

  @NonNull
  public final LottieAnimationView lavTurn;

  /**
   * Instances come only from bind, after every lookup has succeeded.
   */
  private ChatItemBinding(@NonNull RelativeLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull LinearLayout llEnd, @NonNull TextView tvFavorite, @NonNull TextView tvUnmatch, @NonNull View chat, @NonNull ImageView ivPhoto, @NonNull ImageView ivPhotoShadow, @NonNull ImageView ivStatus, @NonNull TextView tvName, @NonNull TextView tvLastMessage, @NonNull RelativeLayout rlTurn, @NonNull LottieAnimationView lavTurn) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.llEnd = llEnd;
    this.tvFavorite = tvFavorite;
    this.tvUnmatch = tvUnmatch;
    this.chat = chat;
    this.ivPhoto = ivPhoto;
    this.ivPhotoShadow = ivPhotoShadow;
    this.ivStatus = ivStatus;
    this.tvName = tvName;
    this.tvLastMessage = tvLastMessage;
    this.rlTurn = rlTurn;
    this.lavTurn = lavTurn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same view that was passed to bind, so rows built with inflate return their
    // inflated item_chat root.
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width, height and margin attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the item root; when asked, the root is
    // added to the parent afterwards.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it still holds the id that came back null.
    int id;
    missingId: {
      id = R.id.swipeLayout;
      // The typed local makes a view of another class fail here with ClassCastException, not with
      // the missing-view exception.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvUnmatch;
      TextView tvUnmatch = ViewBindings.findChildViewById(rootView, id);
      if (tvUnmatch == null) {
        break missingId;
      }

      id = R.id.chat;
      View chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhotoShadow;
      ImageView ivPhotoShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoShadow == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      // Example: if both rlTurn and lavTurn are absent, the exception names rlTurn because it is
      // checked first.
      id = R.id.rlTurn;
      RelativeLayout rlTurn = ViewBindings.findChildViewById(rootView, id);
      if (rlTurn == null) {
        break missingId;
      }

      id = R.id.lavTurn;
      LottieAnimationView lavTurn = ViewBindings.findChildViewById(rootView, id);
      if (lavTurn == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned views; a root that isn't a
      // RelativeLayout throws ClassCastException here.
      return new ChatItemBinding((RelativeLayout) rootView, swipeLayout, llEnd, tvFavorite, tvUnmatch, chat, ivPhoto, ivPhotoShadow, ivStatus, tvName, tvLastMessage, rlTurn, lavTurn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
