/*
 * Maps the activity_user_detail layout onto an object holding its root RelativeLayout,
 * twenty-three child views and one nested LoadingBinding. inflate creates the tree from the layout
 * and passes it to bind, which may also be called on a tree created elsewhere. bind resolves each
 * id in field order and stops at the first missing one with a NullPointerException that names it.
 * For the loading id, it hands the found view to LoadingBinding.bind instead of storing the view
 * itself. Only after all lookups succeed does the private constructor run, filling final fields
 * that never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * View Binding für das Layout activity_user_detail.xml
 */
public final class UserDetailBinding implements ViewBinding {
    /**
     * The view given to bind, after the cast to RelativeLayout there.
     */
    private final RelativeLayout rootView;

    public final ConstraintLayout clContent;

    public final RoundedImageView ivAvatar;

    public final RoundedImageView ivAvatar2;

    public final ImageView ivBack;

    public final RoundedImageView ivCounty;

    public final ImageView ivCover;

    public final ImageView ivIcon;

    public final ImageView ivMenu;

    public final ImageView ivMessage;

    public final ImageView ivStatus;

    public final LinearLayout llFollow;

    /**
     * A binding object rather than a View: it is built from the view found under R.id.loading, and
     * that sub-layout's members are reached through this field.
     */
    public final LoadingBinding loading;

    public final ProgressBar pb;

    public final RelativeLayout rlVideoCall;

    /**
     * Found by id only; no adapter or layout manager is set here.
     */
    public final RecyclerView rv;

    public final ShimmerLayout shimmer;

    public final TextView tvDesc;

    public final TextView tvFollow;

    public final TextView tvFree;

    public final TextView tvMore;

    public final TextView tvName;

    public final TextView tvStatus;

    /**
     * Declared as plain View, so bind accepts any view class under viewCallButton or
     * viewTransparent.
     */
    public final View viewCallButton;

    public final View viewTransparent;

    /**
     * Konstruktor zum Initialisieren der Bindungsklasse.
     */
    private UserDetailBinding(RelativeLayout rootView, ConstraintLayout clContent,
            RoundedImageView ivAvatar, RoundedImageView ivAvatar2, ImageView ivBack,
            RoundedImageView ivCounty, ImageView ivCover, ImageView ivIcon,
            ImageView ivMenu, ImageView ivMessage, ImageView ivStatus,
            LinearLayout llFollow, LoadingBinding loading, ProgressBar pb,
            RelativeLayout rlVideoCall, RecyclerView rv, ShimmerLayout shimmer,
            TextView tvDesc, TextView tvFollow, TextView tvFree, TextView tvMore,
            TextView tvName, TextView tvStatus, View viewCallButton,
            View viewTransparent) {
        // Private, and reached only from bind once every lookup, including the nested loading
        // binding, has succeeded.
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivAvatar = ivAvatar;
        this.ivAvatar2 = ivAvatar2;
        this.ivBack = ivBack;
        this.ivCounty = ivCounty;
        this.ivCover = ivCover;
        this.ivIcon = ivIcon;
        this.ivMenu = ivMenu;
        this.ivMessage = ivMessage;
        this.ivStatus = ivStatus;
        this.llFollow = llFollow;
        this.loading = loading;
        this.pb = pb;
        this.rlVideoCall = rlVideoCall;
        this.rv = rv;
        this.shimmer = shimmer;
        this.tvDesc = tvDesc;
        this.tvFollow = tvFollow;
        this.tvFree = tvFree;
        this.tvMore = tvMore;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.viewCallButton = viewCallButton;
        this.viewTransparent = viewTransparent;
    }

    /**
     * Gibt das Root-Layout dieser View-Bindung zurück.
     */
    @Override
    public RelativeLayout getRoot() {
        // The same instance that was given to bind.
        return rootView;
    }

    /**
     * Bläht das Layout ohne Parent auf und erstellt eine View-Bindung.
     */
    public static UserDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent, the XML root's layout params are not applied and nothing is
        // attached; the caller must place getRoot() in a hierarchy, for example through
        // setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * Bläht das Layout auf und erstellt eine View-Bindung.
     *
     * @param inflater LayoutInflater
     * @param parent   ViewGroup, optional
     * @param attachToParent soll das View direkt dem Parent angehängt werden?
     */
    public static UserDetailBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root, which bind requires; a non-null
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because a null parent with attachToParent true fails
            // on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Erstellt ein Binding-Objekt aus einem fertig aufgeblähten View.
     */
    public static UserDetailBinding bind(View rootView) {
        // Reused for every lookup, so the failing id is always the one passed to the error method.
        int id;

        id = R.id.clContent;
        // findChildViewById returns null when no descendant of rootView has the id. The generic
        // result is cast to the declared type, so a view of the wrong class raises
        // ClassCastException here.
        ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
        // The error method never returns, so every later line sees a non-null view, and the first
        // absent id in this order is the one reported.
        if (clContent == null) throwMissingViewError(rootView, id);

        id = R.id.ivAvatar;
        RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) throwMissingViewError(rootView, id);

