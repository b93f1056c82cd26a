// View binding of res/layout/fragment_map.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;
import com.telmerio.vls.widget.PaymentAlertView;
import com.telmerio.vls.widget.ToastView;

/**
 * Keeps the fragment_map root plus 22 named views, all resolved in one pass by bind; the fields
 * are final and nothing is looked up again, so a view swapped into the hierarchy after binding is
 * not reflected here.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ImageButton bikesButton;

  @NonNull
  public final ImageButton renderModeElectricalRemovableBatteryBikesButton;

  @NonNull
  public final ImageButton renderModeCargosButton;

  @NonNull
  public final ImageButton placesButton;

  /**
   * PaymentAlertView and ToastView are app widget classes; the view carrying each id in the layout
   * must be of that class, because the result of findViewById is cast to the parameter type when
   * bind calls the constructor.
   */
  @NonNull
  public final PaymentAlertView paymentView;

  @NonNull
  public final ToastView toastLayout;

  /**
   * Typing this as MotionLayout lets callers use MotionLayout methods, such as transitionToEnd, on
   * it without a cast.
   */
  @NonNull
  public final MotionLayout magicLayout;

  @NonNull
  public final ImageView magicUpArrow;

  @NonNull
  public final ImageView magicDownArrow;

  @NonNull
  public final ImageView magicImage;

  @NonNull
  public final TextView magicText;

  @NonNull
  public final TextView elapsedTimeText;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ImageButton overflowButton;

  @NonNull
  public final Button magicButton;

  @NonNull
  public final LinearLayout bluetoothLayout;

  @NonNull
  public final Button bluetoothConnectButton;

  @NonNull
  public final Button stopMinuteButton;

  @NonNull
  public final Button stopTripStateButton;

  @NonNull
  public final Button endTripButton;

  @NonNull
  public final Button forceUnlockButton;

  /**
   * Only stores the references; the parameter order here is the order bind must pass the views in,
   * and the first five after the root are all ImageButtons, so a misordering among them would
   * compile unnoticed.
   */
  private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull ImageButton filterButton, @NonNull ImageButton bikesButton, @NonNull ImageButton renderModeElectricalRemovableBatteryBikesButton, @NonNull ImageButton renderModeCargosButton, @NonNull ImageButton placesButton, @NonNull PaymentAlertView paymentView, @NonNull ToastView toastLayout, @NonNull MotionLayout magicLayout, @NonNull ImageView magicUpArrow, @NonNull ImageView magicDownArrow, @NonNull ImageView magicImage, @NonNull TextView magicText, @NonNull TextView elapsedTimeText, @NonNull ImageButton infoButton, @NonNull ImageButton overflowButton, @NonNull Button magicButton, @NonNull LinearLayout bluetoothLayout, @NonNull Button bluetoothConnectButton, @NonNull Button stopMinuteButton, @NonNull Button stopTripStateButton, @NonNull Button endTripButton, @NonNull Button forceUnlockButton) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.bikesButton = bikesButton;
    this.renderModeElectricalRemovableBatteryBikesButton = renderModeElectricalRemovableBatteryBikesButton;
    this.renderModeCargosButton = renderModeCargosButton;
    this.placesButton = placesButton;
    this.paymentView = paymentView;
    this.toastLayout = toastLayout;
    this.magicLayout = magicLayout;
    this.magicUpArrow = magicUpArrow;
    this.magicDownArrow = magicDownArrow;
    this.magicImage = magicImage;
    this.magicText = magicText;
    this.elapsedTimeText = elapsedTimeText;
    this.infoButton = infoButton;
    this.overflowButton = overflowButton;
    this.magicButton = magicButton;
    this.bluetoothLayout = bluetoothLayout;
    this.bluetoothConnectButton = bluetoothConnectButton;
    this.stopMinuteButton = stopMinuteButton;
    this.stopTripStateButton = stopTripStateButton;
    this.endTripButton = endTripButton;
    this.forceUnlockButton = forceUnlockButton;
  }

  /**
   * Returns the same view bind received, typed as FrameLayout, narrowing the View type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so a non-null parent only lends layout params
   * to the root and nothing is attached at this point.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // Attaching here needs a non-null parent; a null parent with attachToParent true ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Casts the root to FrameLayout, which throws ClassCastException for any other root type; each
    // findViewById searches the root's subtree, returns null when no view has the id, and its
    // generic result is cast to the matching constructor parameter type, so a view of another
    // class under an id fails here.
    return new FragmentMapBinding((FrameLayout) rootView, rootView.findViewById(R.id.filterButton), rootView.findViewById(R.id.bikesButton), rootView.findViewById(R.id.renderModeElectricalRemovableBatteryBikesButton), rootView.findViewById(R.id.renderModeCargosButton), rootView.findViewById(R.id.placesButton), rootView.findViewById(R.id.paymentView), rootView.findViewById(R.id.toastLayout), rootView.findViewById(R.id.magicLayout), rootView.findViewById(R.id.magicUpArrow), rootView.findViewById(R.id.magicDownArrow), rootView.findViewById(R.id.magicImage), rootView.findViewById(R.id.magicText), rootView.findViewById(R.id.elapsedTimeText), rootView.findViewById(R.id.infoButton), rootView.findViewById(R.id.overflowButton), rootView.findViewById(R.id.magicButton), rootView.findViewById(R.id.bluetoothLayout), rootView.findViewById(R.id.bluetoothConnectButton), rootView.findViewById(R.id.stopMinuteButton), rootView.findViewById(R.id.stopTripStateButton), rootView.findViewById(R.id.endTripButton), rootView.findViewById(R.id.forceUnlockButton));
  }
}
