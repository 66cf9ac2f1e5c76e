/*
 * Binds the layout_po_2 layout, rooted at a LinearLayout, to ten required child views: two
 * RelativeLayouts, a FrameLayout, a LinearLayout and six TextViews. Both inflate overloads create
 * the tree and pass its root to bind. bind resolves each id in a fixed order and raises
 * NullPointerException naming the first one absent; otherwise it builds the object through the
 * private constructor. No public field refers to the root; it is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class PriceOfferBinding implements ViewBinding {
    /**
     * Returned by getRoot. No public field aliases it, unlike the child views, which each have
     * their own field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flInflate;

    @NonNull
    public final LinearLayout llPrice;

    @NonNull
    public final RelativeLayout rlInflateTimer;

    @NonNull
    public final RelativeLayout rlTimer;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvFor;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceWas;

    @NonNull
    public final TextView tvSeconds;

    @NonNull
    public final TextView tvTitle;

    private PriceOfferBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flInflate,
            @NonNull LinearLayout llPrice, @NonNull RelativeLayout rlInflateTimer,
            @NonNull RelativeLayout rlTimer, @NonNull TextView tvCoins, @NonNull TextView tvFor,
            @NonNull TextView tvPrice, @NonNull TextView tvPriceWas, @NonNull TextView tvSeconds,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flInflate = flInflate;
        this.llPrice = llPrice;
        this.rlInflateTimer = rlInflateTimer;
        this.rlTimer = rlTimer;
        this.tvCoins = tvCoins;
        this.tvFor = tvFor;
        this.tvPrice = tvPrice;
        this.tvPriceWas = tvPriceWas;
        this.tvSeconds = tvSeconds;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PriceOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root's layout_ attributes have no container to produce
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PriceOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached because attaching during inflation would return the parent instead of
        // the LinearLayout root that bind casts. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.layout_po_2, parent, false);
        if (attachToParent) {
            // attachToParent true is valid only with a non-null parent; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PriceOfferBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is updated before every lookup, so leaving the block keeps the id that was not
            // found. The order below fixes which view is named when several are absent.
            id = R.id.flInflate;
            FrameLayout flInflate = ViewBindings.findChildViewById(rootView, id);
            if (flInflate == null) {
                break missingId;
            }

            id = R.id.llPrice;
            LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.rlInflateTimer;
            RelativeLayout rlInflateTimer = ViewBindings.findChildViewById(rootView, id);
            if (rlInflateTimer == null) {
                break missingId;
            }

            id = R.id.rlTimer;
            RelativeLayout rlTimer = ViewBindings.findChildViewById(rootView, id);
            if (rlTimer == null) {
                break missingId;
            }

            id = R.id.tvCoins;
            TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tvFor;
            TextView tvFor = ViewBindings.findChildViewById(rootView, id);
            if (tvFor == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPriceWas;
            TextView tvPriceWas = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceWas == null) {
                break missingId;
            }

            id = R.id.tvSeconds;
            TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
            if (tvSeconds == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast happens only after all ten lookups. A root that is not a LinearLayout
            // raises ClassCastException then, instead of the missing-view error.
            return new PriceOfferBinding((LinearLayout) rootView, flInflate, llPrice,
                    rlInflateTimer, rlTimer, tvCoins, tvFor, tvPrice, tvPriceWas, tvSeconds,
                    tvTitle);
        }
        // Example: if rlTimer is the first absent view, flInflate, llPrice and rlInflateTimer were
        // found, id still holds R.id.rlTimer, and its full resource name follows the message
        // prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
