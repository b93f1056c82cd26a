// View binding of res/layout/payment_header.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

public final class PaymentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentOrderId;

  @NonNull
  public final TextView paymentOrderAmount;

  @NonNull
  public final TextView paymentOrderBeneficiary;

  @NonNull
  public final TextView paymentOrderEditable;

  private PaymentHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView paymentOrderId, @NonNull TextView paymentOrderAmount, @NonNull TextView paymentOrderBeneficiary, @NonNull TextView paymentOrderEditable) {
    this.rootView = rootView;
    this.paymentOrderId = paymentOrderId;
    this.paymentOrderAmount = paymentOrderAmount;
    this.paymentOrderBeneficiary = paymentOrderBeneficiary;
    this.paymentOrderEditable = paymentOrderEditable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHeaderBinding bind(@NonNull View rootView) {
    // The header is included in both payment steps; its views are looked up inside it, since the
    // flex-checkout step has a view of its own with the id paymentOrderEditable.
    View header = rootView.findViewById(R.id.paymentHeader);
    if (header == null) {
      header = rootView;
    }
    return new PaymentHeaderBinding((LinearLayout) header, header.findViewById(R.id.paymentOrderId), header.findViewById(R.id.paymentOrderAmount), header.findViewById(R.id.paymentOrderBeneficiary), header.findViewById(R.id.paymentOrderEditable));
  }
}
