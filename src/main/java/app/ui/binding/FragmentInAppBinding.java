/*
 * Binds fragment_in_app, a LinearLayout root with a header, a premium row, a RecyclerView and
 * several text views. The inflate overloads build the tree and delegate to bind. bind resolves all
 * eight children by id and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first missing id. Nothing here sets adapters, listeners or text;
 * the binding only hands out references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class FragmentInAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cvTasks;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlPremium;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvReward;

  private FragmentInAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvTasks,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlPremium, @NonNull RecyclerView rv, @NonNull TextView tvChoose,
      @NonNull TextView tvCoins, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.cvTasks = cvTasks;
    this.ivBack = ivBack;
    this.rlHeader = rlHeader;
    this.rlPremium = rlPremium;
    this.rv = rv;
    this.tvChoose = tvChoose;
    this.tvCoins = tvCoins;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params are not generated from any container;
   * the three-argument form with a container avoids that.
   */
  @NonNull
  public static FragmentInAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false and a non-null parent, the parent supplies layout params while a
   * FragmentManager attaches the returned root later. With true, the root is added at once, and
   * parent must be non-null or addView throws.
   */
  @NonNull
  public static FragmentInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_in_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in the order cvTasks, ivBack, rlHeader, rlPremium, rv, tvChoose, tvCoins,
   * tvReward; each assigns id first so the exception path can name the failure. If both rlPremium
   * and tvReward are missing, only rlPremium is reported, since the block is left at the first
   * null.
   */
  @NonNull
  public static FragmentInAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvTasks;
      LinearLayout cvTasks = ViewBindings.findChildViewById(rootView, id);
      if (cvTasks == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlPremium;
      RelativeLayout rlPremium = ViewBindings.findChildViewById(rootView, id);
      if (rlPremium == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new FragmentInAppBinding((LinearLayout) rootView, cvTasks, ivBack, rlHeader,
          rlPremium, rv, tvChoose, tvCoins, tvReward);
    }
    // Reached only after a break, so id names the first required child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
