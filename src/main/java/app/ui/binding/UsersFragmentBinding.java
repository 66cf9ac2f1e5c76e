/*
 * Binds the users fragment layout, rooted at a CoordinatorLayout, to final typed fields, including
 * one nested binding for an included loading section. Either inflate method ends in bind, which
 * searches below the root for each required view in a fixed order and hands all of them to the
 * private constructor. The loading view is found like the others and then wrapped by
 * LoadingBinding.bind, so its field holds that binding rather than the raw view. A missing view
 * stops the search and raises an exception naming its resource ID, so a partly built binding is
 * never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * No field aliases the root; the CoordinatorLayout is reachable only through getRoot.
 */
public final class UsersFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout ctl;

    @NonNull
    public final HorizontalScrollView hsvFilters;

    @NonNull
    public final RoundedImageView ivCountry;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final LinearLayout llCountry;

    @NonNull
    public final LinearLayout llExplore;

    @NonNull
    public final LinearLayout llFilters;

    @NonNull
    public final LinearLayout llSwipe;

    /**
     * Holds the binding returned by LoadingBinding.bind for the view with ID loading, not that
     * view itself.
     */
    @NonNull
    public final LoadingBinding loading;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SwipeRefreshLayout srl;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvExplore;

    @NonNull
    public final TextView tvHot;

    @NonNull
    public final TextView tvLive;

    @NonNull
    public final TextView tvNew;

    @NonNull
    public final TextView tvOnline;

    @NonNull
    public final TextView tvSwipe;

    @NonNull
    public final View viewDumb;

    @NonNull
    public final View viewExplore;

    @NonNull
    public final View viewSwipe;

    /**
     * Private; only bind calls it, after checking each argument for null, so every field is
     * non-null for the life of the instance.
     */
    private UsersFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout ctl, @NonNull HorizontalScrollView hsvFilters,
            @NonNull RoundedImageView ivCountry, @NonNull ImageView ivTop, @NonNull LinearLayout llCountry,
            @NonNull LinearLayout llExplore, @NonNull LinearLayout llFilters, @NonNull LinearLayout llSwipe,
            @NonNull LoadingBinding loading, @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout srl,
            @NonNull TextView tvAll, @NonNull TextView tvCountry, @NonNull TextView tvEmpty,
            @NonNull TextView tvExplore, @NonNull TextView tvHot, @NonNull TextView tvLive, @NonNull TextView tvNew,
            @NonNull TextView tvOnline, @NonNull TextView tvSwipe, @NonNull View viewDumb, @NonNull View viewExplore,
            @NonNull View viewSwipe) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.ctl = ctl;
        this.hsvFilters = hsvFilters;
        this.ivCountry = ivCountry;
        this.ivTop = ivTop;
        this.llCountry = llCountry;
        this.llExplore = llExplore;
        this.llFilters = llFilters;
        this.llSwipe = llSwipe;
        this.loading = loading;
        this.rv = rv;
        this.srl = srl;
        this.tvAll = tvAll;
        this.tvCountry = tvCountry;
        this.tvEmpty = tvEmpty;
        this.tvExplore = tvExplore;
        this.tvHot = tvHot;
        this.tvLive = tvLive;
        this.tvNew = tvNew;
        this.tvOnline = tvOnline;
        this.tvSwipe = tvSwipe;
        this.viewDumb = viewDumb;
        this.viewExplore = viewExplore;
        this.viewSwipe = viewSwipe;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
     * coordinator-specific methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root receives no layout parameters from a
     * container.
     */
    @NonNull
    public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand afterwards; passing
     * parent still lets the inflater build fitting layout parameters. With attachToParent true and
     * a null parent, addView throws a NullPointerException.
     */
    @NonNull
    public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsersFragmentBinding bind(@NonNull View rootView) {
        // Tracks the ID of the lookup in progress; after a break it names the view that was
        // missing.
        int id;
        // Any break jumps past the return at the end of this block straight to the throw after it;
        // control cannot fall through the block because the block ends in return.
        missingId: {
            id = R.id.appBar;
            // findChildViewById calls findViewById on each child of rootView, so lookups succeed
            // for views nested at any depth under the coordinator.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.ctl;
            CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
            if (ctl == null) {
                break missingId;
            }

            id = R.id.hsvFilters;
            HorizontalScrollView hsvFilters = ViewBindings.findChildViewById(rootView, id);
            if (hsvFilters == null) {
                break missingId;
            }

            id = R.id.ivCountry;
            RoundedImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.ivTop;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.llCountry;
            LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
            if (llCountry == null) {
                break missingId;
            }

            id = R.id.llExplore;
            LinearLayout llExplore = ViewBindings.findChildViewById(rootView, id);
            if (llExplore == null) {
                break missingId;
            }

            id = R.id.llFilters;
            LinearLayout llFilters = ViewBindings.findChildViewById(rootView, id);
            if (llFilters == null) {
                break missingId;
            }

            id = R.id.llSwipe;
            LinearLayout llSwipe = ViewBindings.findChildViewById(rootView, id);
            if (llSwipe == null) {
                break missingId;
            }

            id = R.id.loading;
            // Looked up as a plain View because it is the root of an included layout; the null
            // check comes before LoadingBinding.bind, so an absent include is reported under the
            // ID loading.
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // The nested binding is built here, between lookups, so anything LoadingBinding.bind
            // throws surfaces before the remaining views are searched.
            LoadingBinding loadingBinding = LoadingBinding.bind(loading);

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.srl;
            SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
            if (srl == null) {
                break missingId;
            }

            id = R.id.tvAll;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvExplore;
            TextView tvExplore = ViewBindings.findChildViewById(rootView, id);
            if (tvExplore == null) {
                break missingId;
            }

            id = R.id.tvHot;
            TextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tvLive;
            TextView tvLive = ViewBindings.findChildViewById(rootView, id);
            if (tvLive == null) {
                break missingId;
            }

            id = R.id.tvNew;
            TextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.tvOnline;
            TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
            if (tvOnline == null) {
                break missingId;
            }

            id = R.id.tvSwipe;
            TextView tvSwipe = ViewBindings.findChildViewById(rootView, id);
            if (tvSwipe == null) {
                break missingId;
            }

            id = R.id.viewDumb;
            View viewDumb = ViewBindings.findChildViewById(rootView, id);
            if (viewDumb == null) {
                break missingId;
            }

            id = R.id.viewExplore;
            View viewExplore = ViewBindings.findChildViewById(rootView, id);
            if (viewExplore == null) {
                break missingId;
            }

            id = R.id.viewSwipe;
            View viewSwipe = ViewBindings.findChildViewById(rootView, id);
            if (viewSwipe == null) {
                break missingId;
            }

            // Reached only after all lookups succeed; the cast assumes the layout root is a
            // CoordinatorLayout and throws ClassCastException otherwise.
            return new UsersFragmentBinding((CoordinatorLayout) rootView, appBar, ctl, hsvFilters, ivCountry, ivTop,
                    llCountry, llExplore, llFilters, llSwipe, loadingBinding, rv, srl, tvAll, tvCountry, tvEmpty,
                    tvExplore, tvHot, tvLive, tvNew, tvOnline, tvSwipe, viewDumb, viewExplore, viewSwipe);
        }
        // Entered only through a break; getResourceName gives the package:id/name form, so a
        // missing srl yields a message ending in id/srl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
