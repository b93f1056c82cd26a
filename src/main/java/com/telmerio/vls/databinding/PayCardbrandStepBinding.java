// View binding of res/layout/pay_cardbrand_step.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds pay_cardbrand_step, a LinearLayout root holding three Buttons that are looked up once in
 * bind and kept in final fields.
 */
public final class PayCardbrandStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button visaCardButton;

  @NonNull
  public final Button masterCardButton;

  @NonNull
  public final Button cancelPayment;

  private PayCardbrandStepBinding(@NonNull LinearLayout rootView, @NonNull Button visaCardButton, @NonNull Button masterCardButton, @NonNull Button cancelPayment) {
    this.rootView = rootView;
    this.visaCardButton = visaCardButton;
    this.masterCardButton = masterCardButton;
    this.cancelPayment = cancelPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation uses parent only for layout params; when attachToParent is true the root is
   * added to parent afterwards, which fails with NullPointerException if parent is null.
   */
  @NonNull
  public static PayCardbrandStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_cardbrand_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCardbrandStepBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; all three arguments are Buttons, so their position against
    // the constructor is the only thing keeping visaCardButton, masterCardButton and cancelPayment
    // from being mixed up.
    return new PayCardbrandStepBinding((LinearLayout) rootView, rootView.findViewById(R.id.visaCardButton), rootView.findViewById(R.id.masterCardButton), rootView.findViewById(R.id.cancelPayment));
  }
}
