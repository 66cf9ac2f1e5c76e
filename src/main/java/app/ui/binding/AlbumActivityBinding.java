/*
 * Wraps the album activity layout, a LinearLayout root holding a RecyclerView and a toolbar, in
 * typed fields. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * required child, wraps the toolbar in its own ToolbarBinding and constructs the instance. If a
 * child is absent, bind throws a NullPointerException that names that child's resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlbumActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds a nested binding built over the child with ID toolbar, not that child view itself, so
   * the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private AlbumActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it. The false flag keeps the view
    // detached, so it is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only after both lookups succeed, so a missing rv stops bind
      // before the toolbar is wrapped.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new AlbumActivityBinding((LinearLayout) rootView, rv, binding_toolbar);
    }
    // Reached only through a break, because the labelled block otherwise returns. getResourceName
    // yields the package:type/entry form, so a missing toolbar gives a message ending in
    // ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
