/*
 * Binds the activity_profile layout, rooted at a CoordinatorLayout, to its required children and
 * to two included sub-layouts wrapped in their own binding types. inflate creates the tree and
 * calls bind, which first reads the root as coordinator and then looks children up in a fixed
 * order. For the loading and toolbar ids it finds a plain View and hands it to LoadingBinding.bind
 * and ToolbarBinding.bind. Any absent id ends bind with NullPointerException naming it, and the
 * private constructor runs only when every id is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileActivityBinding implements ViewBinding {
    /**
     * Backing value for getRoot. bind passes the same cast rootView here and as coordinator, so
     * both always refer to one view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final RoundedImageView ivCover;

    @NonNull
    public final LinearLayout llAge;

    @NonNull
    public final LinearLayout llAvatar;

    @NonNull
    public final LinearLayout llCover;

    @NonNull
    public final LinearLayout llGender;

    @NonNull
    public final LinearLayout llLocation;

    @NonNull
    public final LinearLayout llName;

    /**
     * A nested binding rather than a view, built by LoadingBinding.bind from the view found under
     * the loading id.
     */
    @NonNull
    public final LoadingBinding loading;

    /**
     * Likewise a nested binding, built by ToolbarBinding.bind from the view found under the
     * toolbar id.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvName;

    private ProfileActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinator, @NonNull RoundedImageView ivAvatar,
            @NonNull RoundedImageView ivCover, @NonNull LinearLayout llAge,
            @NonNull LinearLayout llAvatar, @NonNull LinearLayout llCover,
            @NonNull LinearLayout llGender, @NonNull LinearLayout llLocation,
            @NonNull LinearLayout llName, @NonNull LoadingBinding loading,
            @NonNull ToolbarBinding toolbar, @NonNull TextView tvAge, @NonNull TextView tvGender,
            @NonNull TextView tvLocation, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.llAge = llAge;
        this.llAvatar = llAvatar;
        this.llCover = llCover;
        this.llGender = llGender;
        this.llLocation = llLocation;
        this.llName = llName;
        this.loading = loading;
        this.toolbar = toolbar;
        this.tvAge = tvAge;
        this.tvGender = tvGender;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes give no layout params until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the result is the CoordinatorLayout root that bind casts, not the
        // parent. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // This root cast comes first, so a root that is not a CoordinatorLayout throws
            // ClassCastException before any child lookup.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // id is set before each lookup so a break leaves it naming the view that was not
            // found. The order determines which view is reported when several are missing.
            id = R.id.ivAvatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivCover;
            RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.llAge;
            LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
            if (llAge == null) {
                break missingId;
            }

            id = R.id.llAvatar;
            LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
            if (llAvatar == null) {
                break missingId;
            }

            id = R.id.llCover;
            LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
            if (llCover == null) {
                break missingId;
            }

            id = R.id.llGender;
            LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
            if (llGender == null) {
                break missingId;
            }

            id = R.id.llLocation;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }

            id = R.id.llName;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.loading;
            // Found as a plain View because it is passed on to another binding rather than stored.
            // Only its absence is checked here.
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // An exception from LoadingBinding.bind propagates out of this call before the lookups
            // below run. The nested binding is built even if a later lookup then fails.
            LoadingBinding binding_loading = LoadingBinding.bind(loading);

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Same pattern as loading: an exception from ToolbarBinding.bind leaves bind at this
            // point.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvGender;
            TextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // rootView is cast again here. It is the same object as coordinator, so getRoot and
            // coordinator return one view.
            return new ProfileActivityBinding((CoordinatorLayout) rootView, coordinator, ivAvatar,
                    ivCover, llAge, llAvatar, llCover, llGender, llLocation, llName,
                    binding_loading, binding_toolbar, tvAge, tvGender, tvLocation, tvName);
        }
        // Example: if tvGender is the first absent view, the loading and toolbar bindings have
        // already been built and go unused. The message then carries tvGender's full resource name
        // after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
