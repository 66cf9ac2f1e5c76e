/*
 * Wraps the country filter dialog layout in a holder whose typed fields give the search field,
 * retry button, progress bar, country list and error panel. Both inflate overloads end in bind,
 * and callers with an already inflated view can call bind directly. bind looks up each required
 * view by id and either builds the holder or throws, naming the first view it could not find. The
 * holder keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFeedCountryFilterBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final Button btnRetry;

  public final EditText etSearch;

  public final LinearLayout llCountries;

  public final LinearLayout llError;

  /**
   * Not found by id: bind stores the root itself here, so llRoot and getRoot() return the same
   * CoordinatorLayout.
   */
  public final CoordinatorLayout llRoot;

  public final ProgressBar pb;

  public final RecyclerView rvCountries;

  public final View viewBg;

  private DialogFeedCountryFilterBinding(CoordinatorLayout rootView,
      Button btnRetry, EditText etSearch, LinearLayout llCountries,
      LinearLayout llError, CoordinatorLayout llRoot, ProgressBar pb,
      RecyclerView rvCountries, View viewBg) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.etSearch = etSearch;
    this.llCountries = llCountries;
    this.llError = llError;
    this.llRoot = llRoot;
    this.pb = pb;
    this.rvCountries = rvCountries;
    this.viewBg = viewBg;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static DialogFeedCountryFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFeedCountryFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root, and the addView below attaches it once. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dailog_feed_country_filt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFeedCountryFilterBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llCountries;
      LinearLayout llCountries = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCountries == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a CoordinatorLayout fails here with
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout llRoot = (CoordinatorLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rvCountries;
      RecyclerView rvCountries = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new DialogFeedCountryFilterBinding((CoordinatorLayout) rootView, btnRetry, etSearch,
          llCountries, llError, llRoot, pb, rvCountries, viewBg);
    }
    // Only a break reaches this point. id still holds the lookup that returned null, and
    // getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
