// View binding of res/layout/sale_item.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds sale_item, a LinearLayout root with five TextViews, all resolved once in bind and kept in
 * final fields.
 */
public final class SaleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView natureText;

  @NonNull
  public final TextView paybackLabelText;

  @NonNull
  public final TextView paybackAmountText;

  private SaleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull TextView amountText, @NonNull TextView natureText, @NonNull TextView paybackLabelText, @NonNull TextView paybackAmountText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.amountText = amountText;
    this.natureText = natureText;
    this.paybackLabelText = paybackLabelText;
    this.paybackAmountText = paybackAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached, using parent only for layout params, and added to parent by
   * hand when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static SaleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; every argument after it is a TextView, so the compiler
    // cannot catch a misordering: swapping amountText and paybackAmountText, for example, would
    // compile and fill each field with the other's view.
    return new SaleItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.dateText), rootView.findViewById(R.id.amountText), rootView.findViewById(R.id.natureText), rootView.findViewById(R.id.paybackLabelText), rootView.findViewById(R.id.paybackAmountText));
  }
}
