/*
 * Binds the views of dialog_survey, whose root is a CoordinatorLayout, to final typed fields. The
 * inflate overloads build the tree and call bind. bind finds each required child by id, exposes
 * the root itself as llRoot, and turns the child with id loading into a LoadingBinding. A missing
 * child stops bind at once and surfaces as a NullPointerException naming that id. A root or child
 * of the wrong class surfaces as a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogSurveyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnContinue;

  /**
   * An EditText, so bind needs an editable text view under id etOther; a plain TextView there
   * fails the cast.
   */
  @NonNull
  public final EditText etOther;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llOther;

  /**
   * Same object as rootView and getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout llRoot;

  /**
   * A nested binding built by LoadingBinding.bind from the view with id loading, stored in place
   * of the raw view.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final TextView tvSymbols;

  @NonNull
  public final RoundedImageView viewBgPopup;

  private DialogSurveyBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnContinue,
      @NonNull EditText etOther, @NonNull LinearLayout ll, @NonNull LinearLayout llOther,
      @NonNull CoordinatorLayout llRoot, @NonNull LoadingBinding loading,
      @NonNull RelativeLayout rlDialog, @NonNull ShimmerLayout shimmer, @NonNull TextView tvCoins,
      @NonNull TextView tvPS, @NonNull TextView tvSymbols,
      @NonNull RoundedImageView viewBgPopup) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etOther = etOther;
    this.ll = ll;
    this.llOther = llOther;
    this.llRoot = llRoot;
    this.loading = loading;
    this.rlDialog = rlDialog;
    this.shimmer = shimmer;
    this.tvCoins = tvCoins;
    this.tvPS = tvPS;
    this.tvSymbols = tvSymbols;
    this.viewBgPopup = viewBgPopup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root. Attaching is done by hand
    // below, and requesting it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurveyBinding bind(@NonNull View rootView) {
    // id records the lookup in progress; a break carries it to the exception, which names the
    // first missing view in the order below.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etOther;
      EditText etOther = ViewBindings.findChildViewById(rootView, id);
      if (etOther == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llOther;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      // Cast, not looked up, so id keeps R.id.llOther. A root that is not a CoordinatorLayout
      // fails here only after btnContinue, etOther, ll and llOther were found.
      CoordinatorLayout llRoot = (CoordinatorLayout) rootView;

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the null check, so LoadingBinding.bind never gets null; any exception it
      // throws passes straight out of this method.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.rlDialog;
      RelativeLayout rlDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlDialog == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvPS;
      TextView tvPS = ViewBindings.findChildViewById(rootView, id);
      if (tvPS == null) {
        break missingId;
      }

      id = R.id.tvSymbols;
      TextView tvSymbols = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbols == null) {
        break missingId;
      }

      id = R.id.viewBgPopup;
      RoundedImageView viewBgPopup = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPopup == null) {
        break missingId;
      }

      return new DialogSurveyBinding((CoordinatorLayout) rootView, btnContinue, etOther, ll,
          llOther, llRoot, binding_loading, rlDialog, shimmer, tvCoins, tvPS, tvSymbols,
          viewBgPopup);
    }
    // For instance, with all views up to tvCoins present and tvPS absent, id is R.id.tvPS and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
