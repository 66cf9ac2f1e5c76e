/*
 * Binds fragment_conversations_main. inflate builds the tree, and bind resolves eight required
 * descendants: three LinearLayouts, two TextViews, two plain Views and a ViewPager. bind then
 * wraps them together with the LinearLayout root. The fields come in name-matched groups such as
 * llCalls, tvCalls and viewCalls. The class itself links none of them to each other or to vp's
 * pages; that coordination is left to whatever code uses the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConversationsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCalls;

  @NonNull
  public final LinearLayout llMessages;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final TextView tvCalls;

  @NonNull
  public final TextView tvMessages;

  /**
   * Held as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View viewCalls;

  @NonNull
  public final View viewMessages;

  /**
   * Stored as found; no adapter or page listener is set in this class.
   */
  @NonNull
  public final ViewPager vp;

  private ConversationsMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCalls,
      @NonNull LinearLayout llMessages, @NonNull LinearLayout llToolbar, @NonNull TextView tvCalls,
      @NonNull TextView tvMessages, @NonNull View viewCalls, @NonNull View viewMessages,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.llCalls = llCalls;
    this.llMessages = llMessages;
    this.llToolbar = llToolbar;
    this.tvCalls = tvCalls;
    this.tvMessages = tvMessages;
    this.viewCalls = viewCalls;
    this.viewMessages = viewMessages;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. With a null parent, the root's layout parameters from XML are not
    // applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects.
    // addView afterwards attaches it when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conversations_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationsMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If both tvCalls and vp are missing,
    // the exception names tvCalls, since id was set to R.id.tvCalls when the break happened.
    missingId: {
      id = R.id.llCalls;
      LinearLayout llCalls = ViewBindings.findChildViewById(rootView, id);
      if (llCalls == null) {
        break missingId;
      }

      id = R.id.llMessages;
      LinearLayout llMessages = ViewBindings.findChildViewById(rootView, id);
      if (llMessages == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.tvCalls;
      TextView tvCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvCalls == null) {
        break missingId;
      }

      id = R.id.tvMessages;
      TextView tvMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.viewCalls;
      View viewCalls = ViewBindings.findChildViewById(rootView, id);
      if (viewCalls == null) {
        break missingId;
      }

      id = R.id.viewMessages;
      View viewMessages = ViewBindings.findChildViewById(rootView, id);
      if (viewMessages == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Only reached once all eight views exist. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ConversationsMainBinding((LinearLayout) rootView, llCalls, llMessages, llToolbar,
          tvCalls, tvMessages, viewCalls, viewMessages, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
