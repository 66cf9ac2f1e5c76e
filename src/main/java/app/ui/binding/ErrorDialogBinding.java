/*
 * Gives typed access to the dialog_error layout, whose ConstraintLayout root holds one required
 * Button. inflate builds the view tree and delegates to bind, and bind finds the button and either
 * returns the wrapper or throws an exception that names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGot;

  private ErrorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGot) {
    this.rootView = rootView;
    this.btnGot = btnGot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnGot;
      // The cast assumes the view with this ID is a Button; a view of another class here raises
      // ClassCastException instead of the missing-view error.
      Button btnGot = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }

      return new ErrorDialogBinding((ConstraintLayout) rootView, btnGot);
    }
    // Reached only through the break, with id still holding the lookup that returned null;
    // getResourceName turns that ID into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
