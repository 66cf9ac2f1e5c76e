/*
 * Holds typed references to the four required child views of the item_chat_stream layout, which
 * has a ConstraintLayout root. inflate builds the tree and hands it to bind. bind looks up
 * ivProfileImage, ivTranslator, tvOriginalName and tvOriginalText in that order, then either
 * returns the binding or throws with the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ChatStreamItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivProfileImage;

  @NonNull
  public final ImageView ivTranslator;

  @NonNull
  public final TextView tvOriginalName;

  @NonNull
  public final TextView tvOriginalText;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ChatStreamItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivProfileImage, @NonNull ImageView ivTranslator,
      @NonNull TextView tvOriginalName, @NonNull TextView tvOriginalText) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.ivTranslator = ivTranslator;
    this.tvOriginalName = tvOriginalName;
    this.tvOriginalText = tvOriginalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is always the row view itself. Any
    // attaching is done by hand on the next lines, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStreamItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Worked case: if ivTranslator is missing, id already equals R.id.ivTranslator when
    // findChildViewById returns null. The break carries that id to the message below, and the two
    // text lookups are skipped.
    missingId: {
      id = R.id.ivProfileImage;
      RoundedImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ivTranslator;
      ImageView ivTranslator = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslator == null) {
        break missingId;
      }

      id = R.id.tvOriginalName;
      TextView tvOriginalName = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalName == null) {
        break missingId;
      }

      id = R.id.tvOriginalText;
      TextView tvOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all four lookups have succeeded.
      return new ChatStreamItemBinding((ConstraintLayout) rootView, ivProfileImage, ivTranslator,
          tvOriginalName, tvOriginalText);
    }
    // id is the value set just before the failed lookup, because every break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
