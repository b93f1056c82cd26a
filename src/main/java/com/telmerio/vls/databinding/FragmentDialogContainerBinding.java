// View binding of res/layout/fragment_dialog_container.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds fragment_dialog_container: a LinearLayout root with a heading container, heading text,
 * close button, message, a FrameLayout for extra controls, a do-not-ask-again check box and a
 * buttons container with negative and positive buttons.
 */
public final class FragmentDialogContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headingContainer;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView message;

  /**
   * controlsContainer is a FrameLayout into which code using the binding can add its own views;
   * nothing is added here.
   */
  @NonNull
  public final FrameLayout controlsContainer;

  /**
   * Its checked state lives on the view itself, so reading it is left to the caller.
   */
  @NonNull
  public final CheckBox doNotAskAgainCheckBox;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Nine children follow the root in the order bind looks them up; negativeButton and
   * positiveButton share a type, so swapping them would compile silently.
   */
  private FragmentDialogContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headingContainer, @NonNull TextView heading, @NonNull ImageButton closeButton, @NonNull TextView message, @NonNull FrameLayout controlsContainer, @NonNull CheckBox doNotAskAgainCheckBox, @NonNull LinearLayout buttonsContainer, @NonNull Button negativeButton, @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.headingContainer = headingContainer;
    this.heading = heading;
    this.closeButton = closeButton;
    this.message = message;
    this.controlsContainer = controlsContainer;
    this.doNotAskAgainCheckBox = doNotAskAgainCheckBox;
    this.buttonsContainer = buttonsContainer;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached so the return value is the dialog's own root; the requested attach
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogContainerBinding bind(@NonNull View rootView) {
    // Each id is searched below the given root and cast to its field type; closeButton must be an
    // ImageButton and doNotAskAgainCheckBox a CheckBox, or ClassCastException follows.
    return new FragmentDialogContainerBinding((LinearLayout) rootView, rootView.findViewById(R.id.headingContainer), rootView.findViewById(R.id.heading), rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.message), rootView.findViewById(R.id.controlsContainer), rootView.findViewById(R.id.doNotAskAgainCheckBox), rootView.findViewById(R.id.buttonsContainer), rootView.findViewById(R.id.negativeButton), rootView.findViewById(R.id.positiveButton));
  }
}
