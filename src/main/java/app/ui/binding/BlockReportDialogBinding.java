/*
 * Holds typed references to the views of the dialog_block_report layout: its RelativeLayout root,
 * exposed twice, and two TextViews. The inflate overloads create the layout and pass it to bind.
 * bind casts the root and looks up each TextView. It then either builds the instance or throws a
 * NullPointerException naming the first ID it could not find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlockReportDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object that getRoot returns, taken from the root by a cast rather than found among
   * its children.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvReport;

  private BlockReportDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvHide, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.tvHide = tvHide;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the branch below so the
    // view is never added twice.
    View root = inflater.inflate(R.layout.dialog_block_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockReportDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a RelativeLayout therefore fails with
      // a ClassCastException even when a TextView is also missing.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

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

      // rootView and rlRoot receive the same cast object.
      return new BlockReportDialogBinding((RelativeLayout) rootView, rlRoot, tvHide, tvReport);
    }
    // With tvHide present and tvReport absent, id still holds R.id.tvReport, so the message ends
    // in ":id/tvReport".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
