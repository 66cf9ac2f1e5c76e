/*
 * Maps the fragment_tap layout onto typed fields. Its ConstraintLayout root holds nineteen
 * required children: a start Button, a camera PreviewView, a ViewPager, filter and coin rows and
 * their texts, and a few plain Views. The inflate overloads create the tree and pass it to bind.
 * bind looks up each child in the declared order, returning on the first gap. If every child is
 * present, it casts the root and returns the populated instance. Otherwise it throws a
 * NullPointerException naming the first absent ID. All fields are final and set once by the
 * private constructor.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View found by ID bg, so only View methods are available.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView ivCircles;

  /**
   * A RoundedImageView rather than a plain ImageView. A view with this ID of another type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final RoundedImageView ivFilterCountry;

  @NonNull
  public final ImageView ivFilterMatch;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final LinearLayout llCoinsPrice;

  @NonNull
  public final LinearLayout llFilterCountry;

  @NonNull
  public final LinearLayout llFilterMatch;

  /**
   * A PreviewView from androidx.camera.view. bind only finds it and does not attach any camera
   * stream.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvFilterCountry;

  @NonNull
  public final TextView tvFilterMatch;

  @NonNull
  public final TextView tvFree;

  /**
   * A plain View found by ID viewCenter, offering only View methods.
   */
  @NonNull
  public final View viewCenter;

  /**
   * A ViewPager from androidx.viewpager. bind only finds it and sets no adapter.
   */
  @NonNull
  public final ViewPager vp;

  /**
   * Takes the root plus the nineteen children in the same order as the fields and lookups. Many
   * share a type, such as the seven TextViews and four LinearLayouts, so swapped arguments would
   * compile but bind the wrong views.
   */
  private TapFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull Button btnStart, @NonNull ConstraintLayout clSearch, @NonNull ImageView ivCircles,
      @NonNull RoundedImageView ivFilterCountry, @NonNull ImageView ivFilterMatch,
      @NonNull LinearLayout llAds, @NonNull LinearLayout llCoinsPrice,
      @NonNull LinearLayout llFilterCountry, @NonNull LinearLayout llFilterMatch,
      @NonNull PreviewView previewView, @NonNull TextView tvCallPrice, @NonNull TextView tvCoins,
      @NonNull TextView tvCurrent, @NonNull TextView tvFilterCountry,
      @NonNull TextView tvFilterMatch, @NonNull TextView tvFree, @NonNull View viewCenter,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnStart = btnStart;
    this.clSearch = clSearch;
    this.ivCircles = ivCircles;
    this.ivFilterCountry = ivFilterCountry;
    this.ivFilterMatch = ivFilterMatch;
    this.llAds = llAds;
    this.llCoinsPrice = llCoinsPrice;
    this.llFilterCountry = llFilterCountry;
    this.llFilterMatch = llFilterMatch;
    this.previewView = previewView;
    this.tvCallPrice = tvCallPrice;
    this.tvCoins = tvCoins;
    this.tvCurrent = tvCurrent;
    this.tvFilterCountry = tvFilterCountry;
    this.tvFilterMatch = tvFilterMatch;
    this.tvFree = tvFree;
    this.viewCenter = viewCenter;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent supplying only layout params. The branch below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.fragment_tap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    // Nineteen lookups run from bg to vp. If llAds and tvFree are both absent, the chain stops at
    // llAds, which is checked earlier, and that ID is the one reported.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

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

      id = R.id.ivCircles;
      ImageView ivCircles = ViewBindings.findChildViewById(rootView, id);
      if (ivCircles == null) {
        break missingId;
      }

      id = R.id.ivFilterCountry;
      // The result must be a RoundedImageView. A plain ImageView with this ID throws
      // ClassCastException here instead of the missing-view exception.
      RoundedImageView ivFilterCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCountry == null) {
        break missingId;
      }

      id = R.id.ivFilterMatch;
      ImageView ivFilterMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterMatch == null) {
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

      id = R.id.llFilterCountry;
      LinearLayout llFilterCountry = ViewBindings.findChildViewById(rootView, id);
      if (llFilterCountry == null) {
        break missingId;
      }

      id = R.id.llFilterMatch;
      LinearLayout llFilterMatch = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMatch == null) {
        break missingId;
      }

      id = R.id.previewView;
      // The result must be a PreviewView. Another view type under this ID fails with a cast error
      // rather than as missing.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvCallPrice;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvFilterCountry;
      TextView tvFilterCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCountry == null) {
        break missingId;
      }

      id = R.id.tvFilterMatch;
      TextView tvFilterMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterMatch == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.vp;
      // The final lookup. Passing it means every required child exists.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nineteen children were found. Any
      // other root type then throws ClassCastException.
      return new TapFragmentBinding((ConstraintLayout) rootView, bg, btnStart, clSearch, ivCircles,
          ivFilterCountry, ivFilterMatch, llAds, llCoinsPrice, llFilterCountry, llFilterMatch,
          previewView, tvCallPrice, tvCoins, tvCurrent, tvFilterCountry, tvFilterMatch, tvFree,
          viewCenter, vp);
    }
    // Only reached through a break. The message uses the package:type/entry name, for example
    // ending in ":id/btnStart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
