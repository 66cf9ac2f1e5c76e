/*
 * Inflates or wraps the layout_buy_coins_private layout. The root itself is the only view the
 * binding exposes. bind does no child lookup: it checks for null and stores the same root, cast to
 * LinearLayout, in both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellania.androidapp.R;

/**
 * Binding for layout_buy_coins_private. The root is also held as llBuyCoins. It looks up no child.
 */
public final class PrivateBuyCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView and getRoot; there is no separate child.
   */
  @NonNull
  public final LinearLayout llBuyCoins;

  private PrivateBuyCoinsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBuyCoins) {
    this.rootView = rootView;
    this.llBuyCoins = llBuyCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateBuyCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateBuyCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buy_coins_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateBuyCoinsBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what makes a null root fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException at the first cast.
    return new PrivateBuyCoinsBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
