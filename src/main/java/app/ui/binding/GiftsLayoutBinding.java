/*
 * Binds layout_gifts. bind resolves five required descendants: the TextView btnCoins, a
 * RecyclerView, a ShimmerLayout, another TextView and a plain View. It treats the LinearLayout
 * root itself as llGifts, so llGifts and getRoot return the same object. Missing ids are checked
 * in field order, and the first one found absent is reported by resource name in a
 * NullPointerException.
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

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCoins;

  /**
   * Not looked up by id: this is the root view, identical to getRoot(), so changes through either
   * reference affect the same view.
   */
  @NonNull
  public final LinearLayout llGifts;

  @NonNull
  public final RecyclerView rvGiftsBottom;

  /**
   * ShimmerLayout from io.supercharge.shimmerlayout. It is only stored here, and this class
   * neither starts nor stops the shimmer.
   */
  @NonNull
  public final ShimmerLayout shimmerCoins;

  @NonNull
  public final TextView tvCoinsGifts;

  @NonNull
  public final View viewTop;

  private GiftsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCoins,
      @NonNull LinearLayout llGifts, @NonNull RecyclerView rvGiftsBottom,
      @NonNull ShimmerLayout shimmerCoins, @NonNull TextView tvCoinsGifts,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnCoins = btnCoins;
    this.llGifts = llGifts;
    this.rvGiftsBottom = rvGiftsBottom;
    this.shimmerCoins = shimmerCoins;
    this.tvCoinsGifts = tvCoinsGifts;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is what bind receives. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If rvGiftsBottom is absent, the break leaves id at
    // R.id.rvGiftsBottom and the message gives its resource name.
    missingId: {
      id = R.id.btnCoins;
      TextView btnCoins = ViewBindings.findChildViewById(rootView, id);
      if (btnCoins == null) {
        break missingId;
      }

      // No lookup and no null check: rootView is cast directly. A root that is not a LinearLayout
      // throws ClassCastException here, after btnCoins has already been found.
      LinearLayout llGifts = (LinearLayout) rootView;

      id = R.id.rvGiftsBottom;
      RecyclerView rvGiftsBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftsBottom == null) {
        break missingId;
      }

      id = R.id.shimmerCoins;
      ShimmerLayout shimmerCoins = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCoins == null) {
        break missingId;
      }

      id = R.id.tvCoinsGifts;
      TextView tvCoinsGifts = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsGifts == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and llGifts end up referencing the same
      // LinearLayout.
      return new GiftsLayoutBinding((LinearLayout) rootView, btnCoins, llGifts, rvGiftsBottom,
          shimmerCoins, tvCoinsGifts, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
