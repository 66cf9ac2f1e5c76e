/*
 * Wraps the inflated buy-coins layout and holds a typed reference to each of its required child
 * views, so callers reach every widget through a field instead of repeated id lookups. Either
 * inflate overload builds the tree from R.layout.layout_buy_coins and passes it to bind. bind can
 * also be used on its own for a tree that is already inflated. It resolves every child and then
 * calls the private constructor, so a returned binding never has a null field. The root
 * LinearLayout is exposed both through getRoot() and as the llBuyCoins field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class BuyCoinsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). After bind it is the same object as
   * llBuyCoins.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllOptions;

  @NonNull
  public final ConstraintLayout clLabel;

  @NonNull
  public final CardView cvFirst;

  @NonNull
  public final CardView cvSecond;

  @NonNull
  public final TextView ivTopUp;

  /**
   * Not found by id: bind fills this field with the root view itself.
   */
  @NonNull
  public final LinearLayout llBuyCoins;

  @NonNull
  public final LinearLayout llTimerBalance;

  @NonNull
  public final LinearLayout llTopUp;

  @NonNull
  public final ShimmerLayout shimmerLabel;

  @NonNull
  public final ShimmerLayout shimmerOptions;

  @NonNull
  public final TextView tvCoinsBalance;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvPriceFirst;

  @NonNull
  public final TextView tvPriceSecond;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTopUpDesc;

  @NonNull
  public final TextView tvTopUpTitle;

  @NonNull
  public final View viewLabel;

  @NonNull
  public final View viewTop2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references and checks nothing itself.
   */
  private BuyCoinsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAllOptions,
      @NonNull ConstraintLayout clLabel, @NonNull CardView cvFirst, @NonNull CardView cvSecond,
      @NonNull TextView ivTopUp, @NonNull LinearLayout llBuyCoins,
      @NonNull LinearLayout llTimerBalance, @NonNull LinearLayout llTopUp,
      @NonNull ShimmerLayout shimmerLabel, @NonNull ShimmerLayout shimmerOptions,
      @NonNull TextView tvCoinsBalance, @NonNull TextView tvLabel, @NonNull TextView tvMyCoins,
      @NonNull TextView tvPriceFirst, @NonNull TextView tvPriceSecond, @NonNull TextView tvTimer,
      @NonNull TextView tvTopUpDesc, @NonNull TextView tvTopUpTitle, @NonNull View viewLabel,
      @NonNull View viewTop2) {
    this.rootView = rootView;
    this.btnAllOptions = btnAllOptions;
    this.clLabel = clLabel;
    this.cvFirst = cvFirst;
    this.cvSecond = cvSecond;
    this.ivTopUp = ivTopUp;
    this.llBuyCoins = llBuyCoins;
    this.llTimerBalance = llTimerBalance;
    this.llTopUp = llTopUp;
    this.shimmerLabel = shimmerLabel;
    this.shimmerOptions = shimmerOptions;
    this.tvCoinsBalance = tvCoinsBalance;
    this.tvLabel = tvLabel;
    this.tvMyCoins = tvMyCoins;
    this.tvPriceFirst = tvPriceFirst;
    this.tvPriceSecond = tvPriceSecond;
    this.tvTimer = tvTimer;
    this.tvTopUpDesc = tvTopUpDesc;
    this.tvTopUpTitle = tvTopUpTitle;
    this.viewLabel = viewLabel;
    this.viewTop2 = viewTop2;
  }

  /**
   * The return type is narrowed from the interface's View to LinearLayout, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to build
   * LayoutParams from, and the result is left detached.
   */
  @NonNull
  public static BuyCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. The parent is only used so the inflater can create
    // matching LayoutParams, and attaching is done by hand below, so that bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_buy_coins, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and either returns a fully populated binding or throws. It
   * never returns a partial one.
   */
  @NonNull
  public static BuyCoinsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Worked case: if clLabel is absent, btnAllOptions is found first, then id is set to
    // R.id.clLabel and its lookup returns null. The break jumps past the return with id still
    // holding R.id.clLabel, and none of the later lookups run.
    missingId: {
      id = R.id.btnAllOptions;
      TextView btnAllOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOptions == null) {
        break missingId;
      }

      id = R.id.clLabel;
      ConstraintLayout clLabel = ViewBindings.findChildViewById(rootView, id);
      if (clLabel == null) {
        break missingId;
      }

      id = R.id.cvFirst;
      CardView cvFirst = ViewBindings.findChildViewById(rootView, id);
      if (cvFirst == null) {
        break missingId;
      }

      id = R.id.cvSecond;
      CardView cvSecond = ViewBindings.findChildViewById(rootView, id);
      if (cvSecond == null) {
        break missingId;
      }

      id = R.id.ivTopUp;
      TextView ivTopUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTopUp == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a LinearLayout fails here
      // with a ClassCastException before the remaining lookups run.
      LinearLayout llBuyCoins = (LinearLayout) rootView;

      id = R.id.llTimerBalance;
      LinearLayout llTimerBalance = ViewBindings.findChildViewById(rootView, id);
      if (llTimerBalance == null) {
        break missingId;
      }

      id = R.id.llTopUp;
      LinearLayout llTopUp = ViewBindings.findChildViewById(rootView, id);
      if (llTopUp == null) {
        break missingId;
      }

      id = R.id.shimmerLabel;
      ShimmerLayout shimmerLabel = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLabel == null) {
        break missingId;
      }

      id = R.id.shimmerOptions;
      ShimmerLayout shimmerOptions = ViewBindings.findChildViewById(rootView, id);
      if (shimmerOptions == null) {
        break missingId;
      }

      id = R.id.tvCoinsBalance;
      TextView tvCoinsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsBalance == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tvPriceFirst;
      TextView tvPriceFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFirst == null) {
        break missingId;
      }

      id = R.id.tvPriceSecond;
      TextView tvPriceSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSecond == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTopUpDesc;
      TextView tvTopUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUpDesc == null) {
        break missingId;
      }

      id = R.id.tvTopUpTitle;
      TextView tvTopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUpTitle == null) {
        break missingId;
      }

      id = R.id.viewLabel;
      View viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      id = R.id.viewTop2;
      View viewTop2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop2 == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the rootView field and llBuyCoins
      // hold the same LinearLayout.
      return new BuyCoinsBinding((LinearLayout) rootView, btnAllOptions, clLabel, cvFirst, cvSecond,
          ivTopUp, llBuyCoins, llTimerBalance, llTopUp, shimmerLabel, shimmerOptions, tvCoinsBalance,
          tvLabel, tvMyCoins, tvPriceFirst, tvPriceSecond, tvTimer, tvTopUpDesc, tvTopUpTitle,
          viewLabel, viewTop2);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means callers never receive a binding with a missing
    // required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