        id = R.id.ivAvatar2;
        RoundedImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar2 == null) throwMissingViewError(rootView, id);

        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) throwMissingViewError(rootView, id);

        id = R.id.ivCounty;
        RoundedImageView ivCounty = ViewBindings.findChildViewById(rootView, id);
        if (ivCounty == null) throwMissingViewError(rootView, id);

        id = R.id.ivCover;
        ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
        if (ivCover == null) throwMissingViewError(rootView, id);

        id = R.id.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) throwMissingViewError(rootView, id);

        id = R.id.ivMenu;
        ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
        if (ivMenu == null) throwMissingViewError(rootView, id);

        id = R.id.ivMessage;
        ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
        if (ivMessage == null) throwMissingViewError(rootView, id);

        id = R.id.ivStatus;
        ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
        if (ivStatus == null) throwMissingViewError(rootView, id);

        id = R.id.llFollow;
        LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
        if (llFollow == null) throwMissingViewError(rootView, id);

        id = R.id.loading;
        // Looked up as a plain View because it only serves as the argument for the nested binding
        // below.
        View viewLoading = ViewBindings.findChildViewById(rootView, id);
        if (viewLoading == null) throwMissingViewError(rootView, id);
        // LoadingBinding.bind receives the found view as its root, and any exception it throws
        // passes out of this bind uncaught.
        LoadingBinding loading = LoadingBinding.bind(viewLoading);

        id = R.id.pb;
        ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
        if (pb == null) throwMissingViewError(rootView, id);

        id = R.id.rlVideoCall;
        RelativeLayout rlVideoCall = ViewBindings.findChildViewById(rootView, id);
        if (rlVideoCall == null) throwMissingViewError(rootView, id);

        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
        if (rv == null) throwMissingViewError(rootView, id);

        id = R.id.shimmer;
        ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
        if (shimmer == null) throwMissingViewError(rootView, id);

        id = R.id.tvDesc;
        TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvDesc == null) throwMissingViewError(rootView, id);

        id = R.id.tvFollow;
        TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
        if (tvFollow == null) throwMissingViewError(rootView, id);

        id = R.id.tvFree;
        TextView tvFree = ViewBindings.findChildViewById(rootView, id);
        if (tvFree == null) throwMissingViewError(rootView, id);

        id = R.id.tvMore;
        TextView tvMore = ViewBindings.findChildViewById(rootView, id);
        if (tvMore == null) throwMissingViewError(rootView, id);

        id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) throwMissingViewError(rootView, id);

        id = R.id.tvStatus;
        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) throwMissingViewError(rootView, id);

        id = R.id.viewCallButton;
        // Requested as View, so any view class passes the type check.
        View viewCallButton = ViewBindings.findChildViewById(rootView, id);
        if (viewCallButton == null) throwMissingViewError(rootView, id);

        id = R.id.viewTransparent;
        View viewTransparent = ViewBindings.findChildViewById(rootView, id);
        if (viewTransparent == null) throwMissingViewError(rootView, id);

        // The RelativeLayout cast runs only after all twenty-four id lookups succeed, so a missing
        // child is reported before a wrong root type.
        return new UserDetailBinding((RelativeLayout) rootView, clContent, ivAvatar, ivAvatar2, ivBack,
                ivCounty, ivCover, ivIcon, ivMenu, ivMessage, ivStatus, llFollow, loading, pb,
                rlVideoCall, rv, shimmer, tvDesc, tvFollow, tvFree, tvMore, tvName, tvStatus,
                viewCallButton, viewTransparent);
    }

    /**
     * Wirft einen Fehler bei fehlender View-ID.
     */
    private static void throwMissingViewError(View rootView, int id) {
        // Turns the numeric id into its resource name, for example a name ending in
        // id/viewTransparent, so the message identifies the absent view.
        String resourceName = rootView.getResources().getResourceName(id);
        // Always throws, and bind's null checks depend on that to go on without an else branch.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
