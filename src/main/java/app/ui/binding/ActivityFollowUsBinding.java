/*
 * Holds typed references to the views of the activity_follow_us layout so callers read fields
 * instead of repeating id lookups. Either inflate overload creates the view tree and passes its
 * root to bind. bind looks up each required child by id, wraps the loading and toolbar children in
 * their own bindings, and builds the immutable instance. If a required view is absent, bind stops
 * at the first gap and throws a NullPointerException naming that id, so a partly filled binding is
 * never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

/**
 * Binding for ActivityFollowUs.
 */
public final class ActivityFollowUsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the layout root must be
   * one or a ClassCastException follows.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout ivImage;

  /**
   * Holds a LoadingBinding built from the child with id loading, not the raw view; toolbar follows
   * the same pattern with ToolbarBinding.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private ActivityFollowUsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpload,
      @NonNull ImageView iv, @NonNull ConstraintLayout ivImage, @NonNull LoadingBinding loading,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.iv = iv;
    this.ivImage = ivImage;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned View is the layout root itself, which bind needs.
    // Attaching is done by hand below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_follow_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowUsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break the exception below reports exactly
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ConstraintLayout ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityFollowUsBinding((RelativeLayout) rootView, btnUpload, iv, ivImage,
          binding_loading, binding_toolbar, tvDesc, tvName);
    }
    // Reached only through a break; if btnUpload and iv exist but ivImage does not, id still holds
    // R.id.ivImage and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
