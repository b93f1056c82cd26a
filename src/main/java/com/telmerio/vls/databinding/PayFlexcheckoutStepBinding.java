// View binding of res/layout/pay_flexcheckout_step.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds pay_flexcheckout_step, a LinearLayout root with two text views, a WebView, a CheckBox and
 * two Buttons, each resolved once in bind.
 */
public final class PayFlexcheckoutStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById returns the first view its depth-first search meets with this id, so if the
   * layout holds more than one paymentOrderEditable, this field gets whichever comes first in the
   * tree.
   */
  @NonNull
  public final TextView paymentOrderEditable;

  @NonNull
  public final TextView warning;

  @NonNull
  public final WebView webView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button back;

  @NonNull
  public final Button cancelPayment;

  private PayFlexcheckoutStepBinding(@NonNull LinearLayout rootView, @NonNull TextView paymentOrderEditable, @NonNull TextView warning, @NonNull WebView webView, @NonNull CheckBox checkBox, @NonNull Button back, @NonNull Button cancelPayment) {
    this.rootView = rootView;
    this.paymentOrderEditable = paymentOrderEditable;
    this.warning = warning;
    this.webView = webView;
    this.checkBox = checkBox;
    this.back = back;
    this.cancelPayment = cancelPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFlexcheckoutStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent supplies only layout params, and adds the root to parent only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pay_flexcheckout_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayFlexcheckoutStepBinding bind(@NonNull View rootView) {
    // The root cast throws ClassCastException unless it is a LinearLayout, and back and
    // cancelPayment, both Buttons, must keep the constructor's order.
    return new PayFlexcheckoutStepBinding((LinearLayout) rootView, rootView.findViewById(R.id.paymentOrderEditable), rootView.findViewById(R.id.warning), rootView.findViewById(R.id.webView), rootView.findViewById(R.id.checkBox), rootView.findViewById(R.id.back), rootView.findViewById(R.id.cancelPayment));
  }
}
