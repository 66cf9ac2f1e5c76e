package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

/**
 * View Binding für das Layout layout_timer_2.xml
 * Beinhaltet nur eine TextView.
 *
 * Diese Klasse ermöglicht typsicheren Zugriff auf die View-Elemente im XML-Layout.
 */
public final class TimerBinding implements ViewBinding {
    /**
     * bind() casts the root to RelativeLayout, so the top element of layout_timer_2.xml must stay
     * a RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final TextView tvSeconds;

    /**
     * Konstruktor zur Initialisierung der Bindung.
     */
    private TimerBinding(RelativeLayout rootView, TextView tvSeconds) {
        this.rootView = rootView;
        this.tvSeconds = tvSeconds;
    }

    /**
     * Gibt das oberste Layout (Root-View) des Bindings zurück.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * "Bläht" (inflate) das Layout auf und erzeugt das View-Binding.
     */
    public static TimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * "Bläht" (inflate) das Layout auf und erzeugt das View-Binding.
     *
     * @param inflater LayoutInflater zum Aufblähen
     * @param parent   ViewGroup, in die das Layout eingebunden wird (optional)
     * @param attachToParent ob das Layout direkt an die Parent-ViewGroup angehängt werden soll
     * @return Das neue Binding-Objekt
     */
    public static TimerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
        // Unattached inflate keeps the parent's layout params and returns this layout's root. A
        // null parent with attachToParent true fails on addView.
        View root = inflater.inflate(R.layout.layout_timer_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bindet das vorhandene View-Objekt an dieses View-Binding.
     *
     * @param rootView Das bereits geladene Root-Layout
     * @return Das resultierende Binding-Objekt
     */
    public static TimerBinding bind(View rootView) {
        // tvSeconds is the only required child; a layout without it fails here.
        int id = R.id.tvSeconds;
        TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
        // The helper always throws, so tvSeconds is non-null past this check.
        if (tvSeconds == null) {
            throwMissingViewError(rootView, id);
        }
        // Throws ClassCastException if the root is not a RelativeLayout.
        return new TimerBinding((RelativeLayout) rootView, tvSeconds);
    }

    /**
     * Fehlerhandler, wenn eine View nicht gefunden werden konnte.
     */
    private static void throwMissingViewError(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
