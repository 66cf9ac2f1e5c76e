/*
 * Turns the item_local_media_head layout into an object holding its root and thirteen named child
 * views, so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind, or a caller can hand an already inflated tree straight to bind. bind
 * looks up every id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries that id's resource name. Only when all lookups succeed does it
 * call the private constructor, and every field is final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View Binding für das Layout item_local_media_head.xml
 */
public final class LocalMediaHeadBinding implements ViewBinding {
    /**
     * Always the view given to bind, after the cast to ConstraintLayout in bind.
     */
    private final ConstraintLayout rootView;

    /**
     * The check, picture and duration slots are numbered 1 to 4, and each number has its own id
     * that bind looks up separately.
     */
    public final ImageView ivCheck1;

    public final ImageView ivCheck2;

    public final ImageView ivCheck3;

    public final ImageView ivCheck4;

    public final RoundedImageView ivPicture1;

    public final RoundedImageView ivPicture2;

    public final RoundedImageView ivPicture3;

    public final RoundedImageView ivPicture4;

    public final RelativeLayout rlCamera;

    public final TextView tvDuration1;

    public final TextView tvDuration2;

    public final TextView tvDuration3;

    public final TextView tvDuration4;

    /**
     * Konstruktor für das View-Binding-Objekt.
     */
    private LocalMediaHeadBinding(ConstraintLayout rootView, ImageView ivCheck1,
            ImageView ivCheck2, ImageView ivCheck3, ImageView ivCheck4,
            RoundedImageView ivPicture1, RoundedImageView ivPicture2,
            RoundedImageView ivPicture3, RoundedImageView ivPicture4,
            RelativeLayout rlCamera, TextView tvDuration1, TextView tvDuration2,
            TextView tvDuration3, TextView tvDuration4) {
        // Private, so instances come only from bind, which has already stopped on every missing
        // view; none of these assignments stores null.
        this.rootView = rootView;
        this.ivCheck1 = ivCheck1;
        this.ivCheck2 = ivCheck2;
        this.ivCheck3 = ivCheck3;
        this.ivCheck4 = ivCheck4;
        this.ivPicture1 = ivPicture1;
        this.ivPicture2 = ivPicture2;
        this.ivPicture3 = ivPicture3;
        this.ivPicture4 = ivPicture4;
        this.rlCamera = rlCamera;
        this.tvDuration1 = tvDuration1;
        this.tvDuration2 = tvDuration2;
        this.tvDuration3 = tvDuration3;
        this.tvDuration4 = tvDuration4;
    }

    /**
     * Gibt das Root-Layout zurück, das dieses View-Binding repräsentiert.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * "Bläht" (inflate) das Layout auf und erzeugt das View-Binding.
     *
     * @param inflater LayoutInflater zum Aufblähen
     * @return Neue Instanz von {@link LocalMediaHeadBinding}
     */
    public static LocalMediaHeadBinding inflate(LayoutInflater inflater) {
        // With no parent, the XML root's layout params are not applied and nothing is attached, so
        // the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * "Bläht" (inflate) das Layout auf und erzeugt das View-Binding.
     *
     * @param inflater LayoutInflater zum Aufblähen
     * @param parent   Optionale ViewGroup, wenn sie direkt eingehängt werden soll
     * @param attachToParent Gibt an, ob das Layout direkt an eine ViewGroup angehängt werden soll
     * @return Neue Instanz von {@link LocalMediaHeadBinding}
     */
    public static LocalMediaHeadBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, which
        // bind needs; a non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.item_local_media_head, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bindet das vorhandene Root-View-Objekt mit diesem View-Binding.
     *
     * @param rootView Das eingeflatete Root-Layout
     * @return Binding-Objekt für das übergebene View
     */
    public static LocalMediaHeadBinding bind(View rootView) {
        // One id variable is reused for every lookup, so the error call always reports the id that
        // just failed.
        int id;

        id = R.id.ivCheck1;
        // findChildViewById returns null when no descendant of rootView carries the id. The
        // generic result is cast to the declared type, so a view of another class under this id
        // throws ClassCastException at this assignment.
        ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
        // throwMissingViewError never returns, so later statements only see non-null views;
        // because lookups run in field order, the first absent id is the one reported.
        if (ivCheck1 == null) throwMissingViewError(rootView, id);

        id = R.id.ivCheck2;
        ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
        if (ivCheck2 == null) throwMissingViewError(rootView, id);

        id = R.id.ivCheck3;
        ImageView ivCheck3 = ViewBindings.findChildViewById(rootView, id);
        if (ivCheck3 == null) throwMissingViewError(rootView, id);

        id = R.id.ivCheck4;
        ImageView ivCheck4 = ViewBindings.findChildViewById(rootView, id);
        if (ivCheck4 == null) throwMissingViewError(rootView, id);

        id = R.id.ivPicture1;
        RoundedImageView ivPicture1 = ViewBindings.findChildViewById(rootView, id);
        if (ivPicture1 == null) throwMissingViewError(rootView, id);

        id = R.id.ivPicture2;
        RoundedImageView ivPicture2 = ViewBindings.findChildViewById(rootView, id);
        if (ivPicture2 == null) throwMissingViewError(rootView, id);

        id = R.id.ivPicture3;
        RoundedImageView ivPicture3 = ViewBindings.findChildViewById(rootView, id);
        if (ivPicture3 == null) throwMissingViewError(rootView, id);

        id = R.id.ivPicture4;
        RoundedImageView ivPicture4 = ViewBindings.findChildViewById(rootView, id);
        if (ivPicture4 == null) throwMissingViewError(rootView, id);

        id = R.id.rlCamera;
        RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
        if (rlCamera == null) throwMissingViewError(rootView, id);

        id = R.id.tvDuration1;
        TextView tvDuration1 = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration1 == null) throwMissingViewError(rootView, id);

        id = R.id.tvDuration2;
        TextView tvDuration2 = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration2 == null) throwMissingViewError(rootView, id);

        id = R.id.tvDuration3;
        TextView tvDuration3 = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration3 == null) throwMissingViewError(rootView, id);

        id = R.id.tvDuration4;
        TextView tvDuration4 = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration4 == null) throwMissingViewError(rootView, id);

        // The cast requires the root to be a ConstraintLayout; any other root type throws
        // ClassCastException here, but only after all child lookups have passed.
        return new LocalMediaHeadBinding((ConstraintLayout) rootView, ivCheck1, ivCheck2, ivCheck3,
                ivCheck4, ivPicture1, ivPicture2, ivPicture3, ivPicture4, rlCamera, tvDuration1,
                tvDuration2, tvDuration3, tvDuration4);
    }

    /**
     * Wirft einen Fehler, wenn eine View-ID nicht gefunden wird.
     */
    private static void throwMissingViewError(View rootView, int id) {
        // getResourceName turns the numeric id into its package:type/name form, for example a name
        // ending in id/ivCheck3, so the message names the absent view.
        String resourceName = rootView.getResources().getResourceName(id);
        // bind relies on this method always throwing.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
