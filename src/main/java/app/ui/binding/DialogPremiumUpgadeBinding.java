/*
 * Gives typed access to the views of the dialog_premium_upgade layout, whose root is a
 * RelativeLayout holding an AutoScrollViewPager, a ViewPager and a page indicator, among others.
 * The inflate overloads produce the view tree and pass it to bind. bind resolves each required
 * child in a fixed order and stops at the first missing one with a NullPointerException that names
 * it. Instances exist only after all lookups succeed, and llRoot is the root itself.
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
import androidx.viewpager.widget.ViewPager;

import com.sellania.androidapp.R;
import com.sellania.androidapp.view.AutoScrollViewPager;
import com.rd.PageIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogPremiumUpgadeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoScrollViewPager autoScrollVp;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager vp;

  /**
   * Private: bind is the sole caller and passes a non-null view for each parameter.
   */
  private DialogPremiumUpgadeBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoScrollViewPager autoScrollVp, @NonNull TextView btnContinue,
      @NonNull ImageView ivClose, @NonNull LinearLayout ll, @NonNull RelativeLayout llRoot,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ShimmerLayout shimmer,
      @NonNull TextView tvPS, @NonNull TextView tvPremium, @NonNull View viewBg,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.autoScrollVp = autoScrollVp;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.ll = ll;
    this.llRoot = llRoot;
    this.pageIndicatorView = pageIndicatorView;
    this.shimmer = shimmer;
    this.tvPS = tvPS;
    this.tvPremium = tvPremium;
    this.viewBg = viewBg;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumUpgadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumUpgadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view; attachment is done explicitly
    // below. Passing parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_premium_upgade, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is invoked on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumUpgadeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it identifies the missing view. This also
    // makes sure id is assigned on every path to the code after the block.
    missingId: {
      id = R.id.autoScrollVp;
      AutoScrollViewPager autoScrollVp = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollVp == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The root cannot be matched by findChildViewById, which searches only below it, so llRoot
      // is taken by casting. No id is assigned at this step.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvPS;
      TextView tvPS = ViewBindings.findChildViewById(rootView, id);
      if (tvPS == null) {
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

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a RelativeLayout. Otherwise this throws
      // ClassCastException, and llRoot's earlier cast would already have thrown.
      return new DialogPremiumUpgadeBinding((RelativeLayout) rootView, autoScrollVp, btnContinue,
          ivClose, ll, llRoot, pageIndicatorView, shimmer, tvPS, tvPremium, viewBg, vp);
    }
    // Example: with autoScrollVp, btnContinue and ivClose present but ll absent, id is R.id.ll.
    // The message then ends with the resource name in package:id/ll form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
