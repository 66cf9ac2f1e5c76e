/*
 * Inflates the activity_tasks layout and binds its RelativeLayout root with nine members. Two of
 * them, loading and rewardDays, are nested bindings made by passing a found child view to
 * LoadingBinding.bind and RewardHeaderBinding.bind. bind walks the IDs in a fixed order, finds
 * each such container view first, then wraps it. The outer binding is created only when every
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class TasksActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds a LoadingBinding rather than a View; the child found under R.id.loading is passed to
   * LoadingBinding.bind to create it.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RewardHeaderBinding rewardDays;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCoins;

  private TasksActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout clContent, @NonNull CollapsingToolbarLayout ctl,
      @NonNull ImageView ivBack, @NonNull LoadingBinding loading,
      @NonNull RewardHeaderBinding rewardDays, @NonNull RelativeLayout rlLoading,
      @NonNull RecyclerView rv, @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clContent = clContent;
    this.ctl = ctl;
    this.ivBack = ivBack;
    this.loading = loading;
    this.rewardDays = rewardDays;
    this.rlLoading = rlLoading;
    this.rv = rv;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasksActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasksActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given, while attachToParent takes
    // effect only through addView afterward.
    View root = inflater.inflate(R.layout.activity_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasksActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clContent;
      CoordinatorLayout clContent = ViewBindings.findChildViewById(rootView, R.id.clContent);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, R.id.ctl);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View because only its presence is checked here. LoadingBinding.bind
      // runs after the null check, so it never receives null.
      View loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding loadingBinding = LoadingBinding.bind(loading);

      id = R.id.rewardDays;
      View rewardDays = ViewBindings.findChildViewById(rootView, R.id.rewardDays);
      if (rewardDays == null) {
        break missingId;
      }
      // Same two-step pattern as loading: id already names rewardDays, so a missing container is
      // reported under that ID, and the nested bind runs only on a found view.
      RewardHeaderBinding rewardDaysBinding = RewardHeaderBinding.bind(rewardDays);

      id = R.id.rlLoading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, R.id.rlLoading);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, R.id.tvCoins);
      if (tvCoins == null) {
        break missingId;
      }

      // The constructor receives the nested bindings loadingBinding and rewardDaysBinding, not the
      // raw views found for them. The root must be a RelativeLayout for the cast.
      return new TasksActivityBinding((RelativeLayout) rootView, appBar, clContent, ctl, ivBack,
          loadingBinding, rewardDaysBinding, rlLoading, rv, tvCoins);
    }
    // The ID reported is the first absent one in the order appBar, clContent, ctl, ivBack,
    // loading, rewardDays, rlLoading, rv, tvCoins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
