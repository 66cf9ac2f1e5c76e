/*
 * Wraps the layout_loading view, whose root is a RelativeLayout, with no child lookups: bind just
 * casts the given view and stores it twice, as rootView and as the loading field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.sellania.androidapp.R;

public final class LoadingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout loading;

  private LoadingBinding(RelativeLayout rootView, RelativeLayout loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    // With no id lookup that could fail, this explicit null check is the only guard; its message
    // names the parameter rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RelativeLayout loading = (RelativeLayout) rootView;

    return new LoadingBinding((RelativeLayout) rootView, loading);
  }
}
