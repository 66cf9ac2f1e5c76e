/*
 * Inflates or wraps the activity_invite layout. It exposes a back control, a header, a content
 * area, a list, a sent-state panel, a shimmer container, a button area, a loading overlay and a
 * nested loading binding. bind looks the nine ids up in declared order, builds a LoadingBinding
 * from the last view found, and only then constructs the object. A missing id stops the sequence
 * and throws. Several fields are typed as plain View, so callers get only View methods on them
 * unless they cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding for activity_invite. Every view below is looked up among the root's children.
 */
public final class InviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View clHeader;

  @NonNull
  public final View llContent;

  /**
   * The binding only stores this list. Nothing here sets an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View llInviteSent;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final View clButton;

  @NonNull
  public final View rlLoading;

  /**
   * Holds the binding built from the view under R.id.loading. The raw view itself is not kept.
   */
  @NonNull
  public final LoadingBinding loading;

  private InviteBinding(@NonNull RelativeLayout rootView, @NonNull View ivBack, @NonNull View clHeader, @NonNull View llContent, @NonNull RecyclerView rv, @NonNull View llInviteSent, @NonNull ShimmerLayout shimmer, @NonNull View clButton, @NonNull View rlLoading, @NonNull LoadingBinding loading) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.clHeader = clHeader;
    this.llContent = llContent;
    this.rv = rv;
    this.llInviteSent = llInviteSent;
    this.shimmer = shimmer;
    this.clButton = clButton;
    this.rlLoading = rlLoading;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. attachToParent then decides whether addView is called, and
    // that call throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being searched, so a break from this labeled block reports exactly
    // the first id that returned null. The lookups after it are skipped.
    missingId: {
      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.clHeader;
      View clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.llContent;
      View llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv;
      // The generic lookup is assigned to RecyclerView, so a view of another class under R.id.rv
      // fails here with ClassCastException, not with the missing-view message.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.llInviteSent;
      View llInviteSent = ViewBindings.findChildViewById(rootView, id);
      if (llInviteSent == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.clButton;
      View clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      View rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // LoadingBinding.bind runs only after all eight earlier lookups have succeeded, so it never
      // sees a partly resolved layout. Any exception it throws passes straight out of this method.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      return new InviteBinding((RelativeLayout) rootView, ivBack, clHeader, llContent, rv, llInviteSent, shimmer, clButton, rlLoading, binding_loading);
    }
    // getResourceName converts the id left by the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
