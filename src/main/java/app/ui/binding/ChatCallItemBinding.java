/*
 * Holds typed references to the views of one chat call list item, so callers can reach them
 * without repeated findViewById calls. Either inflate overload builds the view tree from the
 * item_chat_call layout and passes its root to bind. A caller with an already inflated view can
 * call bind directly. bind looks up each child in a fixed order and creates the object only when
 * every lookup succeeds; otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class ChatCallItemBinding implements ViewBinding {
    /**
     * The view this binding was built from, returned unchanged by getRoot.
     */
    private final RelativeLayout rootView;

    public final LinearLayout llRoot;
    public final TextView tvOriginalText;
    public final TextView tvSelector;
    public final TextView tvTranslatedText;

    /**
     * Private, so bind is the only caller, and every argument has already passed a null check
     * there.
     */
    private ChatCallItemBinding(RelativeLayout rootView, LinearLayout llRoot, TextView tvOriginalText, TextView tvSelector, TextView tvTranslatedText) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvOriginalText = tvOriginalText;
        this.tvSelector = tvSelector;
        this.tvTranslatedText = tvTranslatedText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root passed in must be a RelativeLayout, since the final cast throws ClassCastException
     * otherwise, and all four IDs must resolve among its descendants.
     */
    public static ChatCallItemBinding bind(View rootView) {
        int id;
        // A failed lookup falls through to the break below, carrying id, which still holds the
        // last ID tried. For example, if tvSelector is absent, id is R.id.tvSelector, and the
        // message names that view.
        missingId: {
            id = R.id.llRoot;
            LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRoot != null) {
                id = R.id.tvOriginalText;
                TextView tvOriginalText = ViewBindings.findChildViewById(rootView, id);
                if (tvOriginalText != null) {
                    id = R.id.tvSelector;
                    TextView tvSelector = ViewBindings.findChildViewById(rootView, id);
                    if (tvSelector != null) {
                        id = R.id.tvTranslatedText;
                        TextView tvTranslatedText = ViewBindings.findChildViewById(rootView, id);
                        if (tvTranslatedText != null) {
                            return new ChatCallItemBinding((RelativeLayout) rootView, llRoot, tvOriginalText, tvSelector, tvTranslatedText);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the package:type/entry form of the ID, which makes the exception
        // text readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ChatCallItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static ChatCallItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the item's own root rather than parent, which is
        // the view bind needs; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.item_chat_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
