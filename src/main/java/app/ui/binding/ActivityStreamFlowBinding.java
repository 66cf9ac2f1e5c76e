/*
 * Gives typed access to the required child views of the activity_stream_flow layout, so callers
 * use final fields instead of repeated id lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each child by id in a fixed order and wraps the two nested layouts
 * in their own bindings. It calls the private constructor only when every lookup succeeds, so no
 * field of a built instance is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sellania.androidapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityStreamFlowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Button drag;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivSend;

  /**
   * Holds the binding built from the layoutGifts child rather than the raw view, so callers work
   * with that binding type.
   */
  @NonNull
  public final GiftsLayoutBinding layoutGifts;

  @NonNull
  public final LanguagesLayoutBinding layoutLanguages;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final MaterialTextView tvSwipe;

  @NonNull
  public final View viewTransparent;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private: bind is the only caller, and it calls this only after every lookup has returned a
   * view.
   */
  private ActivityStreamFlowBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull CoordinatorLayout container, @NonNull Button drag, @NonNull EditText etInput,
      @NonNull ImageView ivSend, @NonNull GiftsLayoutBinding layoutGifts,
      @NonNull LanguagesLayoutBinding layoutLanguages, @NonNull LinearLayout llKeyboard,
      @NonNull MaterialTextView tvSwipe, @NonNull View viewTransparent, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.cl = cl;
    this.container = container;
    this.drag = drag;
    this.etInput = etInput;
    this.ivSend = ivSend;
    this.layoutGifts = layoutGifts;
    this.layoutLanguages = layoutLanguages;
    this.llKeyboard = llKeyboard;
    this.tvSwipe = tvSwipe;
    this.viewTransparent = viewTransparent;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflater has no parent from which to build layout params for the root.
   */
  @NonNull
  public static ActivityStreamFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. Passing parent still lets the inflater build
    // the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_stream_flow, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after any break id names exactly the view that was
    // missing. The only way out other than a break is the return at the end of the block.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drag;
      Button drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.layoutGifts;
      View layoutGifts = ViewBindings.findChildViewById(rootView, id);
      if (layoutGifts == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the later lookups run. It
      // is therefore created even when a later view turns out to be missing and the method throws.
      GiftsLayoutBinding binding_layoutGifts = GiftsLayoutBinding.bind(layoutGifts);

      id = R.id.layoutLanguages;
      View layoutLanguages = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguages == null) {
        break missingId;
      }
      LanguagesLayoutBinding binding_layoutLanguages = LanguagesLayoutBinding.bind(layoutLanguages);

      id = R.id.llKeyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.tvSwipe;
      MaterialTextView tvSwipe = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipe == null) {
        break missingId;
      }

      id = R.id.viewTransparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type fails here with
      // ClassCastException, after all lookups have passed.
      return new ActivityStreamFlowBinding((RelativeLayout) rootView, cl, container, drag, etInput,
          ivSend, binding_layoutGifts, binding_layoutLanguages, llKeyboard, tvSwipe,
          viewTransparent, vp);
    }
    // Example: if cl, container, drag and etInput are found but ivSend is not, id still holds
    // R.id.ivSend. The exception message then ends with the full resource name, in
    // package:id/ivSend form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
