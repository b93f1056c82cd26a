// View binding of res/layout/pay_fragment.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;
import com.telmerio.vls.widget.stepper.StepperView;

/**
 * Binds pay_fragment, a FrameLayout root holding one StepperView, found once in bind.
 */
public final class PayFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the stepper id must be a StepperView, since bind casts the findViewById result
   * to this type when calling the constructor.
   */
  @NonNull
  public final StepperView stepper;

  private PayFragmentBinding(@NonNull FrameLayout rootView, @NonNull StepperView stepper) {
    this.rootView = rootView;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then calls addView on parent when attachToParent is true, so that
   * case needs a non-null parent.
   */
  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayFragmentBinding bind(@NonNull View rootView) {
    // A root other than a FrameLayout fails the cast.
    return new PayFragmentBinding((FrameLayout) rootView, rootView.findViewById(R.id.stepper));
  }
}
