/*
 * Wraps the user card layout, whose ConstraintLayout root holds a photo ViewPager2 with a
 * TabLayout, an animated call button, message and status icons, name and status labels, premium
 * and free labels, and a shimmer wrapper. inflate builds the tree from item_user_model_card, may
 * add it to a parent, and calls bind. bind can also wrap a view that is already inflated. bind
 * finds fifteen views by ID in a fixed order and creates the binding only if every one is present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.sellania.androidapp.R;
import com.google.android.material.tabs.TabLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class UserModelCardBinding implements ViewBinding {
    /**
     * The ConstraintLayout the card was bound from, and what getRoot returns.
     */
    private final ConstraintLayout rootView;

    public final TextView btnPremium;
    public final ConstraintLayout clInterface;
    /**
     * A LottieAnimationView rather than a plain ImageView, so callers can drive its animation
     * through this reference.
     */
    public final LottieAnimationView ivCall;
    public final ImageView ivMessage;
    public final ImageView ivStatus;
    public final LinearLayout llPremium;
    public final ShimmerLayout shimmer;
    /**
     * A Material TabLayout, kept alongside vpPhotos; any link between the two is set up by the
     * code using this binding.
     */
    public final TabLayout tabLayout;
    public final TextView tvCallDisabled;
    public final TextView tvFree;
    public final TextView tvName;
    public final TextView tvStatus;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    public final View viewLeft;
    public final View viewRight;
    /**
     * A ViewPager2, whose adapter is supplied outside this class.
     */
    public final ViewPager2 vpPhotos;

    /**
     * Private: instances come only from bind, after all fifteen views have been found.
     */
    private UserModelCardBinding(ConstraintLayout rootView, TextView btnPremium, ConstraintLayout clInterface, LottieAnimationView ivCall, ImageView ivMessage, ImageView ivStatus, LinearLayout llPremium, ShimmerLayout shimmer, TabLayout tabLayout, TextView tvCallDisabled, TextView tvFree, TextView tvName, TextView tvStatus, View viewLeft, View viewRight, ViewPager2 vpPhotos) {
        this.rootView = rootView;
        this.btnPremium = btnPremium;
        this.clInterface = clInterface;
        this.ivCall = ivCall;
        this.ivMessage = ivMessage;
        this.ivStatus = ivStatus;
        this.llPremium = llPremium;
        this.shimmer = shimmer;
        this.tabLayout = tabLayout;
        this.tvCallDisabled = tvCallDisabled;
        this.tvFree = tvFree;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
        this.vpPhotos = vpPhotos;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, since the cast in the return throws ClassCastException
     * otherwise. Each lookup is nested inside the previous null check, so lookups stop at the
     * first failure.
     */
    public static UserModelCardBinding bind(View rootView) {
        int id;
        // Failed checks leave this labeled block with id still set to the failing ID. Example: if
        // tabLayout is absent, the first seven lookups succeed, id is R.id.tabLayout, and the
        // message names tabLayout.
        missingId: {
            // id is overwritten before every lookup; the error path depends on this to report the
            // right view.
            id = R.id.btnPremium;
            TextView btnPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnPremium != null) {
                id = R.id.clInterface;
                ConstraintLayout clInterface = ViewBindings.findChildViewById(rootView, id);
                if (clInterface != null) {
                    id = R.id.ivCall;
                    LottieAnimationView ivCall = ViewBindings.findChildViewById(rootView, id);
                    if (ivCall != null) {
                        id = R.id.ivMessage;
                        ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
                        if (ivMessage != null) {
                            id = R.id.ivStatus;
                            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
                            if (ivStatus != null) {
                                id = R.id.llPremium;
                                LinearLayout llPremium = ViewBindings.findChildViewById(rootView, id);
                                if (llPremium != null) {
                                    id = R.id.shimmer;
                                    ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
                                    if (shimmer != null) {
                                        id = R.id.tabLayout;
                                        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (tabLayout != null) {
                                            id = R.id.tvCallDisabled;
                                            TextView tvCallDisabled = ViewBindings.findChildViewById(rootView, id);
                                            if (tvCallDisabled != null) {
                                                id = R.id.tvFree;
                                                TextView tvFree = ViewBindings.findChildViewById(rootView, id);
                                                if (tvFree != null) {
                                                    id = R.id.tvName;
                                                    TextView tvName = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvName != null) {
                                                        id = R.id.tvStatus;
                                                        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvStatus != null) {
                                                            id = R.id.viewLeft;
                                                            View viewLeft = ViewBindings.findChildViewById(rootView, id);
                                                            if (viewLeft != null) {
                                                                id = R.id.viewRight;
                                                                View viewRight = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewRight != null) {
                                                                    id = R.id.vpPhotos;
                                                                    ViewPager2 vpPhotos = ViewBindings.findChildViewById(rootView, id);
                                                                    if (vpPhotos != null) {
                                                                        // Reached only when all fifteen lookups are
                                                                        // non-null, so no field of the new binding is ever
                                                                        // null.
                                                                        return new UserModelCardBinding((ConstraintLayout) rootView, btnPremium, clInterface, ivCall, ivMessage, ivStatus, llPremium, shimmer, tabLayout, tvCallDisabled, tvFree, tvName, tvStatus, viewLeft, viewRight, vpPhotos);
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
            // Only a null lookup reaches this line. It hands control to the single error path
            // below.
            break missingId;
        }
        // getResourceName returns the package:type/entry name for id, which is appended to the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static UserModelCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null, because addView is called on it.
     */
    public static UserModelCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the card's own root for bind; parent, when
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.item_user_model_card, parent, false);
        // The card is added to parent only after inflation, which keeps root pointing at the card
        // itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
