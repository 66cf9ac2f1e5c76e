/*
 * Binds fragment_container. bind finds a Container from im.ene.toro, an included loading subtree,
 * a RelativeLayout and three TextViews under the RelativeLayout root. The loading subtree is
 * turned into its own LoadingBinding, so its inner views are reached through the loading field
 * rather than directly. A missing id anywhere in the fixed lookup order ends in a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;

import im.ene.toro.widget.Container;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Container container;

  /**
   * A nested binding rather than a View, built by LoadingBinding.bind from the view found under
   * R.id.loading.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvForYou;

  private FragmentContainerBinding(@NonNull RelativeLayout rootView, @NonNull Container container,
      @NonNull LoadingBinding loading, @NonNull RelativeLayout rlAd, @NonNull TextView tvEmpty,
      @NonNull TextView tvFollowing, @NonNull TextView tvForYou) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.rlAd = rlAd;
    this.tvEmpty = tvEmpty;
    this.tvFollowing = tvFollowing;
    this.tvForYou = tvForYou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind can run on it. attachToParent then adds it to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      Container container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Looked up as a plain View so the null check and error message match the other ids. Only a
      // found view is passed on to LoadingBinding.bind.
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs before rlAd and the three TextViews are checked, so any exception from
      // LoadingBinding.bind surfaces ahead of a missing view later in the order.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rlAd;
      RelativeLayout rlAd = ViewBindings.findChildViewById(rootView, id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvForYou;
      TextView tvForYou = ViewBindings.findChildViewById(rootView, id);
      if (tvForYou == null) {
        break missingId;
      }

      // All six lookups have succeeded here; the root must be a RelativeLayout for this cast.
      return new FragmentContainerBinding((RelativeLayout) rootView, container, binding_loading,
          rlAd, tvEmpty, tvFollowing, tvForYou);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
