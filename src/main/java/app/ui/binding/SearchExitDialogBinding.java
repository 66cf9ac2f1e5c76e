/*
 * Binds the search exit dialog layout to final typed fields: seven views looked up under a
 * RelativeLayout root, plus the root itself. Both inflate methods delegate to bind. bind finds
 * each view under the root in declaration order, stops at the first one missing and throws with
 * its resource name; otherwise it builds the binding through the private constructor. The root is
 * exposed twice, through getRoot and through llRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class SearchExitDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final Button btnExit;

    @NonNull
    public final LinearLayout ll;

    /**
     * Not a looked-up child: bind sets it to the root itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final RelativeLayout rlDialog;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final View viewBg;

    @NonNull
    public final RoundedImageView viewBgPopup;

    private SearchExitDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnContinue,
            @NonNull Button btnExit, @NonNull LinearLayout ll, @NonNull RelativeLayout llRoot,
            @NonNull RelativeLayout rlDialog, @NonNull ShimmerLayout shimmer, @NonNull View viewBg,
            @NonNull RoundedImageView viewBgPopup) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnExit = btnExit;
        this.ll = ll;
        this.llRoot = llRoot;
        this.rlDialog = rlDialog;
        this.shimmer = shimmer;
        this.viewBg = viewBg;
        this.viewBgPopup = viewBgPopup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attachment happens through
     * addView when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static SearchExitDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_search_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchExitDialogBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the throw below can name the first missing view.
        int id;
        missingId: {
            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnExit;
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            // Cast rather than searched, since findChildViewById looks only below the root; a root
            // of another type throws ClassCastException here instead of the missing-view
            // exception.
            RelativeLayout llRoot = (RelativeLayout) rootView;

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

            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.viewBgPopup;
            RoundedImageView viewBgPopup = ViewBindings.findChildViewById(rootView, id);
            if (viewBgPopup == null) {
                break missingId;
            }

            return new SearchExitDialogBinding((RelativeLayout) rootView, btnContinue, btnExit, ll, llRoot, rlDialog,
                    shimmer, viewBg, viewBgPopup);
        }
        // Reached only by a break, when id is the ID of the missing view; it is resolved into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
