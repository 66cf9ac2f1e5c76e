/*
 * Binds the country filter dialog layout to typed fields, so callers reach each of its views
 * without repeated ID lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * required view under the root and passes them all to the private constructor. Each field is final
 * and set once there, so a binding instance is a fixed snapshot of one view tree. If any required
 * view is absent, bind throws instead of returning a partly filled binding, and the exception
 * names the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Holds one reference per required view in dialog_country_filter; llRoot and the private rootView
 * both point at the same RelativeLayout, the root of the inflated tree.
 */
public final class CountryFilterDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ImageView ivCheckBalanced;

    @NonNull
    public final ImageView ivCheckCurrent;

    @NonNull
    public final ImageView ivCheckGlobal;

    @NonNull
    public final ImageView ivCoinsCurrent;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final RelativeLayout ll;

    @NonNull
    public final LinearLayout llBalanced;

    @NonNull
    public final LinearLayout llCurrent;

    @NonNull
    public final LinearLayout llError;

    @NonNull
    public final LinearLayout llGlobal;

    @NonNull
    public final LinearLayout llPass;

    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final RelativeLayout rlButton;

    @NonNull
    public final RelativeLayout rlDialog;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final TextView tvBalanced;

    @NonNull
    public final TextView tvCoinsCurrent;

    @NonNull
    public final TextView tvCurrent;

    @NonNull
    public final TextView tvGet;

    @NonNull
    public final TextView tvGlobal;

    @NonNull
    public final View viewBg;

    @NonNull
    public final RoundedImageView viewBgPopup;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor stores them without checking again and relies on that.
     */
    private CountryFilterDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TextView btnContinue, @NonNull Button btnRetry, @NonNull CoordinatorLayout coordinator,
            @NonNull ImageView ivCheckBalanced, @NonNull ImageView ivCheckCurrent,
            @NonNull ImageView ivCheckGlobal, @NonNull ImageView ivCoinsCurrent, @NonNull ImageView ivSwitch,
            @NonNull RelativeLayout ll, @NonNull LinearLayout llBalanced, @NonNull LinearLayout llCurrent,
            @NonNull LinearLayout llError, @NonNull LinearLayout llGlobal, @NonNull LinearLayout llPass,
            @NonNull RelativeLayout llRoot, @NonNull ProgressBar pb, @NonNull RelativeLayout rlButton,
            @NonNull RelativeLayout rlDialog, @NonNull RecyclerView rv, @NonNull ShimmerLayout shimmer,
            @NonNull TextView tvBalanced, @NonNull TextView tvCoinsCurrent, @NonNull TextView tvCurrent,
            @NonNull TextView tvGet, @NonNull TextView tvGlobal, @NonNull View viewBg,
            @NonNull RoundedImageView viewBgPopup) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnContinue = btnContinue;
        this.btnRetry = btnRetry;
        this.coordinator = coordinator;
        this.ivCheckBalanced = ivCheckBalanced;
        this.ivCheckCurrent = ivCheckCurrent;
        this.ivCheckGlobal = ivCheckGlobal;
        this.ivCoinsCurrent = ivCoinsCurrent;
        this.ivSwitch = ivSwitch;
        this.ll = ll;
        this.llBalanced = llBalanced;
        this.llCurrent = llCurrent;
        this.llError = llError;
        this.llGlobal = llGlobal;
        this.llPass = llPass;
        this.llRoot = llRoot;
        this.pb = pb;
        this.rlButton = rlButton;
        this.rlDialog = rlDialog;
        this.rv = rv;
        this.shimmer = shimmer;
        this.tvBalanced = tvBalanced;
        this.tvCoinsCurrent = tvCoinsCurrent;
        this.tvCurrent = tvCurrent;
        this.tvGet = tvGet;
        this.tvGlobal = tvGlobal;
        this.viewBg = viewBg;
        this.viewBgPopup = viewBgPopup;
    }

    /**
     * Satisfies ViewBinding with the narrower RelativeLayout return type, which Java allows as a
     * covariant override, so callers get the concrete container without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static CountryFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and attaches by hand afterwards; a given parent still
     * lets the inflater build layout parameters for the root. When attachToParent is true, parent
     * must not be null, or addView is called on null and throws a NullPointerException.
     */
    @NonNull
    public static CountryFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_country_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout that lacks a required view fails at inflation
        // time rather than at first use of the field.
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order and writes its ID into id before each lookup,
     * so that on the first miss id still names the absent view. A null result breaks out of the
     * labeled block, which skips the return and reaches the throw.
     */
    @NonNull
    public static CountryFilterDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can read the last ID tried.
        int id;
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, so it cannot match the root's own ID.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.ivCheckBalanced;
            ImageView ivCheckBalanced = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBalanced == null) {
                break missingId;
            }

            id = R.id.ivCheckCurrent;
            ImageView ivCheckCurrent = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckCurrent == null) {
                break missingId;
            }

            id = R.id.ivCheckGlobal;
            ImageView ivCheckGlobal = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckGlobal == null) {
                break missingId;
            }

            id = R.id.ivCoinsCurrent;
            ImageView ivCoinsCurrent = ViewBindings.findChildViewById(rootView, id);
            if (ivCoinsCurrent == null) {
                break missingId;
            }

            id = R.id.ivSwitch;
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.ll;
            RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.llBalanced;
            LinearLayout llBalanced = ViewBindings.findChildViewById(rootView, id);
            if (llBalanced == null) {
                break missingId;
            }

            id = R.id.llCurrent;
            LinearLayout llCurrent = ViewBindings.findChildViewById(rootView, id);
            if (llCurrent == null) {
                break missingId;
            }

            id = R.id.llError;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.llGlobal;
            LinearLayout llGlobal = ViewBindings.findChildViewById(rootView, id);
            if (llGlobal == null) {
                break missingId;
            }

            id = R.id.llPass;
            LinearLayout llPass = ViewBindings.findChildViewById(rootView, id);
            if (llPass == null) {
                break missingId;
            }

            // The root is taken by cast instead of lookup because the child search never matches
            // the root. If rootView is not a RelativeLayout, this cast throws ClassCastException,
            // which the labeled block does not catch, so no missing-ID message is produced.
            RelativeLayout llRoot = (RelativeLayout) rootView;

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.rlButton;
            RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
            if (rlButton == null) {
                break missingId;
            }

            id = R.id.rlDialog;
            RelativeLayout rlDialog = ViewBindings.findChildViewById(rootView, id);
            if (rlDialog == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.shimmer;
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.tvBalanced;
            TextView tvBalanced = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanced == null) {
                break missingId;
            }

            id = R.id.tvCoinsCurrent;
            TextView tvCoinsCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsCurrent == null) {
                break missingId;
            }

            id = R.id.tvCurrent;
            TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrent == null) {
                break missingId;
            }

            id = R.id.tvGet;
            TextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tvGlobal;
            TextView tvGlobal = ViewBindings.findChildViewById(rootView, id);
            if (tvGlobal == null) {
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

            // Reached only when every lookup returned non-null; the same rootView is passed twice,
            // once as the private root and once as llRoot.
            return new CountryFilterDialogBinding((RelativeLayout) rootView, appBar, btnContinue, btnRetry,
                    coordinator, ivCheckBalanced, ivCheckCurrent, ivCheckGlobal, ivCoinsCurrent, ivSwitch, ll,
                    llBalanced, llCurrent, llError, llGlobal, llPass, llRoot, pb, rlButton, rlDialog, rv, shimmer,
                    tvBalanced, tvCoinsCurrent, tvCurrent, tvGet, tvGlobal, viewBg, viewBgPopup);
        }
        // getResourceName turns the numeric ID into a package:type/entry string, so a missing pb
        // view yields a message ending in id/pb rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Because the search stops at the first miss, later IDs are never checked, and the message
        // names only that first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
