/*
 * Gives typed access to the five required children of the fragment_onboard_gender layout, whose
 * root is a LinearLayout. The inflate overloads build the tree and hand it to bind. bind looks up
 * btnContinue, btnDisabled, flMan, flWoman and shimmer in that order, and builds the binding only
 * when all five are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class FragmentOnboardGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a RelativeLayout, so callers get a layout container here, not a Button.
   */
  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final Button btnDisabled;

  @NonNull
  public final FrameLayout flMan;

  @NonNull
  public final FrameLayout flWoman;

  @NonNull
  public final ShimmerLayout shimmer;

  private FragmentOnboardGenderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnContinue, @NonNull Button btnDisabled, @NonNull FrameLayout flMan,
      @NonNull FrameLayout flWoman, @NonNull ShimmerLayout shimmer) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDisabled = btnDisabled;
    this.flMan = flMan;
    this.flWoman = flWoman;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent is passed only for layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_onboard_gender, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Setting id before each lookup lets a break carry the id of the view that was missing.
    missingId: {
      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDisabled;
      Button btnDisabled = ViewBindings.findChildViewById(rootView, id);
      if (btnDisabled == null) {
        break missingId;
      }

      id = R.id.flMan;
      FrameLayout flMan = ViewBindings.findChildViewById(rootView, id);
      if (flMan == null) {
        break missingId;
      }

      id = R.id.flWoman;
      FrameLayout flWoman = ViewBindings.findChildViewById(rootView, id);
      if (flWoman == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new FragmentOnboardGenderBinding((LinearLayout) rootView, btnContinue, btnDisabled,
          flMan, flWoman, shimmer);
    }
    // Example: if flWoman is the first child not found, id is R.id.flWoman. The message then ends
    // with the resource name in package:id/flWoman form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
