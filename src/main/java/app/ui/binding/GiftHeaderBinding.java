/*
 * Gives typed access to the two required views of the item_gift_header2 layout, whose root must be
 * a ConstraintLayout. inflate builds the tree and hands its root to bind. bind finds btnBalance
 * and then shimmerBalance, throws NullPointerException naming the first one absent, and only after
 * both are found calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class GiftHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnBalance;

    @NonNull
    public final ShimmerLayout shimmerBalance;

    private GiftHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBalance,
            @NonNull ShimmerLayout shimmerBalance) {
        this.rootView = rootView;
        this.btnBalance = btnBalance;
        this.shimmerBalance = shimmerBalance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root that bind expects. The parent
        // only supplies layout params, and attachToParent true needs it to be non-null.
        View root = inflater.inflate(R.layout.item_gift_header2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Setting id before each lookup leaves the missing view's id in place when the block
            // is left.
            id = R.id.btnBalance;
            TextView btnBalance = ViewBindings.findChildViewById(rootView, id);
            if (btnBalance == null) {
                break missingId;
            }

            id = R.id.shimmerBalance;
            ShimmerLayout shimmerBalance = ViewBindings.findChildViewById(rootView, id);
            if (shimmerBalance == null) {
                break missingId;
            }

            // The root cast is the last step, so a root of the wrong type raises
            // ClassCastException only when both children were found.
            return new GiftHeaderBinding((ConstraintLayout) rootView, btnBalance, shimmerBalance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
