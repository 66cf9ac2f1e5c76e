/*
 * Binds the random-match dialog layout to five typed child views, resolved once by bind and held
 * in final fields; the inflate overloads create the root and then call bind, which throws if any
 * child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogRandomMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final LinearLayout llPopup;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvFree;

  private DialogRandomMatchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo,
      @NonNull LinearLayout llPopup, @NonNull RelativeLayout rlButton,
      @NonNull ShimmerLayout shimmer, @NonNull TextView tvFree) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.llPopup = llPopup;
    this.rlButton = rlButton;
    this.shimmer = shimmer;
    this.tvFree = tvFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRandomMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRandomMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_random_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRandomMatchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first one missing is reported below.
    int id;
    // A failed lookup breaks out to the throw with id still set to that lookup's id: if btnGo and
    // llPopup exist but rlButton does not, the message names rlButton.
    missingId: {
      id = R.id.btnGo;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.llPopup;
      LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
      if (llPopup == null) {
        break missingId;
      }

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // ShimmerLayout comes from a third-party library, and the view under this id must be that
      // class or the assignment fails with ClassCastException.
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the dialog layout's top element must be one.
      return new DialogRandomMatchBinding((ConstraintLayout) rootView, btnGo, llPopup, rlButton,
          shimmer, tvFree);
    }
    // getResourceName gives the id's full resource name for the message rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
