/*
 * Holds typed references to the views of the item_country_filter layout: a LinearLayout root with
 * a check image, a rounded country image and two text views. inflate builds the view tree from
 * that layout and passes it to bind. bind finds each child by ID and stores it in a final field,
 * and callers then read those fields or getRoot. bind also works on a view inflated elsewhere, as
 * long as its root is a LinearLayout holding all four IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CountryFilterItemBinding implements ViewBinding {
  public final ImageView ivCheck;

  public final RoundedImageView ivCountry;

  public final TextView tvCountry;

  public final TextView tvViewers;

  /**
   * Kept private and reached only through getRoot, which narrows the return type to LinearLayout.
   */
  private final LinearLayout rootView;

  private CountryFilterItemBinding(LinearLayout rootView, ImageView ivCheck,
      RoundedImageView ivCountry, TextView tvCountry, TextView tvViewers) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCountry = ivCountry;
    this.tvCountry = tvCountry;
    this.tvViewers = tvViewers;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CountryFilterItemBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The labeled block lets every failed lookup leave through a single break, with id still
    // holding the failing ID. Code after the block runs only that way, because success returns
    // from inside it.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCountry;
      RoundedImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvViewers;
      TextView tvViewers = ViewBindings.findChildViewById(rootView, id);
      if (tvViewers == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here even when all four children exist.
      return new CountryFilterItemBinding((LinearLayout) rootView, ivCheck, ivCountry, tvCountry,
          tvViewers);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CountryFilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CountryFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it. Attaching is done by hand below, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_country_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
