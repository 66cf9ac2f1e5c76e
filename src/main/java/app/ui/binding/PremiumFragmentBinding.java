/*
 * Inflates the fragment_premium layout and binds its LinearLayout root with a TextView
 * btnContinue, a RecyclerView rv, a ShimmerLayout, a TextView tvPS and a ViewPager vp. bind is the
 * single place where children are resolved, and both inflate overloads delegate to it after
 * inflating. A layout change that drops or renames any of these IDs therefore surfaces as an
 * exception at bind time rather than as a null field later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class PremiumFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a Button, carries the btnContinue ID in this layout.
   */
  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final ViewPager vp;

  private PremiumFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContinue,
      @NonNull RecyclerView rv, @NonNull ShimmerLayout shimmer, @NonNull TextView tvPS,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.rv = rv;
    this.shimmer = shimmer;
    this.tvPS = tvPS;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot is fixed at false and attachment
    // happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is btnContinue, rv, shimmer, tvPS, vp, and that order decides which ID is
      // reported when several are missing.
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, R.id.shimmer);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvPS;
      TextView tvPS = ViewBindings.findChildViewById(rootView, R.id.tvPS);
      if (tvPS == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, R.id.vp);
      if (vp == null) {
        break missingId;
      }

      // All five children are non-null here. The root must be a LinearLayout for the cast to
      // succeed.
      return new PremiumFragmentBinding((LinearLayout) rootView, btnContinue, rv, shimmer, tvPS,
          vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
