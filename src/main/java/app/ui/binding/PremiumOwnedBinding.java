/*
 * Wraps the fragment_premium_owned layout in an object that holds its root LinearLayout and twelve
 * child views, arranged as a First set and a Second set of matching card, shimmer and text views.
 * inflate builds the tree from the layout resource and hands it to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind resolves each id in turn and aborts with a
 * NullPointerException naming the first missing id. Only after that does it build the instance
 * through the private constructor, whose fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * View Binding für das Layout fragment_premium_owned.xml
 */
public final class PremiumOwnedBinding implements ViewBinding {
    /**
     * Always the view passed to bind; a layout whose root is another class fails at the
     * LinearLayout cast there.
     */
    private final LinearLayout rootView;

    /**
     * Each First field has a Second counterpart of the same type, and the two are resolved from
     * distinct ids, so they never refer to the same view.
     */
    public final CardView cvFirst;

    public final CardView cvSecond;

    /**
     * Held as a plain reference; nothing here starts or stops its shimmer, so that is up to the
     * caller.
     */
    public final ShimmerLayout shimmerSaleFirst;

    public final ShimmerLayout shimmerSaleSecond;

    public final TextView tvCoinsAmountFirst;

    public final TextView tvCoinsAmountSecond;

    public final TextView tvPriceFirst;

    public final TextView tvPriceSecond;

    public final TextView tvPriceWasFirst;

    public final TextView tvPriceWasSecond;

    public final TextView tvSaleFirst;

    public final TextView tvSaleSecond;

    /**
     * Konstruktor für das View-Binding-Objekt.
     */
    private PremiumOwnedBinding(LinearLayout rootView, CardView cvFirst,
            CardView cvSecond, ShimmerLayout shimmerSaleFirst,
            ShimmerLayout shimmerSaleSecond, TextView tvCoinsAmountFirst,
            TextView tvCoinsAmountSecond, TextView tvPriceFirst,
            TextView tvPriceSecond, TextView tvPriceWasFirst,
            TextView tvPriceWasSecond, TextView tvSaleFirst,
            TextView tvSaleSecond) {
        // Reached only from bind after every lookup has succeeded, so no field here is ever null.
        this.rootView = rootView;
        this.cvFirst = cvFirst;
        this.cvSecond = cvSecond;
        this.shimmerSaleFirst = shimmerSaleFirst;
        this.shimmerSaleSecond = shimmerSaleSecond;
        this.tvCoinsAmountFirst = tvCoinsAmountFirst;
        this.tvCoinsAmountSecond = tvCoinsAmountSecond;
        this.tvPriceFirst = tvPriceFirst;
        this.tvPriceSecond = tvPriceSecond;
        this.tvPriceWasFirst = tvPriceWasFirst;
        this.tvPriceWasSecond = tvPriceWasSecond;
        this.tvSaleFirst = tvSaleFirst;
        this.tvSaleSecond = tvSaleSecond;
    }

    /**
     * Gibt das Root-Layout zurück, das dieses View-Binding darstellt.
     */
    @Override
    public LinearLayout getRoot() {
        // Returns the exact view given to bind; when attachToParent was true, it is already a
        // child of parent.
        return rootView;
    }

