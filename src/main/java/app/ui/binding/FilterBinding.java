/*
 * Binds the activity_filter layout, whose root is a CoordinatorLayout, to typed fields: two
 * CheckBoxes, a LinearLayout, a CustomSwitch, and two included layouts wrapped in their own
 * LoadingBinding and ToolbarBinding. inflate produces the view tree and passes it to bind. bind
 * resolves each ID in a fixed order and stops at the first one it cannot find, throwing with that
 * ID's resource name. The root also appears a second time, as the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sellania.androidapp.R;
import com.sellania.androidapp.view.CustomSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox cbMan;

  @NonNull
  public final CheckBox cbWoman;

  /**
   * Same object as the root returned by getRoot; it is not looked up by ID.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Built by passing the view found under R.id.loading to LoadingBinding.bind, so it wraps that
   * included view rather than the root.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final CustomSwitch scEveryone;

  @NonNull
  public final ToolbarBinding toolbar;

  private FilterBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox cbMan,
      @NonNull CheckBox cbWoman, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout linearLayout, @NonNull LoadingBinding loading,
      @NonNull CustomSwitch scEveryone, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cbMan = cbMan;
    this.cbWoman = cbWoman;
    this.coordinator = coordinator;
    this.linearLayout = linearLayout;
    this.loading = loading;
    this.scEveryone = scEveryone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cbMan;
      CheckBox cbMan = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbMan == null) {
        break missingId;
      }

      id = R.id.cbWoman;
      CheckBox cbWoman = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbWoman == null) {
        break missingId;
      }

      // The root is taken directly as coordinator with no lookup, so id is not changed here and
      // cannot be the one reported. A root that is not a CoordinatorLayout fails with
      // ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The included layout is bound right after it is found, so any exception from
      // LoadingBinding.bind propagates before scEveryone and toolbar are checked.
      LoadingBinding binding$loading = LoadingBinding.bind(loading);

      id = R.id.scEveryone;
      CustomSwitch scEveryone = (CustomSwitch) ViewBindings.findChildViewById(rootView, id);
      if (scEveryone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding$toolbar = ToolbarBinding.bind(toolbar);

      return new FilterBinding((CoordinatorLayout) rootView, cbMan, cbWoman, coordinator,
          linearLayout, binding$loading, scEveryone, binding$toolbar);
    }
    // id holds whichever ID was assigned last before the break. For example, if cbMan, cbWoman,
    // linearLayout and loading are all found but the switch lookup returns null, id is
    // R.id.scEveryone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
