/*
 * Binds the item_reward_header layout: a LinearLayout root with a TextView and seven included day
 * layouts, each wrapped by ItemRewardDayBinding. inflate creates the views and hands them to bind.
 * bind checks btnGrab first and then day1 through day7 in order, binding each included view as
 * soon as it is found. The first missing ID ends the labeled block and is reported by name in a
 * NullPointerException, so no partly filled instance is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGrab;

  /**
   * Each of day1 to day7 is a separate ItemRewardDayBinding over the view found under its own ID,
   * so the seven share a type but each wraps a different included view.
   */
  @NonNull
  public final ItemRewardDayBinding day1;

  @NonNull
  public final ItemRewardDayBinding day2;

  @NonNull
  public final ItemRewardDayBinding day3;

  @NonNull
  public final ItemRewardDayBinding day4;

  @NonNull
  public final ItemRewardDayBinding day5;

  @NonNull
  public final ItemRewardDayBinding day6;

  @NonNull
  public final ItemRewardDayBinding day7;

  private RewardHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGrab,
      @NonNull ItemRewardDayBinding day1, @NonNull ItemRewardDayBinding day2,
      @NonNull ItemRewardDayBinding day3, @NonNull ItemRewardDayBinding day4,
      @NonNull ItemRewardDayBinding day5, @NonNull ItemRewardDayBinding day6,
      @NonNull ItemRewardDayBinding day7) {
    this.rootView = rootView;
    this.btnGrab = btnGrab;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout params but is not attached. Attaching happens in the
    // next step, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_reward_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardHeaderBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnGrab;
      TextView btnGrab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGrab == null) {
        break missingId;
      }

      id = R.id.day1;
      // Included layouts are looked up as plain View and passed on whole to
      // ItemRewardDayBinding.bind, so no cast is applied at this level.
      View day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }
      ItemRewardDayBinding binding$day1 = ItemRewardDayBinding.bind(day1);

      id = R.id.day2;
      View day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }
      ItemRewardDayBinding binding$day2 = ItemRewardDayBinding.bind(day2);

      id = R.id.day3;
      View day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }
      ItemRewardDayBinding binding$day3 = ItemRewardDayBinding.bind(day3);

      id = R.id.day4;
      View day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }
      ItemRewardDayBinding binding$day4 = ItemRewardDayBinding.bind(day4);

      id = R.id.day5;
      View day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }
      ItemRewardDayBinding binding$day5 = ItemRewardDayBinding.bind(day5);

      id = R.id.day6;
      View day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }
      ItemRewardDayBinding binding$day6 = ItemRewardDayBinding.bind(day6);

      id = R.id.day7;
      View day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }
      // Once day7 is bound, every lookup has succeeded and id is no longer read.
      ItemRewardDayBinding binding$day7 = ItemRewardDayBinding.bind(day7);

      return new RewardHeaderBinding((LinearLayout) rootView, btnGrab, binding$day1, binding$day2,
          binding$day3, binding$day4, binding$day5, binding$day6, binding$day7);
    }
    // For example, if day4 is absent, id was set to R.id.day4 before the break; the bindings
    // already made for day1 to day3 are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
