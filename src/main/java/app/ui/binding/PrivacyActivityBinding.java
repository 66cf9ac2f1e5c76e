/*
 * Binds activity_privacy: a LinearLayout root holding an included toolbar and a WebView. bind
 * finds the toolbar view and wraps it in a ToolbarBinding, then finds the WebView. inflate creates
 * the tree before calling bind. Callers get the toolbar's binding and the WebView through final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class PrivacyActivityBinding implements ViewBinding {
  /**
   * A nested binding of the included toolbar, not the toolbar view itself.
   */
  public final ToolbarBinding toolbar;

  public final WebView webView;

  private final LinearLayout rootView;

  private PrivacyActivityBinding(LinearLayout rootView, ToolbarBinding toolbar, WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PrivacyActivityBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound before the WebView is searched, so an exception from ToolbarBinding.bind surfaces
      // even when webView is also missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a wrong root type is reported only after both
      // children are found.
      return new PrivacyActivityBinding((LinearLayout) rootView, binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PrivacyActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrivacyActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attaching happens below, before
    // bind runs.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
