/*
 * Binds the dialog_premium_last_100 layout, whose root is a RelativeLayout, to ten required child
 * views plus the root itself. inflate produces the tree and defers to bind. bind looks the
 * children up in a fixed order and throws NullPointerException naming the first one absent.
 * Otherwise it hands every view to the private constructor, and getRoot and llRoot return the same
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class PremiumDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout ll;

    /**
     * Set from the root view itself rather than found by id, so it is the same object getRoot
     * returns and can never be reported missing.
     */
    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final LinearLayout llTimer;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvPS;

    @NonNull
    public final TextView tvSecond;

    /**
     * Declared as a plain View, so a view of any class with this id satisfies bind.
     */
    @NonNull
    public final View viewBg;

    private PremiumDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnContinue,
            @NonNull ImageView ivClose, @NonNull LinearLayout ll, @NonNull RelativeLayout llRoot,
            @NonNull LinearLayout llTimer, @NonNull ShimmerLayout shimmer, @NonNull TextView tvHour,
            @NonNull TextView tvMinute, @NonNull TextView tvPS, @NonNull TextView tvSecond,
            @NonNull View viewBg) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.ivClose = ivClose;
        this.ll = ll;
        this.llRoot = llRoot;
        this.llTimer = llTimer;
        this.shimmer = shimmer;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvPS = tvPS;
        this.tvSecond = tvSecond;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes produce no layout params until
        // the view is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so the returned view is the dialog root that bind requires
        // rather than the parent. The parent is passed only so layout params are created.
        View root = inflater.inflate(R.layout.dialog_premium_last_100, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Assigning id before each lookup keeps the id of the view that failed when the block
            // is left. The fixed order means the earliest absent view is the one reported.
            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            // Cast rather than looked up. A root that is not a RelativeLayout throws
            // ClassCastException here, after btnContinue, ivClose and ll have been found.
            RelativeLayout llRoot = (RelativeLayout) rootView;

            id = R.id.llTimer;
            LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
            if (llTimer == null) {
                break missingId;
            }

            id = R.id.shimmer;
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.tvHour;
            TextView tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
                break missingId;
            }

            id = R.id.tvMinute;
            TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missingId;
            }

            id = R.id.tvPS;
            TextView tvPS = ViewBindings.findChildViewById(rootView, id);
            if (tvPS == null) {
                break missingId;
            }

            id = R.id.tvSecond;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.viewBg;
            // Because the target type is View, this lookup can fail only by absence; no class
            // mismatch is possible.
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            return new PremiumDialogBinding((RelativeLayout) rootView, btnContinue, ivClose, ll,
                    llRoot, llTimer, shimmer, tvHour, tvMinute, tvPS, tvSecond, viewBg);
        }
        // Example: with tvMinute the first absent view, id holds R.id.tvMinute, and the message is
        // the fixed prefix followed by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
