/*
 * Wraps the inflated activity_splash view tree. inflate builds the layout and passes it to bind,
 * which looks up each required view by id, binds the nested loading layout, and returns one
 * instance holding the typed references. A missing view stops bind with an exception that names
 * its id resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding for activity_splash. Every view below is looked up among the root's children.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final View btnContinue;

  @NonNull
  public final LinearLayout llPrivacy;

  /**
   * This is the binding of the loading layout, built from the view found under R.id.loading.
   */
  @NonNull
  public final LoadingBinding loading;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPrivacy, @NonNull ShimmerLayout shimmer, @NonNull View btnContinue, @NonNull LinearLayout llPrivacy, @NonNull LoadingBinding loading) {
    this.rootView = rootView;
    this.tvPrivacy = tvPrivacy;
    this.shimmer = shimmer;
    this.btnContinue = btnContinue;
    this.llPrivacy = llPrivacy;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes become matching LayoutParams. Attaching
    // separately keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // This holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // Lookups run in field order, so the first missing view is the one reported.
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      View btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.loading;
      // The type is plain View because the view is handed to LoadingBinding.bind rather than
      // stored.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, tvPrivacy, shimmer, btnContinue, llPrivacy, binding_loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
