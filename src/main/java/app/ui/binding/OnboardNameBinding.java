/*
 * Inflates the fragment_onboard_name layout and exposes five of its children, including the
 * EditText etName and the ShimmerLayout shimmer, as fields beside the LinearLayout root. inflate
 * hands the inflated view to bind. bind fetches each child in declared order and throws on the
 * first absent one, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class OnboardNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, not Button: in this layout the btnContinue ID belongs to a container
   * view, while btnDisabled is the Button.
   */
  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final Button btnDisabled;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvPrivacy;

  private OnboardNameBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnContinue,
      @NonNull Button btnDisabled, @NonNull EditText etName, @NonNull ShimmerLayout shimmer,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDisabled = btnDisabled;
    this.etName = etName;
    this.shimmer = shimmer;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which always gets false. The optional
    // addView below is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_onboard_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardNameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id first and only then searches. Swapping these two lines would make a
      // failure report the previously checked view's ID.
      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDisabled;
      Button btnDisabled = ViewBindings.findChildViewById(rootView, R.id.btnDisabled);
      if (btnDisabled == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, R.id.etName);
      if (etName == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, R.id.shimmer);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, R.id.tvPrivacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout, matching getRoot's
      // narrowed return type.
      return new OnboardNameBinding((LinearLayout) rootView, btnContinue, btnDisabled, etName,
          shimmer, tvPrivacy);
    }
    // Reached only through a break. The thrown NullPointerException carries the resolved resource
    // name rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
