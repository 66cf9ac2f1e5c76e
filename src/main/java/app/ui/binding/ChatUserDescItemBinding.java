/*
 * Binds the views of one chat user description item layout, inflating it on request and resolving
 * each required child by id before building the binding. bind checks the six children in
 * declaration order and throws on the first one that is absent, so a returned binding never
 * carries a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class ChatUserDescItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatus2;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMatched;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus2;

  /**
   * Reached only from bind, once all six lookups have returned views.
   */
  private ChatUserDescItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus2,
      @NonNull TextView tvAge, @NonNull TextView tvLocation, @NonNull TextView tvMatched,
      @NonNull TextView tvName, @NonNull TextView tvStatus2) {
    this.rootView = rootView;
    this.ivStatus2 = ivStatus2;
    this.tvAge = tvAge;
    this.tvLocation = tvLocation;
    this.tvMatched = tvMatched;
    this.tvName = tvName;
    this.tvStatus2 = tvStatus2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is laid out without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when true was requested. Inflation therefore
    // uses the parent only for layout parameters, and the explicit addView below attaches the
    // root; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_chat_user_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserDescItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block past the return, leaving id set to the view that
    // was missing.
    missingId: {
      id = R.id.ivStatus2;
      ImageView ivStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus2 == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMatched;
      TextView tvMatched = ViewBindings.findChildViewById(rootView, id);
      if (tvMatched == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ChatUserDescItemBinding((LinearLayout) rootView, ivStatus2, tvAge, tvLocation,
          tvMatched, tvName, tvStatus2);
    }
    // getResourceName converts the failing id into a resource name, so the exception text shows a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
