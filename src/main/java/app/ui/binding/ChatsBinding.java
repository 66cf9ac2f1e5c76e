/*
 * Binds the fragment_chats view tree under a RelativeLayout root, exposing typed fields for its
 * list, scroll area, filter texts and status views. The loading field is not a plain view but a
 * nested LoadingBinding, built by passing the view found under R.id.loading to
 * LoadingBinding.bind, so this binding holds a second binding object. inflate produces the tree
 * and delegates to bind, which fails with a NullPointerException naming the first required id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class ChatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final HorizontalScrollView hsvMessages;

  @NonNull
  public final LinearLayout llNotifDisabled;

  /**
   * A nested binding over the included loading layout, not the raw view found under R.id.loading.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvYouTurn;

  /**
   * Private and store-only: the caller, bind, has already null-checked every argument, including
   * the nested binding.
   */
  private ChatsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout clContent,
      @NonNull HorizontalScrollView hsvMessages, @NonNull LinearLayout llNotifDisabled,
      @NonNull LoadingBinding loading, @NonNull RecyclerView rv, @NonNull TextView tvAll,
      @NonNull TextView tvEmpty, @NonNull TextView tvFav, @NonNull TextView tvYouTurn) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.hsvMessages = hsvMessages;
    this.llNotifDisabled = llNotifDisabled;
    this.loading = loading;
    this.rv = rv;
    this.tvAll = tvAll;
    this.tvEmpty = tvEmpty;
    this.tvFav = tvFav;
    this.tvYouTurn = tvYouTurn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attaching, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    // A true flag with a null parent fails on addView, so callers must pass a parent whenever they
    // ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The order of the lookups below decides which id is reported when several are missing. For
    // example, with both rv and tvFav absent, only rv is named, because the break happens before
    // tvFav is reached.
    missingId: {
      id = R.id.clContent;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.hsvMessages;
      HorizontalScrollView hsvMessages = ViewBindings.findChildViewById(rootView, id);
      if (hsvMessages == null) {
        break missingId;
      }

      id = R.id.llNotifDisabled;
      LinearLayout llNotifDisabled = ViewBindings.findChildViewById(rootView, id);
      if (llNotifDisabled == null) {
        break missingId;
      }

      id = R.id.loading;
      // Found as a plain View because it is the root of an included layout whose concrete type is
      // left to LoadingBinding.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Built before the remaining lookups. If a later id is missing, the break drops this nested
      // binding along with the views already found.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tvYouTurn;
      TextView tvYouTurn = ViewBindings.findChildViewById(rootView, id);
      if (tvYouTurn == null) {
        break missingId;
      }

      // binding_loading is stored rather than the raw loading view. The cast assumes the layout
      // root is a RelativeLayout.
      return new ChatsBinding((RelativeLayout) rootView, clContent, hsvMessages, llNotifDisabled,
          binding_loading, rv, tvAll, tvEmpty, tvFav, tvYouTurn);
    }
    // Only a break reaches this line, so id is the one whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
