/*
 * Binds the dialog_report layout: a RelativeLayout root, exposed both through getRoot and as
 * rlRoot, plus six TextViews. The inflate overloads build the tree and delegate to bind. bind
 * checks the six TextViews in field order before touching the root type. It returns the populated
 * instance, or a NullPointerException names the first ID that could not be found.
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

public final class ReportDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the ID cl18, like every TextView field here, and typed as a TextView despite the cl
   * prefix.
   */
  @NonNull
  public final TextView cl18;

  @NonNull
  public final TextView clAbusive;

  @NonNull
  public final TextView clFake;

  @NonNull
  public final TextView clPhysicalHarm;

  @NonNull
  public final TextView clSelling;

  @NonNull
  public final TextView clSexually;

  /**
   * The root view itself rather than a looked-up child, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * Private. bind supplies the six TextViews in the order they were checked, then the root twice.
   */
  private ReportDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cl18,
      @NonNull TextView clAbusive, @NonNull TextView clFake, @NonNull TextView clPhysicalHarm,
      @NonNull TextView clSelling, @NonNull TextView clSexually,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.cl18 = cl18;
    this.clAbusive = clAbusive;
    this.clFake = clFake;
    this.clPhysicalHarm = clPhysicalHarm;
    this.clSelling = clSelling;
    this.clSexually = clSexually;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    missingId: {
      // Checked first. If cl18 and clSexually are both absent, the message names cl18.
      id = R.id.cl18;
      TextView cl18 = ViewBindings.findChildViewById(rootView, id);
      if (cl18 == null) {
        break missingId;
      }

      id = R.id.clAbusive;
      TextView clAbusive = ViewBindings.findChildViewById(rootView, id);
      if (clAbusive == null) {
        break missingId;
      }

      id = R.id.clFake;
      TextView clFake = ViewBindings.findChildViewById(rootView, id);
      if (clFake == null) {
        break missingId;
      }

      id = R.id.clPhysicalHarm;
      TextView clPhysicalHarm = ViewBindings.findChildViewById(rootView, id);
      if (clPhysicalHarm == null) {
        break missingId;
      }

      id = R.id.clSelling;
      TextView clSelling = ViewBindings.findChildViewById(rootView, id);
      if (clSelling == null) {
        break missingId;
      }

      id = R.id.clSexually;
      // The last lookup. Reaching the root cast below means all six TextViews were found.
      TextView clSexually = ViewBindings.findChildViewById(rootView, id);
      if (clSexually == null) {
        break missingId;
      }

      // This cast comes after every lookup. A missing TextView is therefore reported before a
      // wrong root type would fail with ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // rootView is cast a second time and passed alongside rlRoot, so both fields hold the same
      // RelativeLayout.
      return new ReportDialogBinding((RelativeLayout) rootView, cl18, clAbusive, clFake,
          clPhysicalHarm, clSelling, clSexually, rlRoot);
    }
    // Reached only when a lookup broke out. The message ends in the entry name, for instance
    // ":id/clFake".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
