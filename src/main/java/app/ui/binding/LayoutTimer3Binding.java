/*
 * Holds the timer layout's seconds text view under its RelativeLayout root. The holder is created
 * by inflating the layout or by binding an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTimer3Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvSeconds;

  private LayoutTimer3Binding(RelativeLayout rootView, TextView tvSeconds) {
    this.rootView = rootView;
    this.tvSeconds = tvSeconds;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutTimer3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutTimer3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_timer_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutTimer3Binding bind(View rootView) {
    // id keeps the value being looked up, so the failure path after the labeled block can still
    // name it.
    int id;
    missingId: {
      id = R.id.tvSeconds;
      TextView tvSeconds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      return new LayoutTimer3Binding((RelativeLayout) rootView, tvSeconds);
    }
    // There is only one lookup, so this path always reports tvSeconds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
