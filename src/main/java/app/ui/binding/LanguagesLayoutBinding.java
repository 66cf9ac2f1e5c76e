/*
 * Binds layout_languages. bind finds seven required descendants: an EditText, two ImageViews, two
 * RelativeLayouts, a RecyclerView and a TextView. It reuses the LinearLayout root as llLanguages.
 * Lookups run in declaration order with the root cast placed between them, and the first missing
 * id stops the process with a NullPointerException naming it. Any link between etSearch and
 * rvLanguages, or between the image views and the RelativeLayouts, is left to the code holding the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LanguagesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as found; no text watcher is attached here, so reacting to input needs a listener set
   * by the caller.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSwitchDetect;

  @NonNull
  public final ImageView ivSwitchTranslation;

  /**
   * The root itself, not a child found by id, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llLanguages;

  @NonNull
  public final RelativeLayout rlDetect;

  @NonNull
  public final RelativeLayout rlTranslation;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final TextView tvCurrent;

  private LanguagesLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivSwitchDetect, @NonNull ImageView ivSwitchTranslation,
      @NonNull LinearLayout llLanguages, @NonNull RelativeLayout rlDetect,
      @NonNull RelativeLayout rlTranslation, @NonNull RecyclerView rvLanguages,
      @NonNull TextView tvCurrent) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSwitchDetect = ivSwitchDetect;
    this.ivSwitchTranslation = ivSwitchTranslation;
    this.llLanguages = llLanguages;
    this.rlDetect = rlDetect;
    this.rlTranslation = rlTranslation;
    this.rvLanguages = rvLanguages;
    this.tvCurrent = tvCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the layout root as the return value for bind. A true flag needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup. For example, if etSearch and both image views
    // exist but rlTranslation does not, the break leaves id at R.id.rlTranslation and the message
    // names it.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSwitchDetect;
      ImageView ivSwitchDetect = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchDetect == null) {
        break missingId;
      }

      id = R.id.ivSwitchTranslation;
      ImageView ivSwitchTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTranslation == null) {
        break missingId;
      }

      // Placed after the two ImageView lookups. If either of those is missing, the
      // NullPointerException comes first; otherwise a root that is not a LinearLayout throws
      // ClassCastException here, before rlDetect is checked.
      LinearLayout llLanguages = (LinearLayout) rootView;

      id = R.id.rlDetect;
      RelativeLayout rlDetect = ViewBindings.findChildViewById(rootView, id);
      if (rlDetect == null) {
        break missingId;
      }

      id = R.id.rlTranslation;
      RelativeLayout rlTranslation = ViewBindings.findChildViewById(rootView, id);
      if (rlTranslation == null) {
        break missingId;
      }

      id = R.id.rvLanguages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      // Every lookup succeeded. rootView and llLanguages are both the same cast root.
      return new LanguagesLayoutBinding((LinearLayout) rootView, etSearch, ivSwitchDetect,
          ivSwitchTranslation, llLanguages, rlDetect, rlTranslation, rvLanguages, tvCurrent);
    }
    // getResourceName maps the int back to a name of the form package:id/entry, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
