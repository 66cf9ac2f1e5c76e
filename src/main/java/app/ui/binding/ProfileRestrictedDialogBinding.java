package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * View Binding für das Layout dialog_profile_restricted.xml.
 */
public final class ProfileRestrictedDialogBinding implements ViewBinding {
    /**
     * bind() casts the root to ConstraintLayout, so the top element of
     * dialog_profile_restricted.xml must stay a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView btnOk;

    public final LinearLayout llPopup;

    public final ShimmerLayout shimmer;

    public final TextView tvText;

    /**
     * Privater Konstruktor, um die View-Bindung zu initialisieren.
     */
    private ProfileRestrictedDialogBinding(ConstraintLayout rootView, TextView btnOk,
            LinearLayout llPopup, ShimmerLayout shimmer, TextView tvText) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.llPopup = llPopup;
        this.shimmer = shimmer;
        this.tvText = tvText;
    }

    /**
     * Gibt das Root-Layout des View-Bindings zurück.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bläht das Root-Layout dieses View-Bindings auf.
     *
     * @return Ein neues {@link ProfileRestrictedDialogBinding}-Objekt
     */
    public static ProfileRestrictedDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Bläht das Layout auf und erzeugt die View-Bindung.
     *
     * @param inflater LayoutInflater zum Aufblähen
     * @param parent   optionale ViewGroup
     * @param attachToParent ob das Layout direkt in die Parent-ViewGroup eingebunden wird
     * @return Neues {@link ProfileRestrictedDialogBinding}-Objekt
     */
    public static ProfileRestrictedDialogBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies layout params and the layout's own root is
        // returned. A null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.dialog_profile_restricted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Erstellt das Binding-Objekt aus einem bereits aufgeblähten View.
     */
    public static ProfileRestrictedDialogBinding bind(View rootView) {
        // Reused id lets the error name the first view, in this order, that the layout lacks.
        int id;

        id = R.id.btnOk;
        TextView btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) throwMissingViewError(rootView, id);

        id = R.id.llPopup;
        LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
        if (llPopup == null) throwMissingViewError(rootView, id);

        id = R.id.shimmer;
        ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
        if (shimmer == null) throwMissingViewError(rootView, id);

        id = R.id.tvText;
        TextView tvText = ViewBindings.findChildViewById(rootView, id);
        if (tvText == null) throwMissingViewError(rootView, id);

        // Throws ClassCastException if rootView is not a ConstraintLayout. All four children have
        // already been checked non-null.
        return new ProfileRestrictedDialogBinding((ConstraintLayout) rootView, btnOk, llPopup, shimmer, tvText);
    }

    /**
     * Fehlerhandling für nicht gefundene View-IDs.
     */
    private static void throwMissingViewError(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