    /**
     * "Bläht" (inflate) das Root-Layout dieses View-Bindings auf.
     *
     * @return Das neue {@link PremiumOwnedBinding}-Objekt
     */
    public static PremiumOwnedBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached; the caller
        // adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    /**
     * "Bläht" (inflate) das Root-Layout dieses View-Bindings auf.
     *
     * @param inflater LayoutInflater zum Aufblähen des Layouts
     * @param parent   Optionale Parent-ViewGroup
     * @param attachToParent Ob das Layout direkt an die Parent-ViewGroup angehängt wird
     * @return Das neue {@link PremiumOwnedBinding}-Objekt
     */
    public static PremiumOwnedBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself rather than parent; parent
        // only contributes layout params here.
        View root = inflater.inflate(R.layout.fragment_premium_owned, parent, false);
        // This is a manual attach, so calling with attachToParent true and a null parent throws
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bindet das vorhandene Root-View-Objekt mit diesem View-Binding.
     *
     * @param rootView Das eingeflatete Root-Layout
     * @return Das resultierende {@link PremiumOwnedBinding}-Objekt
     */
    public static PremiumOwnedBinding bind(View rootView) {
        // Sharing one id variable lets every failure path pass the id of the lookup that just
        // returned null.
        int id;

        id = R.id.cvFirst;
        // A null result means rootView has no descendant with this id, while a view of a different
        // class under the id throws ClassCastException at this assignment.
        CardView cvFirst = ViewBindings.findChildViewById(rootView, id);
        // Checks run in field order, so if both cvFirst and cvSecond were absent, only cvFirst
        // would be reported.
        if (cvFirst == null) throwMissingViewError(rootView, id);

        id = R.id.cvSecond;
        CardView cvSecond = ViewBindings.findChildViewById(rootView, id);
        if (cvSecond == null) throwMissingViewError(rootView, id);

        id = R.id.shimmerSaleFirst;
        ShimmerLayout shimmerSaleFirst = ViewBindings.findChildViewById(rootView, id);
        if (shimmerSaleFirst == null) throwMissingViewError(rootView, id);

        id = R.id.shimmerSaleSecond;
        ShimmerLayout shimmerSaleSecond = ViewBindings.findChildViewById(rootView, id);
        if (shimmerSaleSecond == null) throwMissingViewError(rootView, id);

        id = R.id.tvCoinsAmountFirst;
        TextView tvCoinsAmountFirst = ViewBindings.findChildViewById(rootView, id);
        if (tvCoinsAmountFirst == null) throwMissingViewError(rootView, id);

        id = R.id.tvCoinsAmountSecond;
        TextView tvCoinsAmountSecond = ViewBindings.findChildViewById(rootView, id);
        if (tvCoinsAmountSecond == null) throwMissingViewError(rootView, id);

        id = R.id.tvPriceFirst;
        TextView tvPriceFirst = ViewBindings.findChildViewById(rootView, id);
        if (tvPriceFirst == null) throwMissingViewError(rootView, id);

        id = R.id.tvPriceSecond;
        TextView tvPriceSecond = ViewBindings.findChildViewById(rootView, id);
        if (tvPriceSecond == null) throwMissingViewError(rootView, id);

        id = R.id.tvPriceWasFirst;
        TextView tvPriceWasFirst = ViewBindings.findChildViewById(rootView, id);
        if (tvPriceWasFirst == null) throwMissingViewError(rootView, id);

        id = R.id.tvPriceWasSecond;
        TextView tvPriceWasSecond = ViewBindings.findChildViewById(rootView, id);
        if (tvPriceWasSecond == null) throwMissingViewError(rootView, id);

        id = R.id.tvSaleFirst;
        TextView tvSaleFirst = ViewBindings.findChildViewById(rootView, id);
        if (tvSaleFirst == null) throwMissingViewError(rootView, id);

        id = R.id.tvSaleSecond;
        TextView tvSaleSecond = ViewBindings.findChildViewById(rootView, id);
        if (tvSaleSecond == null) throwMissingViewError(rootView, id);

        // The LinearLayout cast happens last, after all twelve children have been found.
        return new PremiumOwnedBinding((LinearLayout) rootView, cvFirst, cvSecond, shimmerSaleFirst,
                shimmerSaleSecond, tvCoinsAmountFirst, tvCoinsAmountSecond, tvPriceFirst,
                tvPriceSecond, tvPriceWasFirst, tvPriceWasSecond, tvSaleFirst, tvSaleSecond);
    }

    /**
     * Wirft einen Fehler, wenn eine View-ID nicht gefunden wird.
     */
    private static void throwMissingViewError(View rootView, int id) {
        // Resolves the int id to its full resource name, for example a name ending in
        // id/tvPriceWasSecond, so the message shows which view is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        // Always throws, which lets bind go on after each null check without an else branch.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
