/*
 * Binds the fragment_user_cards layout to typed view references. Either inflate overload turns the
 * layout resource into a view tree and hands its root to bind, which looks up each required child
 * by id. bind then either builds the binding or throws, naming the first id it could not find. The
 * object only holds references, so every field points into the one tree returned by getRoot. The
 * loading field wraps part of that same tree through LoadingBinding. Callers that already have an
 * inflated root can pass it straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sellania.androidapp.R;
import com.tistory.zladnrms.roundablelayout.RoundableLayout;

public final class FragmentUserCardsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final LinearLayout llCoinsPrice;

  @NonNull
  public final LinearLayout llExplore;

  @NonNull
  public final LinearLayout llSwipe;

  /**
   * Not a view but a second binding, built over the view found under the loading id, giving typed
   * access to that sub-tree's children.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RoundableLayout rlContent;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvExplore;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvSwipe;

  @NonNull
  public final View viewExplore;

  @NonNull
  public final View viewSkeleton;

  @NonNull
  public final View viewSwipe;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private so that instances only come from bind, which has already null-checked every view
   * argument before calling it.
   */
  private FragmentUserCardsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull ConstraintLayout clSearch, @NonNull ImageView ivSettings,
      @NonNull LinearLayout llAds, @NonNull LinearLayout llCoinsPrice,
      @NonNull LinearLayout llExplore, @NonNull LinearLayout llSwipe,
      @NonNull LoadingBinding loading, @NonNull RoundableLayout rlContent,
      @NonNull TextView tvCallPrice, @NonNull TextView tvExplore, @NonNull TextView tvFree,
      @NonNull TextView tvSwipe, @NonNull View viewExplore, @NonNull View viewSkeleton,
      @NonNull View viewSwipe, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clSearch = clSearch;
    this.ivSettings = ivSettings;
    this.llAds = llAds;
    this.llCoinsPrice = llCoinsPrice;
    this.llExplore = llExplore;
    this.llSwipe = llSwipe;
    this.loading = loading;
    this.rlContent = rlContent;
    this.tvCallPrice = tvCallPrice;
    this.tvExplore = tvExplore;
    this.tvFree = tvFree;
    this.tvSwipe = tvSwipe;
    this.viewExplore = viewExplore;
    this.viewSkeleton = viewSkeleton;
    this.viewSwipe = viewSwipe;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, so changes made through it affect the inflated
    // tree itself.
    return rootView;
  }

  @NonNull
  public static FragmentUserCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater drops the layout attributes on the layout's root; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent without adding the view. It also makes inflate return the layout's own root rather
    // than the parent, which bind needs. Any adding then happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_user_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Any break below jumps to the error path after this block. The block only ends normally
    // through its return, so reaching the lines after it means a lookup failed.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.llAds;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.llCoinsPrice;
      LinearLayout llCoinsPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCoinsPrice == null) {
        break missingId;
      }

      id = R.id.llExplore;
      LinearLayout llExplore = ViewBindings.findChildViewById(rootView, id);
      if (llExplore == null) {
        break missingId;
      }

      id = R.id.llSwipe;
      LinearLayout llSwipe = ViewBindings.findChildViewById(rootView, id);
      if (llSwipe == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the null check, so LoadingBinding.bind always gets a real view, on which
      // it performs its own lookups.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rlContent;
      RoundableLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvCallPrice;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.tvExplore;
      TextView tvExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvExplore == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvSwipe;
      TextView tvSwipe = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipe == null) {
        break missingId;
      }

      id = R.id.viewExplore;
      View viewExplore = ViewBindings.findChildViewById(rootView, id);
      if (viewExplore == null) {
        break missingId;
      }

      id = R.id.viewSkeleton;
      View viewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeleton == null) {
        break missingId;
      }

      id = R.id.viewSwipe;
      View viewSwipe = ViewBindings.findChildViewById(rootView, id);
      if (viewSwipe == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent only the first is reported.
      // For example, if btnStart and vp are both missing, the error names btnStart.
      return new FragmentUserCardsBinding((ConstraintLayout) rootView, btnStart, clSearch,
          ivSettings, llAds, llCoinsPrice, llExplore, llSwipe, binding_loading, rlContent,
          tvCallPrice, tvExplore, tvFree, tvSwipe, viewExplore, viewSkeleton, viewSwipe, vp);
    }
    // getResourceName turns the stored integer id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
