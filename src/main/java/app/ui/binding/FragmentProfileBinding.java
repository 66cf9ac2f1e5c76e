/*
 * Holds typed references to the profile screen's child views after a single pass of lookups under
 * a RelativeLayout root. inflate creates the layout from R.layout.fragment_profile and passes it
 * to bind, and bind may also be called directly with a root that is already inflated. The loading
 * include is exposed as its own LoadingBinding, so its inner views are reached through that
 * object. Any child that cannot be found stops the pass and raises a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedImageView ivCounty;

  /**
   * Typed as the nested LoadingBinding rather than a View, the same class used for the loading
   * field of the video-call binding.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvFollowersLabel;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvFollowingLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSubscribeInst;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final View viewCenter;

  /**
   * Stores the arguments as given; because most parameters are TextView, the order here and in the
   * call at the end of bind must stay aligned, since a swap would compile and silently mislabel
   * fields.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull RoundedImageView ivCounty, @NonNull LoadingBinding loading,
      @NonNull TextView tvContact, @NonNull TextView tvDelete, @NonNull TextView tvDesc,
      @NonNull TextView tvFollowers, @NonNull TextView tvFollowersLabel,
      @NonNull TextView tvFollowing, @NonNull TextView tvFollowingLabel, @NonNull TextView tvName,
      @NonNull TextView tvPrivacy, @NonNull TextView tvRate, @NonNull TextView tvSubscribeInst,
      @NonNull TextView tvTerms, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCounty = ivCounty;
    this.loading = loading;
    this.tvContact = tvContact;
    this.tvDelete = tvDelete;
    this.tvDesc = tvDesc;
    this.tvFollowers = tvFollowers;
    this.tvFollowersLabel = tvFollowersLabel;
    this.tvFollowing = tvFollowing;
    this.tvFollowingLabel = tvFollowingLabel;
    this.tvName = tvName;
    this.tvPrivacy = tvPrivacy;
    this.tvRate = tvRate;
    this.tvSubscribeInst = tvSubscribeInst;
    this.tvTerms = tvTerms;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving an unattached root whose layout_ attributes have no
    // container to produce layout params from until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns the layout root; when attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first one missing is reported below.
    int id;
    // Lookups run in field order, and any null result breaks out with id holding the failing id,
    // skipping construction entirely.
    missingId: {
      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCounty;
      RoundedImageView ivCounty = ViewBindings.findChildViewById(rootView, id);
      if (ivCounty == null) {
        break missingId;
      }

      id = R.id.loading;
      // The include is found as a plain View and then wrapped by LoadingBinding.bind before the
      // remaining lookups continue.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvFollowersLabel;
      TextView tvFollowersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvFollowingLabel;
      TextView tvFollowingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvSubscribeInst;
      TextView tvSubscribeInst = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeInst == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed; the RelativeLayout cast requires the layout's
      // root element to be that type, otherwise a ClassCastException is thrown here.
      return new FragmentProfileBinding((RelativeLayout) rootView, ivAvatar, ivBack, ivCounty,
          binding_loading, tvContact, tvDelete, tvDesc, tvFollowers, tvFollowersLabel, tvFollowing,
          tvFollowingLabel, tvName, tvPrivacy, tvRate, tvSubscribeInst, tvTerms, viewCenter);
    }
    // If ivAvatar and ivBack are found but ivCounty is not, id is R.id.ivCounty here and the
    // message ends with its resource name; the NullPointerException propagates out of inflate as
    // well as bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
