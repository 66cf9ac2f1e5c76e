/*
 * Gives typed access to the six required children of the item_reward_day layout, whose root must
 * be a CardView. The inflate overloads build the view tree and pass its root to bind. bind finds
 * each child by id and either returns a binding holding the references or throws for the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class ItemRewardDayBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to CardView; a root of another type fails with a
   * ClassCastException in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvToday;

  /**
   * Only bind calls this, after every view has passed its null check, so all public fields are
   * non-null.
   */
  private ItemRewardDayBinding(@NonNull CardView rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCoin, @NonNull LinearLayout llDay, @NonNull TextView tvCoins,
      @NonNull TextView tvDay, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCoin = ivCoin;
    this.llDay = llDay;
    this.tvCoins = tvCoins;
    this.tvDay = tvDay;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater drops the layout attributes on the item's root. Pass the
    // list's container through the other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so that inflate returns the item's root rather than the parent;
    // the optional add follows.
    View root = inflater.inflate(R.layout.item_reward_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Ids are checked in the order ivCheck, ivCoin, llDay, tvCoins, tvDay, tvToday. If both tvDay
    // and tvToday were absent, the message would name tvDay.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.llDay;
      LinearLayout llDay = ViewBindings.findChildViewById(rootView, id);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      return new ItemRewardDayBinding((CardView) rootView, ivCheck, ivCoin, llDay, tvCoins, tvDay,
          tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName rather than the raw integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
