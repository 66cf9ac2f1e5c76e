/*
 * Collects the views of the fragment_history layout: a content LinearLayout, a
 * HorizontalScrollView, a RecyclerView, five TextViews and a nested LoadingBinding for the
 * included loading view. inflate builds the layout and delegates to bind. bind resolves each id in
 * the listed order, stopping at the first absent one and throwing a NullPointerException whose
 * message carries that id's resource name. The result keeps the RelativeLayout root for getRoot
 * and exposes each child through a final public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class HistoryFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout clContent;

  public final HorizontalScrollView hsvCalls;

  public final LoadingBinding loading;

  public final RecyclerView rv;

  public final TextView tvActive;

  public final TextView tvAll2;

  public final TextView tvEmpty;

  public final TextView tvPrivate;

  public final TextView tvRandom;

  private HistoryFragmentBinding(RelativeLayout rootView, LinearLayout clContent,
      HorizontalScrollView hsvCalls, LoadingBinding loading, RecyclerView rv, TextView tvActive,
      TextView tvAll2, TextView tvEmpty, TextView tvPrivate, TextView tvRandom) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.hsvCalls = hsvCalls;
    this.loading = loading;
    this.rv = rv;
    this.tvActive = tvActive;
    this.tvAll2 = tvAll2;
    this.tvEmpty = tvEmpty;
    this.tvPrivate = tvPrivate;
    this.tvRandom = tvRandom;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HistoryFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls
   * parent.addView.
   */
  public static HistoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryFragmentBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that failed;
    // views earlier in the order were found, and later ones were never searched.
    missingId: {
      id = R.id.clContent;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.hsvCalls;
      HorizontalScrollView hsvCalls = ViewBindings.findChildViewById(rootView, id);
      if (hsvCalls == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View because it is the root of an included layout that
      // LoadingBinding.bind then wraps; the null check must come first, since that bind throws its
      // own exception on null.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvActive;
      TextView tvActive = ViewBindings.findChildViewById(rootView, id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tvAll2;
      TextView tvAll2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAll2 == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      // rootView is cast, not looked up: the layout root must be a RelativeLayout, or a
      // ClassCastException escapes instead of the missing-id message.
      return new HistoryFragmentBinding((RelativeLayout) rootView, clContent, hsvCalls, binding_loading, rv, tvActive, tvAll2, tvEmpty, tvPrivate, tvRandom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
