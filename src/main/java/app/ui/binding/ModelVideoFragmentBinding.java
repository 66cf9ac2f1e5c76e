/*
 * Binds the fragment_model_video layout: fourteen required child views, including a player view,
 * two progress bars and a shimmer container, are found by id and kept in final public fields
 * alongside the ConstraintLayout root. Callers either use inflate or call bind on a tree that is
 * already inflated. bind checks the children one at a time in a fixed order and builds the object
 * through the private constructor only when all fourteen are present. A failed lookup ends bind
 * with NullPointerException naming that view, and the binding holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ModelVideoFragmentBinding implements ViewBinding {
    /**
     * The only reference to the root. Every public field is a separate view that bind found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnChat;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final RoundedImageView ivProfile;

    @NonNull
    public final ProgressBar pbPercent;

    /**
     * bind only locates this view; nothing here attaches a player to it.
     */
    @NonNull
    public final PlayerView playerView;

    /**
     * A separate view from pbPercent. Both are ProgressBar, and each is found under its own id.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlChat;

    @NonNull
    public final RelativeLayout rlProfile;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final TextView tvFree;

    @NonNull
    public final TextView tvName;

    private ModelVideoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnChat,
            @NonNull TextView btnNext, @NonNull ImageView ivClose, @NonNull ImageView ivMenu,
            @NonNull ImageView ivPreview, @NonNull RoundedImageView ivProfile,
            @NonNull ProgressBar pbPercent, @NonNull PlayerView playerView,
            @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlChat,
            @NonNull RelativeLayout rlProfile, @NonNull ShimmerLayout shimmer,
            @NonNull TextView tvFree, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnChat = btnChat;
        this.btnNext = btnNext;
        this.ivClose = ivClose;
        this.ivMenu = ivMenu;
        this.ivPreview = ivPreview;
        this.ivProfile = ivProfile;
        this.pbPercent = pbPercent;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.rlChat = rlChat;
        this.rlProfile = rlProfile;
        this.shimmer = shimmer;
        this.tvFree = tvFree;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no layout params until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached because attaching during inflation would return the parent, not the
        // layout root that bind needs. Passing the parent still lets layout params be built.
        View root = inflater.inflate(R.layout.fragment_model_video, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelVideoFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is set before every lookup, so a break leaves it naming the view that was not
            // found. The order below decides which view is reported when several are absent.
            id = R.id.btnChat;
            TextView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            RoundedImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.pbPercent;
            ProgressBar pbPercent = ViewBindings.findChildViewById(rootView, id);
            if (pbPercent == null) {
                break missingId;
            }

            id = R.id.playerView;
            // findChildViewById is generic, so the type check happens at this assignment. A view
            // with this id that is not a PlayerView raises ClassCastException here instead of the
            // missing-view error.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rlChat;
            RelativeLayout rlChat = ViewBindings.findChildViewById(rootView, id);
            if (rlChat == null) {
                break missingId;
            }

            id = R.id.rlProfile;
            RelativeLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
            if (rlProfile == null) {
                break missingId;
            }

            id = R.id.shimmer;
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.tvFree;
            TextView tvFree = ViewBindings.findChildViewById(rootView, id);
            if (tvFree == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups. A root that is not a ConstraintLayout
            // therefore fails with ClassCastException only once every child is present.
            return new ModelVideoFragmentBinding((ConstraintLayout) rootView, btnChat, btnNext,
                    ivClose, ivMenu, ivPreview, ivProfile, pbPercent, playerView, progressBar,
                    rlChat, rlProfile, shimmer, tvFree, tvName);
        }
        // Example: if pbPercent is the first absent view, the six lookups before it succeed. id
        // still holds R.id.pbPercent, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
