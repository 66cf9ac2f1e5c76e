/*
 * Holds typed references to the RecyclerView and the empty-state TextView in the fragment_followrs
 * layout, whose root must be a RelativeLayout. The inflate overloads inflate that layout,
 * optionally add it to a parent, and pass the root to bind. bind resolves both ids in order and
 * throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class FollowersFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView rv;

  public final TextView tvEmpty;

  private FollowersFragmentBinding(RelativeLayout rootView, RecyclerView rv, TextView tvEmpty) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FollowersFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FollowersFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout params, yet the
    // returned view stays the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_followrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowersFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FollowersFragmentBinding((RelativeLayout) rootView, rv, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
