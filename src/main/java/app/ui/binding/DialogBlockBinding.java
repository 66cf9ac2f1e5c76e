/*
 * Wraps the views of the dialog_block layout in typed fields so callers skip repeated lookups.
 * Both inflate methods build the view tree and pass its root to bind. bind finds each required
 * child by id and either builds the binding or throws, naming the first id it could not find. Code
 * that already holds an inflated tree can call bind directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class DialogBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvReport;

  private DialogBlockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDialog, @NonNull ConstraintLayout rlRoot, @NonNull TextView tvHide,
      @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llDialog = llDialog;
    this.rlRoot = rlRoot;
    this.tvHide = tvHide;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static DialogBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent supply layout params while
    // attachToParent alone decides attachment; true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dialog_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first missing
    // view. For example, a layout without ivClose fails at the first check and the message names
    // ivClose.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llDialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      // rlRoot is the root itself, not a child, so it needs no lookup; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.tvHide;
      TextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new DialogBlockBinding((ConstraintLayout) rootView, ivClose, llDialog, rlRoot, tvHide,
          tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
