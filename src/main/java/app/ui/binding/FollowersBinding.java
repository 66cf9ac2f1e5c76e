/*
 * Keeps typed references to the followers screen's views: a back ImageView, two TextViews and a
 * ViewPager under a RelativeLayout root. inflate builds the tree from activity_followers without
 * attaching it, optionally adds it to a parent, then calls bind. bind can also wrap a view that is
 * already inflated. Lookups run in field order and stop at the first absent view, which is
 * reported by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sellania.androidapp.R;

public final class FollowersBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivBack;
    public final TextView tvFollowers;
    public final TextView tvFollowing;
    public final ViewPager vp;

    /**
     * Only reachable from bind, so each field is set once to a view that was found.
     */
    private FollowersBinding(RelativeLayout rootView, ImageView ivBack, TextView tvFollowers, TextView tvFollowing, ViewPager vp) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvFollowers = tvFollowers;
        this.tvFollowing = tvFollowing;
        this.vp = vp;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when all four lookups succeed, so callers never see a null field. The
     * root must be a RelativeLayout for the cast at the end.
     */
    public static FollowersBinding bind(View rootView) {
        int id;
        // Breaking out of this block with id still set to the failed lookup lets one throw site
        // serve all four views. If vp is missing, for instance, the message names vp.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.tvFollowers;
                TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
                if (tvFollowers != null) {
                    id = R.id.tvFollowing;
                    TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
                    if (tvFollowing != null) {
                        id = R.id.vp;
                        ViewPager vp = ViewBindings.findChildViewById(rootView, id);
                        if (vp != null) {
                            return new FollowersBinding((RelativeLayout) rootView, ivBack, tvFollowers, tvFollowing, vp);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FollowersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent may not be null. With it false, parent is used only for
     * layout params.
     */
    public static FollowersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the return value equal to the inflated root, so bind receives this
        // layout's root and not the parent.
        View root = inflater.inflate(R.layout.activity_followers, parent, false);
        // The view is attached here, after inflation, so that inflate still returns the layout's
        // own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
