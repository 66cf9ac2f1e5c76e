/*
 * Binds activity_model_video. bind turns the view under R.id.loading into a LoadingBinding and
 * finds a CustomViewPager by R.id.vp, both beneath a RelativeLayout root. The first id found
 * missing is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;
import com.sellania.androidapp.view.CustomViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoModelActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingBinding loading;

  /**
   * Typed as the app's CustomViewPager, so the element with this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CustomViewPager vp;

  private VideoModelActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingBinding loading, @NonNull CustomViewPager vp) {
    this.rootView = rootView;
    this.loading = loading;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoModelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can be bound. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_model_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoModelActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Created before vp is checked, so when vp is missing the nested binding is built and then
      // discarded as the exception is thrown.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.vp;
      CustomViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only with both views present; the root must be a RelativeLayout for the cast.
      return new VideoModelActivityBinding((RelativeLayout) rootView, binding_loading, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
