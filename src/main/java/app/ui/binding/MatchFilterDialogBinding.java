/*
 * Gives typed access to the nineteen views of the match filter dialog layout. These include two
 * selectable option rows with check icons, coin and description labels, a shimmer wrapper and a
 * rounded background image. The inflate overloads build the tree from dialog_match_filter and
 * delegate to bind. bind can also wrap a view inflated elsewhere. bind checks eighteen views by ID
 * in a fixed order, and the root serves as the nineteenth. The first absent ID stops the process
 * with a NullPointerException naming it, so a returned binding holds no null fields. getRoot
 * exposes the RelativeLayout root.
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
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class MatchFilterDialogBinding implements ViewBinding {
    /**
     * The RelativeLayout this binding was built from, and the value getRoot returns.
     */
    private final RelativeLayout rootView;

    public final TextView btnContinue;
    public final ImageView ivAll;
    public final ImageView ivCheckAll;
    public final ImageView ivCheckPremium;
    public final ImageView ivPremium;
    public final ImageView ivSwitch;
    public final LinearLayout ll;
    /**
     * Unlike every other field, this one is not looked up by ID. bind assigns it the root view
     * itself, so it is the same object as getRoot().
     */
    public final RelativeLayout llRoot;
    public final ConstraintLayout rlAll;
    public final RelativeLayout rlDialog;
    public final ConstraintLayout rlPremium;
    /**
     * A ShimmerLayout from the shimmer library; any shimmer animation on it is started and stopped
     * by the code that owns this binding.
     */
    public final ShimmerLayout shimmer;
    public final TextView tvCoinsAll;
    public final TextView tvCoinsPremium;
    public final TextView tvDescAll;
    public final TextView tvDescPremium;
    public final TextView tvSuperMatch;
    /**
     * Typed as a plain View, so only View methods are reachable through it without a cast.
     */
    public final View viewBg;
    /**
     * A RoundedImageView from the rounded image library, used as the popup background.
     */
    public final RoundedImageView viewBgPopup;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned a non-null
     * view.
     */
    private MatchFilterDialogBinding(RelativeLayout rootView, TextView btnContinue, ImageView ivAll, ImageView ivCheckAll, ImageView ivCheckPremium, ImageView ivPremium, ImageView ivSwitch, LinearLayout ll, RelativeLayout llRoot, ConstraintLayout rlAll, RelativeLayout rlDialog, ConstraintLayout rlPremium, ShimmerLayout shimmer, TextView tvCoinsAll, TextView tvCoinsPremium, TextView tvDescAll, TextView tvDescPremium, TextView tvSuperMatch, View viewBg, RoundedImageView viewBgPopup) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.ivAll = ivAll;
        this.ivCheckAll = ivCheckAll;
        this.ivCheckPremium = ivCheckPremium;
        this.ivPremium = ivPremium;
        this.ivSwitch = ivSwitch;
        this.ll = ll;
        this.llRoot = llRoot;
        this.rlAll = rlAll;
        this.rlDialog = rlDialog;
        this.rlPremium = rlPremium;
        this.shimmer = shimmer;
        this.tvCoinsAll = tvCoinsAll;
        this.tvCoinsPremium = tvCoinsPremium;
        this.tvDescAll = tvDescAll;
        this.tvDescPremium = tvDescPremium;
        this.tvSuperMatch = tvSuperMatch;
        this.viewBg = viewBg;
        this.viewBgPopup = viewBgPopup;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Performs eighteen lookups nested in declaration order; each one runs only if all earlier
     * ones succeeded. The root must be a RelativeLayout, or the casts inside throw
     * ClassCastException. Adding a view to this binding means adding a field, a constructor
     * parameter and one more nested lookup here.
     */
    public static MatchFilterDialogBinding bind(View rootView) {
        int id;
        // Every failed null check falls out of the nesting to the break at the end of this block,
        // so a single throw site serves all eighteen lookups.
        missingId: {
            // id is reassigned before each lookup, so at any failure it names the view that could
            // not be found.
            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue != null) {
                id = R.id.ivAll;
                ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
                if (ivAll != null) {
                    id = R.id.ivCheckAll;
                    ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
                    if (ivCheckAll != null) {
                        id = R.id.ivCheckPremium;
                        ImageView ivCheckPremium = ViewBindings.findChildViewById(rootView, id);
                        if (ivCheckPremium != null) {
                            id = R.id.ivPremium;
                            ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
                            if (ivPremium != null) {
                                id = R.id.ivSwitch;
                                ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
                                if (ivSwitch != null) {
                                    id = R.id.ll;
                                    LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
                                    if (ll != null) {
                                        // The root becomes llRoot here by a cast instead of a
                                        // lookup, so it needs no null check. This cast runs only
                                        // after the first seven lookups have passed. If the root
                                        // is not a RelativeLayout, the ClassCastException appears
                                        // at this point rather than a missing-ID error.
                                        RelativeLayout llRoot = (RelativeLayout) rootView;
                                        id = R.id.rlAll;
                                        ConstraintLayout rlAll = ViewBindings.findChildViewById(rootView, id);
                                        if (rlAll != null) {
                                            id = R.id.rlDialog;
                                            RelativeLayout rlDialog = ViewBindings.findChildViewById(rootView, id);
                                            if (rlDialog != null) {
                                                id = R.id.rlPremium;
                                                ConstraintLayout rlPremium = ViewBindings.findChildViewById(rootView, id);
                                                if (rlPremium != null) {
                                                    id = R.id.shimmer;
                                                    ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
                                                    if (shimmer != null) {
                                                        id = R.id.tvCoinsAll;
                                                        TextView tvCoinsAll = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvCoinsAll != null) {
                                                            id = R.id.tvCoinsPremium;
                                                            TextView tvCoinsPremium = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvCoinsPremium != null) {
                                                                id = R.id.tvDescAll;
                                                                TextView tvDescAll = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvDescAll != null) {
                                                                    id = R.id.tvDescPremium;
                                                                    TextView tvDescPremium = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvDescPremium != null) {
                                                                        id = R.id.tvSuperMatch;
                                                                        TextView tvSuperMatch = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvSuperMatch != null) {
                                                                            id = R.id.viewBg;
                                                                            View viewBg = ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewBg != null) {
                                                                                id = R.id.viewBgPopup;
                                                                                RoundedImageView viewBgPopup = ViewBindings.findChildViewById(rootView, id);
                                                                                if (viewBgPopup != null) {
                                                                                    // The root is passed twice, once as rootView and
                                                                                    // once as llRoot, which keeps the two fields
                                                                                    // identical.
                                                                                    return new MatchFilterDialogBinding((RelativeLayout) rootView, btnContinue, ivAll, ivCheckAll, ivCheckPremium, ivPremium, ivSwitch, ll, llRoot, rlAll, rlDialog, rlPremium, shimmer, tvCoinsAll, tvCoinsPremium, tvDescAll, tvDescPremium, tvSuperMatch, viewBg, viewBgPopup);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. Example: if shimmer is missing, the first
            // ten lookups succeed, id is R.id.shimmer, and control jumps from here to the message
            // below.
            break missingId;
        }
        // Turns the numeric ID into its package:type/entry name so that the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MatchFilterDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    public static MatchFilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root instead of parent, which is
        // what bind expects to receive.
        View root = inflater.inflate(R.layout.dialog_match_filter, parent, false);
        // Attaching happens manually after inflation so that the return value above stays the
        // dialog's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
