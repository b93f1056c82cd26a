// View binding of res/layout/subscribe_payment_step.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telmerio.cyclocity.vls.core.widget.InputText;
import com.telmerio.vls.vilnius.R;

/**
 * Binds subscribe_payment_step, rooted in a ScrollView, with fourteen named views, each resolved
 * once in bind and kept in a final field.
 */
public final class SubscribePaymentStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView noPaymentTextView;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final RecyclerView paymentMethodsRecyclerView;

  @NonNull
  public final Button creditCardButton;

  @NonNull
  public final LinearLayout promoCodeLayout;

  /**
   * InputText comes from another package; the view with the promoCodeInput id must be of that
   * class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final InputText promoCodeInput;

  @NonNull
  public final TextView promoCodeValidTextView;

  @NonNull
  public final TextView promoCodeInvalidTextView;

  /**
   * This id ends in a lower-case "box" while the next one ends in "CheckBox"; R.id names are
   * case-sensitive, so each lookup has to keep its exact spelling.
   */
  @NonNull
  public final CheckBox optInSystemCheckbox;

  @NonNull
  public final CheckBox optInPartnerCheckBox;

  @NonNull
  public final TextView accountDetailsTextView;

  @NonNull
  public final TextView accountDetailsLink;

  @NonNull
  public final TextView futurePaymentIndication;

  @NonNull
  public final Button validateStep5Button;

  /**
   * Several parameters share a type, for example the two CheckBoxes or the runs of TextViews, so
   * bind must pass the views in exactly this order.
   */
  private SubscribePaymentStepBinding(@NonNull ScrollView rootView, @NonNull TextView noPaymentTextView, @NonNull LinearLayout paymentLayout, @NonNull RecyclerView paymentMethodsRecyclerView, @NonNull Button creditCardButton, @NonNull LinearLayout promoCodeLayout, @NonNull InputText promoCodeInput, @NonNull TextView promoCodeValidTextView, @NonNull TextView promoCodeInvalidTextView, @NonNull CheckBox optInSystemCheckbox, @NonNull CheckBox optInPartnerCheckBox, @NonNull TextView accountDetailsTextView, @NonNull TextView accountDetailsLink, @NonNull TextView futurePaymentIndication, @NonNull Button validateStep5Button) {
    this.rootView = rootView;
    this.noPaymentTextView = noPaymentTextView;
    this.paymentLayout = paymentLayout;
    this.paymentMethodsRecyclerView = paymentMethodsRecyclerView;
    this.creditCardButton = creditCardButton;
    this.promoCodeLayout = promoCodeLayout;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeValidTextView = promoCodeValidTextView;
    this.promoCodeInvalidTextView = promoCodeInvalidTextView;
    this.optInSystemCheckbox = optInSystemCheckbox;
    this.optInPartnerCheckBox = optInPartnerCheckBox;
    this.accountDetailsTextView = accountDetailsTextView;
    this.accountDetailsLink = accountDetailsLink;
    this.futurePaymentIndication = futurePaymentIndication;
    this.validateStep5Button = validateStep5Button;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root as a ScrollView, narrowing the View type that ViewBinding's getRoot
    // declares.
    return rootView;
  }

  /**
   * Inflates detached so parent only lends layout params to the ScrollView root; the root is
   * attached by addView only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static SubscribePaymentStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscribe_payment_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribePaymentStepBinding bind(@NonNull View rootView) {
    // A root that is not a ScrollView fails the cast with ClassCastException; each findViewById
    // searches the root's subtree and returns null if no view has the id, and each argument is
    // matched to its field by position alone.
    return new SubscribePaymentStepBinding((ScrollView) rootView, rootView.findViewById(R.id.noPaymentTextView), rootView.findViewById(R.id.paymentLayout), rootView.findViewById(R.id.paymentMethodsRecyclerView), rootView.findViewById(R.id.creditCardButton), rootView.findViewById(R.id.promoCodeLayout), rootView.findViewById(R.id.promoCodeInput), rootView.findViewById(R.id.promoCodeValidTextView), rootView.findViewById(R.id.promoCodeInvalidTextView), rootView.findViewById(R.id.optInSystemCheckbox), rootView.findViewById(R.id.optInPartnerCheckBox), rootView.findViewById(R.id.accountDetailsTextView), rootView.findViewById(R.id.accountDetailsLink), rootView.findViewById(R.id.futurePaymentIndication), rootView.findViewById(R.id.validateStep5Button));
  }
}
