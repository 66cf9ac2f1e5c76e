/*
 * Holds typed references to the views of one inflated coin-purchase layout, so callers reach them
 * without repeated lookups. The inflate overloads create the view tree and hand its root to bind.
 * bind resolves each required child in a fixed order and either builds the binding or throws,
 * naming the first view it could not find. Instances exist only through bind, so every public
 * field is non-null once a binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class BuyCoinsRandomBinding implements ViewBinding {
  /**
   * The inflated root; llBuyCoins refers to this same view, because bind takes both from one cast
   * of the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllOptions;

  @NonNull
  public final CardView cvFirst;

  @NonNull
  public final CardView cvSecond;

  /**
   * Not looked up by id: bind assigns the root itself here.
   */
  @NonNull
  public final LinearLayout llBuyCoins;

  @NonNull
  public final LinearLayout llCoins;

  @NonNull
  public final TextView tvCoinsAmount;

  @NonNull
  public final TextView tvCoinsAmount2;

  @NonNull
  public final TextView tvCoinsBalance;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMostPopular;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSave2;

  /**
   * Private, so only bind can build a binding, and only after every lookup has succeeded.
   */
  private BuyCoinsRandomBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAllOptions,
      @NonNull CardView cvFirst, @NonNull CardView cvSecond, @NonNull LinearLayout llBuyCoins,
      @NonNull LinearLayout llCoins, @NonNull TextView tvCoinsAmount,
      @NonNull TextView tvCoinsAmount2, @NonNull TextView tvCoinsBalance,
      @NonNull TextView tvDesc, @NonNull TextView tvMostPopular, @NonNull TextView tvMyCoins,
      @NonNull TextView tvPrice, @NonNull TextView tvPrice2, @NonNull TextView tvSave,
      @NonNull TextView tvSave2) {
    this.rootView = rootView;
    this.btnAllOptions = btnAllOptions;
    this.cvFirst = cvFirst;
    this.cvSecond = cvSecond;
    this.llBuyCoins = llBuyCoins;
    this.llCoins = llCoins;
    this.tvCoinsAmount = tvCoinsAmount;
    this.tvCoinsAmount2 = tvCoinsAmount2;
    this.tvCoinsBalance = tvCoinsBalance;
    this.tvDesc = tvDesc;
    this.tvMostPopular = tvMostPopular;
    this.tvMyCoins = tvMyCoins;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvSave = tvSave;
    this.tvSave2 = tvSave2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyCoinsRandomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyCoinsRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent is used only to build layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_buy_coins_random, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCoinsRandomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the failing lookup; for example, if both cvFirst and cvSecond were absent, the
    // lookups stop at cvFirst and the message names that id.
    missingId: {
      id = R.id.btnAllOptions;
      TextView btnAllOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOptions == null) {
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

      // findChildViewById searches beneath the root, so the root cannot be found by its own id and
      // is taken by cast instead; a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-view error.
      LinearLayout llBuyCoins = (LinearLayout) rootView;

      id = R.id.llCoins;
      LinearLayout llCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCoins == null) {
        break missingId;
      }

      id = R.id.tvCoinsAmount;
      TextView tvCoinsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsAmount == null) {
        break missingId;
      }

      id = R.id.tvCoinsAmount2;
      TextView tvCoinsAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsAmount2 == null) {
        break missingId;
      }

      id = R.id.tvCoinsBalance;
      TextView tvCoinsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsBalance == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMostPopular;
      TextView tvMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvMostPopular == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSave2;
      TextView tvSave2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSave2 == null) {
        break missingId;
      }

      // The same root cast is repeated here, so rootView and llBuyCoins end up as one object.
      return new BuyCoinsRandomBinding((LinearLayout) rootView, btnAllOptions, cvFirst, cvSecond,
          llBuyCoins, llCoins, tvCoinsAmount, tvCoinsAmount2, tvCoinsBalance, tvDesc, tvMostPopular,
          tvMyCoins, tvPrice, tvPrice2, tvSave, tvSave2);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
