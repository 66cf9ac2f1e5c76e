/*
 * Binds layout_media_chooser, a RelativeLayout holding a send button and a RecyclerView. bind
 * requires both children by id and throws a NullPointerException naming whichever is missing
 * first. It assigns the root itself to rlMediaChooser. No adapter or listener is set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class LayoutMediaChooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RelativeLayout rlMediaChooser;

  @NonNull
  public final RecyclerView rvLocalMedia;

  private LayoutMediaChooserBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull RelativeLayout rlMediaChooser, @NonNull RecyclerView rvLocalMedia) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.rlMediaChooser = rlMediaChooser;
    this.rvLocalMedia = rvLocalMedia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_media_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btnSend, then rvLocalMedia; if both are absent, only btnSend is reported. A
   * root that is not a RelativeLayout throws ClassCastException at the cast between the two
   * lookups, before rvLocalMedia is checked.
   */
  @NonNull
  public static LayoutMediaChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since findChildViewById looks only among the
      // root's children; rlMediaChooser and getRoot() are the same view.
      RelativeLayout rlMediaChooser = (RelativeLayout) rootView;

      id = R.id.rvLocalMedia;
      RecyclerView rvLocalMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalMedia == null) {
        break missingId;
      }

      return new LayoutMediaChooserBinding((RelativeLayout) rootView, btnSend, rlMediaChooser,
          rvLocalMedia);
    }
    // Reached only through a break, so id is R.id.btnSend or R.id.rvLocalMedia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
