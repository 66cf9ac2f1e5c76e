/*
 * Binds the fragment_market layout, whose LinearLayout root holds a header, coin and premium rows,
 * their labels and two plain marker views, and a ViewPager2. inflate creates the tree and passes
 * it to bind. bind checks the ten IDs in field order and either returns an instance with every
 * field set or throws, naming the first absent ID. Callers reach the views only through the public
 * fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sellania.androidapp.R;

public final class MarketFragmentBinding implements ViewBinding {
  public final ImageView ivProfile;

  public final LinearLayout llCoins;

  public final LinearLayout llPremium;

  public final RelativeLayout rlHeader;

  public final TextView tvCoins;

  public final TextView tvCoinsPage;

  public final TextView tvPremium;

  /**
   * viewCoins and viewPremium are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  public final View viewCoins;

  public final View viewPremium;

  public final ViewPager2 vp;

  private final LinearLayout rootView;

  private MarketFragmentBinding(LinearLayout rootView, ImageView ivProfile, LinearLayout llCoins,
      LinearLayout llPremium, RelativeLayout rlHeader, TextView tvCoins, TextView tvCoinsPage,
      TextView tvPremium, View viewCoins, View viewPremium, ViewPager2 vp) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.llCoins = llCoins;
    this.llPremium = llPremium;
    this.rlHeader = rlHeader;
    this.tvCoins = tvCoins;
    this.tvCoinsPage = tvCoinsPage;
    this.tvPremium = tvPremium;
    this.viewCoins = viewCoins;
    this.viewPremium = viewPremium;
    this.vp = vp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MarketFragmentBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The order of checks decides which ID the error names. For example, with ivProfile and
    // llCoins present but llPremium absent, id is R.id.llPremium at the break and no later view is
    // searched.
    missingId: {
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llCoins;
      LinearLayout llCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCoins == null) {
        break missingId;
      }

      id = R.id.llPremium;
      LinearLayout llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvCoinsPage;
      TextView tvCoinsPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsPage == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.viewCoins;
      View viewCoins = ViewBindings.findChildViewById(rootView, id);
      if (viewCoins == null) {
        break missingId;
      }

      id = R.id.viewPremium;
      View viewPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPremium == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all ten lookups pass. A wrong root type
      // therefore shows up as ClassCastException, not as the missing-view message.
      return new MarketFragmentBinding((LinearLayout) rootView, ivProfile, llCoins, llPremium,
          rlHeader, tvCoins, tvCoinsPage, tvPremium, viewCoins, viewPremium, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a resource exception, so code that
    // catches errors from bind must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MarketFragmentBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so layout_
    // attributes on the root of fragment_market are not applied.
    return inflate(inflater, null, false);
  }

  public static MarketFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    // The view is added before bind runs, so if an ID is missing the exception is thrown after
    // root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
