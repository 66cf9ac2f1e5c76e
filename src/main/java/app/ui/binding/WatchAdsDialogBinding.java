/*
 * Binds the watch ads dialog layout, exposing its ConstraintLayout root and six children: a go
 * TextView, a close ImageView, two LinearLayouts, a RelativeLayout around the button, and a
 * ShimmerLayout. inflate builds the tree from dialog_watch_ads, optionally adds it to a parent,
 * and passes the root to bind. Callers may also call bind on a view inflated elsewhere. bind looks
 * up the children in field order, builds the binding only when all are found, and otherwise throws
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class WatchAdsDialogBinding implements ViewBinding {
    /**
     * The root this binding wraps, returned by getRoot; the cast in bind fixes it as a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView btnGo;
    public final ImageView ivClose;
    public final LinearLayout llAds;
    public final LinearLayout llPopup;
    public final RelativeLayout rlButton;
    public final ShimmerLayout shimmer;

    /**
     * Private, so a binding exists only after bind has confirmed every argument is non-null.
     */
    private WatchAdsDialogBinding(ConstraintLayout rootView, TextView btnGo, ImageView ivClose, LinearLayout llAds, LinearLayout llPopup, RelativeLayout rlButton, ShimmerLayout shimmer) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.ivClose = ivClose;
        this.llAds = llAds;
        this.llPopup = llPopup;
        this.rlButton = rlButton;
        this.shimmer = shimmer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, or the final cast throws ClassCastException. Because
     * the checks are nested, a missing view skips all later lookups.
     */
    public static WatchAdsDialogBinding bind(View rootView) {
        int id;
        // A failed null check leaves this block with id holding the ID that was not found.
        // Example: if rlButton is missing, the first four lookups succeed, and the message names
        // rlButton.
        missingId: {
            id = R.id.btnGo;
            TextView btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo != null) {
                id = R.id.ivClose;
                ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                if (ivClose != null) {
                    id = R.id.llAds;
                    LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
                    if (llAds != null) {
                        id = R.id.llPopup;
                        LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
                        if (llPopup != null) {
                            id = R.id.rlButton;
                            RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
                            if (rlButton != null) {
                                id = R.id.shimmer;
                                ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
                                if (shimmer != null) {
                                    return new WatchAdsDialogBinding((ConstraintLayout) rootView, btnGo, ivClose, llAds, llPopup, rlButton, shimmer);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the numeric ID to its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WatchAdsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static WatchAdsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the dialog's own root comes back for bind, not the parent.
        View root = inflater.inflate(R.layout.dialog_watch_ads, parent, false);
        // The view is attached manually after inflation so that root still refers to the dialog
        // layout.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes this call throw, so inflate never returns a partly bound dialog.
        return bind(root);
    }
}
