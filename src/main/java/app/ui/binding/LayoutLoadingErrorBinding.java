/*
 * Binds layout_loading_error, a RelativeLayout with a retry button inside a linear container and a
 * progress bar. bind requires all three children and throws a NullPointerException naming the
 * first absent id. It reuses the root as rlLoadingError, so that field and getRoot() are one
 * object. Switching between the loading and error states is not done here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class LayoutLoadingErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView; it is never looked up by id, because findChildViewById does not
   * search the root itself.
   */
  @NonNull
  public final RelativeLayout rlLoadingError;

  private LayoutLoadingErrorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout llRetry, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlLoadingError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.llRetry = llRetry;
    this.progressBar = progressBar;
    this.rlLoadingError = rlLoadingError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnRetry, llRetry and progressBar are required, in that order; rlLoadingError needs no lookup,
   * so no id check can fail for it.
   */
  @NonNull
  public static LayoutLoadingErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.llRetry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root view itself carries this id.
      RelativeLayout rlLoadingError = (RelativeLayout) rootView;

      // The root was already cast to RelativeLayout for rlLoadingError; a root of another type
      // throws ClassCastException before any binding exists.
      return new LayoutLoadingErrorBinding((RelativeLayout) rootView, btnRetry, llRetry,
          progressBar, rlLoadingError);
    }
    // Only the three looked-up children can lead here; the root-derived field never assigns id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
