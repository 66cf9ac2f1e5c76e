/*
 * Inflates or wraps the fragment_onboard_age layout and exposes a list, a shimmer container and
 * two button views, btnContinue and btnDisabled. The inflate overloads build the tree and pass it
 * to bind. bind resolves all four children in declared order and throws at the first missing one.
 * The binding itself holds no state beyond these view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding for fragment_onboard_age. Every view below is looked up among the root's children.
 */
public final class OnboardAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only stores this list. Nothing here sets an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShimmerLayout shimmer;

  /**
   * btnContinue and btnDisabled are separate views and are both required. bind decides nothing
   * about which one is shown.
   */
  @NonNull
  public final View btnContinue;

  @NonNull
  public final View btnDisabled;

  private OnboardAgeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull ShimmerLayout shimmer, @NonNull View btnContinue, @NonNull View btnDisabled) {
    this.rootView = rootView;
    this.rv = rv;
    this.shimmer = shimmer;
    this.btnContinue = btnContinue;
    this.btnDisabled = btnDisabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params. addView below
    // attaches it when asked, and throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.fragment_onboard_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardAgeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a null result breaks out with that id. For example, if
    // rv and shimmer are found but btnContinue is not, btnContinue is reported and btnDisabled is
    // never searched.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      View btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDisabled;
      View btnDisabled = ViewBindings.findChildViewById(rootView, id);
      if (btnDisabled == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-LinearLayout root shows up
      // as ClassCastException.
      return new OnboardAgeBinding((LinearLayout) rootView, rv, shimmer, btnContinue, btnDisabled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
