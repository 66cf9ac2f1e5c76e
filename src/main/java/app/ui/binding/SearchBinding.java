/*
 * Holds typed references to the views of the activity_search layout, so a screen can reach them
 * without its own lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * finds eight required views in a fixed order and then calls the private constructor, which
 * nothing else calls. A missing view stops the binding with an exception that names it, so any
 * binding that exists has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import com.gtomato.android.ui.widget.CarouselView;

/**
 * Binding for activity_search. Every view below is looked up among the root's children.
 */
public final class SearchBinding implements ViewBinding {
  /**
   * Kept typed as RelativeLayout because bind casts the root to it, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CarouselView carousel;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View clSearch;

  @NonNull
  public final View ivZoom;

  @NonNull
  public final View viewDumb;

  @NonNull
  public final View clGiftTimer;

  @NonNull
  public final TextView tvFirstFree;

  @NonNull
  public final TextView tvGiftCountdown;

  @NonNull
  public final ProgressBar pbGift;

  private SearchBinding(@NonNull RelativeLayout rootView, @NonNull CarouselView carousel, @NonNull View clSearch, @NonNull View ivZoom, @NonNull View viewDumb, @NonNull View clGiftTimer, @NonNull TextView tvFirstFree, @NonNull TextView tvGiftCountdown, @NonNull ProgressBar pbGift) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.clSearch = clSearch;
    this.ivZoom = ivZoom;
    this.viewDumb = viewDumb;
    this.clGiftTimer = clGiftTimer;
    this.tvFirstFree = tvFirstFree;
    this.tvGiftCountdown = tvGiftCountdown;
    this.pbGift = pbGift;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container and stays
   * detached.
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the root is not attached here, so the parent only supplies
    // LayoutParams. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the first view not found in this
    // order. For example, if carousel is found but clSearch is absent, the message names clSearch.
    missingId: {
      id = R.id.carousel;
      CarouselView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.clSearch;
      View clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.ivZoom;
      View ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.viewDumb;
      View viewDumb = ViewBindings.findChildViewById(rootView, id);
      if (viewDumb == null) {
        break missingId;
      }

      id = R.id.clGiftTimer;
      View clGiftTimer = ViewBindings.findChildViewById(rootView, id);
      if (clGiftTimer == null) {
        break missingId;
      }

      id = R.id.tvFirstFree;
      TextView tvFirstFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstFree == null) {
        break missingId;
      }

      id = R.id.tvGiftCountdown;
      TextView tvGiftCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCountdown == null) {
        break missingId;
      }

      id = R.id.pbGift;
      ProgressBar pbGift = ViewBindings.findChildViewById(rootView, id);
      if (pbGift == null) {
        break missingId;
      }

      // The cast runs only after every view is found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SearchBinding((RelativeLayout) rootView, carousel, clSearch, ivZoom, viewDumb, clGiftTimer, tvFirstFree, tvGiftCountdown, pbGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
