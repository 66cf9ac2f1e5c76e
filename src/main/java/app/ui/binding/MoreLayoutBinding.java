/*
 * Binds layout_more: a LinearLayout root holding a cancel button and several LinearLayout rows.
 * bind searches for the button and six rows by ID, takes llBottom to be the root itself, and
 * returns an instance only when all are present. inflate creates the tree first and then hands it
 * to bind. getRoot and llBottom return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class MoreLayoutBinding implements ViewBinding {
  public final Button btnCancel;

  /**
   * Same object as rootView and getRoot(). It is never looked up, so it can never be the cause of
   * the missing-view error.
   */
  public final LinearLayout llBottom;

  public final LinearLayout llCopy;

  public final LinearLayout llFacebook;

  public final LinearLayout llMore;

  public final LinearLayout llNotInterested;

  public final LinearLayout llReport;

  public final LinearLayout llWhatsApp;

  private final LinearLayout rootView;

  private MoreLayoutBinding(LinearLayout rootView, Button btnCancel, LinearLayout llBottom,
      LinearLayout llCopy, LinearLayout llFacebook, LinearLayout llMore, LinearLayout llNotInterested,
      LinearLayout llReport, LinearLayout llWhatsApp) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llBottom = llBottom;
    this.llCopy = llCopy;
    this.llFacebook = llFacebook;
    this.llMore = llMore;
    this.llNotInterested = llNotInterested;
    this.llReport = llReport;
    this.llWhatsApp = llWhatsApp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MoreLayoutBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Unchecked cast of the root: a root that is not a LinearLayout throws ClassCastException
      // here, after btnCancel is found but before any row is searched.
      LinearLayout llBottom = (LinearLayout) rootView;

      id = R.id.llCopy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llFacebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llNotInterested;
      LinearLayout llNotInterested = ViewBindings.findChildViewById(rootView, id);
      if (llNotInterested == null) {
        break missingId;
      }

      id = R.id.llReport;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.llWhatsApp;
      LinearLayout llWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsApp == null) {
        break missingId;
      }

      // rootView and llBottom are the same reference, cast twice from the argument.
      return new MoreLayoutBinding((LinearLayout) rootView, btnCancel, llBottom, llCopy,
          llFacebook, llMore, llNotInterested, llReport, llWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking llReport passes the llCopy, llFacebook, llMore and llNotInterested
    // checks and breaks with id set to R.id.llReport. llWhatsApp is never searched, and the
    // message names llReport.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MoreLayoutBinding inflate(LayoutInflater inflater) {
    // A null parent means layout_ attributes on the root of layout_more are ignored by the
    // inflater.
    return inflate(inflater, null, false);
  }

  public static MoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attaching happens below and
    // occurs before bind, so a bind failure leaves root inside parent.
    View root = inflater.inflate(R.layout.layout_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
