/*
 * Wraps the item_stream layout, whose root is a RoundableLayout, and exposes one ImageView and
 * three TextViews as final fields. inflate creates the views and passes them to bind. bind
 * resolves the four IDs in declaration order and either builds the instance or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;
import com.tistory.zladnrms.roundablelayout.RoundableLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StreamItemBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns the RoundableLayout type rather
   * than a plain View.
   */
  @NonNull
  private final RoundableLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvViewers;

  private StreamItemBinding(@NonNull RoundableLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvLive, @NonNull TextView tvName, @NonNull TextView tvViewers) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvLive = tvLive;
    this.tvName = tvName;
    this.tvViewers = tvViewers;
  }

  @Override
  @NonNull
  public RoundableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout params from parent. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivCover;
      // Each lookup casts to the field's type, so a view that has a matching ID but another class
      // fails with ClassCastException rather than the missing-view error.
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvLive;
      TextView tvLive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvViewers;
      TextView tvViewers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewers == null) {
        break missingId;
      }

      // The root cast requires a RoundableLayout; any other root type throws ClassCastException
      // here, after all four lookups have already succeeded.
      return new StreamItemBinding((RoundableLayout) rootView, ivCover, tvLive, tvName, tvViewers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
