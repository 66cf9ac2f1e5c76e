/*
 * Gives typed access to the views of the dialog_first_private layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and hand its root to bind. bind resolves
 * each required child by id in a fixed order, keeping the last id tried, and either returns a
 * binding with every field filled or throws a NullPointerException naming the first absent view.
 * The root is exposed twice, privately through getRoot and publicly as clRoot, and both are the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogFirstPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPremium;

  /**
   * Same object as rootView; it is not looked up by id, so no child view needs an id for it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlDialog;

  /**
   * A ShimmerLayout from the shimmerlayout library; bind needs the view with id shimmer to be that
   * type, or the assignment from findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCoinsBase;

  @NonNull
  public final TextView tvCoinsPremium;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPremium;

  /**
   * Typed as plain View, so any view class with id viewBg satisfies bind.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final RoundedImageView viewBgPopup;

  private DialogFirstPrivateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPremium,
      @NonNull ConstraintLayout clRoot, @NonNull RoundedImageView ivAvatar,
      @NonNull LinearLayout ll, @NonNull RelativeLayout rlDialog, @NonNull ShimmerLayout shimmer,
      @NonNull TextView tvCall, @NonNull TextView tvCoinsBase, @NonNull TextView tvCoinsPremium,
      @NonNull TextView tvName, @NonNull TextView tvPremium, @NonNull View viewBg,
      @NonNull RoundedImageView viewBgPopup) {
    this.rootView = rootView;
    this.btnPremium = btnPremium;
    this.clRoot = clRoot;
    this.ivAvatar = ivAvatar;
    this.ll = ll;
    this.rlDialog = rlDialog;
    this.shimmer = shimmer;
    this.tvCall = tvCall;
    this.tvCoinsBase = tvCoinsBase;
    this.tvCoinsPremium = tvCoinsPremium;
    this.tvName = tvName;
    this.tvPremium = tvPremium;
    this.viewBg = viewBg;
    this.viewBgPopup = viewBgPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root, not parent, comes back for bind. When the
    // flag is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_first_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstPrivateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the missing view; the
    // order here decides which one is reported when several are missing.
    missingId: {
      id = R.id.btnPremium;
      TextView btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      // The root itself serves as clRoot without a lookup, so id is not changed. A root that is
      // not a ConstraintLayout throws ClassCastException here, but only after btnPremium was
      // found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rlDialog;
      RelativeLayout rlDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlDialog == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvCoinsBase;
      TextView tvCoinsBase = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsBase == null) {
        break missingId;
      }

      id = R.id.tvCoinsPremium;
      TextView tvCoinsPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsPremium == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBgPopup;
      RoundedImageView viewBgPopup = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPopup == null) {
        break missingId;
      }

      return new DialogFirstPrivateBinding((ConstraintLayout) rootView, btnPremium, clRoot,
          ivAvatar, ll, rlDialog, shimmer, tvCall, tvCoinsBase, tvCoinsPremium, tvName, tvPremium,
          viewBg, viewBgPopup);
    }
    // Reached only through a break. For example, if ivAvatar is absent, id still holds
    // R.id.ivAvatar and the message ends with its resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
