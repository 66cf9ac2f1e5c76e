/*
 * Wraps the layout_transparent layout, whose root view is also the one view it exposes. bind
 * performs no child lookups and no cast: it checks rootView for null and stores that same View as
 * both rootView and viewTransparent. The inflate overloads create the layout and route it through
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;

public final class TransparentLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Always the same object as the root, because bind assigns rootView to it directly.
   */
  @NonNull
  public final View viewTransparent;

  private TransparentLayoutBinding(@NonNull View rootView, @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here. attachToParent alone decides whether addView runs below.
    View root = inflater.inflate(R.layout.layout_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentLayoutBinding bind(@NonNull View rootView) {
    // The only check bind performs, with the message "rootView". A null argument fails here before
    // any field is set.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root itself is the transparent view. Any View type is
    // accepted.
    View viewTransparent = rootView;

    return new TransparentLayoutBinding(rootView, viewTransparent);
  }
}
