/*
 * Holds typed references to the views of the item_follower layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by id in a fixed order and fails on the first one that is absent.
 * The private constructor only stores what bind found. Every public field is final and set once,
 * and getRoot returns the same ConstraintLayout that root refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FollowerItemBinding implements ViewBinding {
    /**
     * Backing value for getRoot. bind passes the same cast rootView here and as root, so the two
     * fields always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivStatus;

    /**
     * Not looked up by id: bind takes it by casting the view it was given, so it can never be
     * reported as missing.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvCountry;

    /**
     * Typed as Button. A view with this id that is not a Button makes bind fail with
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final Button tvFollow;

    @NonNull
    public final TextView tvFollowing;

    @NonNull
    public final TextView tvName;

    private FollowerItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivAvatar,
            @NonNull ImageView ivCamera, @NonNull ImageView ivStatus,
            @NonNull ConstraintLayout root, @NonNull TextView tvAge, @NonNull TextView tvCountry,
            @NonNull Button tvFollow, @NonNull TextView tvFollowing, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.ivStatus = ivStatus;
        this.root = root;
        this.tvAge = tvAge;
        this.tvCountry = tvCountry;
        this.tvFollow = tvFollow;
        this.tvFollowing = tvFollowing;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FollowerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to build layout params
        // from, so none are set until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, because attaching during inflation would return the parent
        // rather than the new root, and bind needs the root. The parent is still passed so layout
        // params are built from it.
        View root = inflater.inflate(R.layout.item_follower, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowerItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is assigned before each lookup, so when a lookup returns null and the block is
            // left, id still names that view. Because lookups run in this order, only the first of
            // several absent views is reported.
            id = R.id.ivAvatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a ConstraintLayout throws
            // ClassCastException here, but only after the three lookups above succeed.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tvFollow;
            Button tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }

            id = R.id.tvFollowing;
            TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowing == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new FollowerItemBinding((ConstraintLayout) rootView, ivAvatar, ivCamera,
                    ivStatus, root, tvAge, tvCountry, tvFollow, tvFollowing, tvName);
        }
        // Example: if tvCountry is the first absent view, id still holds R.id.tvCountry.
        // getResourceName then gives its full package:id/tvCountry name, and that name follows the
        // fixed prefix in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
