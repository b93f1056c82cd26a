// View binding of res/layout/fragment_itinerary.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telmerio.cyclocity.vls.core.widget.LoadingBar;
import com.telmerio.vls.vilnius.R;
import com.telmerio.vls.widget.Toolbar;

/**
 * Binds fragment_itinerary through a MotionLayout root, exposing a toolbar, loading bar, a second
 * MotionLayout field, a panel toggle image, buttons named safe, faster and ride, duration and
 * distance value and unit texts, a percentage text and an instructions list.
 */
public final class FragmentItineraryBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * rootLayout is looked up by id like any child; if the layout gives its root that id,
   * findViewById returns the root itself, since the search checks the starting view first.
   */
  @NonNull
  public final MotionLayout rootLayout;

  /**
   * toolbar uses the app's own Toolbar widget class, not the platform one, so the view under that
   * id must be of that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LoadingBar loadingBar;

  /**
   * motionLayout is a separate field from the root, typed MotionLayout, so the view under that id
   * must be a MotionLayout or a subclass.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView panelToggle;

  @NonNull
  public final Button safeButton;

  @NonNull
  public final Button fasterButton;

  @NonNull
  public final Button rideButton;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView durationUnit;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final TextView distanceUnit;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final RecyclerView instructionsList;

  /**
   * Fourteen children follow the root positionally; the two MotionLayouts, three Buttons and five
   * TextViews share types, so a mismatch with bind's order compiles but binds the wrong views.
   */
  private FragmentItineraryBinding(@NonNull MotionLayout rootView, @NonNull MotionLayout rootLayout, @NonNull Toolbar toolbar, @NonNull LoadingBar loadingBar, @NonNull MotionLayout motionLayout, @NonNull ImageView panelToggle, @NonNull Button safeButton, @NonNull Button fasterButton, @NonNull Button rideButton, @NonNull TextView durationValue, @NonNull TextView durationUnit, @NonNull TextView distanceValue, @NonNull TextView distanceUnit, @NonNull TextView percentageText, @NonNull RecyclerView instructionsList) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.loadingBar = loadingBar;
    this.motionLayout = motionLayout;
    this.panelToggle = panelToggle;
    this.safeButton = safeButton;
    this.fasterButton = fasterButton;
    this.rideButton = rideButton;
    this.durationValue = durationValue;
    this.durationUnit = durationUnit;
    this.distanceValue = distanceValue;
    this.distanceUnit = distanceUnit;
    this.percentageText = percentageText;
    this.instructionsList = instructionsList;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItineraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this layout's MotionLayout, not parent;
    // addView then attaches on request.
    View root = inflater.inflate(R.layout.fragment_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItineraryBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so a root that is not a MotionLayout fails at the
    // first cast before any child is looked up.
    return new FragmentItineraryBinding((MotionLayout) rootView, rootView.findViewById(R.id.rootLayout), rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.loadingBar), rootView.findViewById(R.id.motionLayout), rootView.findViewById(R.id.panelToggle), rootView.findViewById(R.id.safeButton), rootView.findViewById(R.id.fasterButton), rootView.findViewById(R.id.rideButton), rootView.findViewById(R.id.durationValue), rootView.findViewById(R.id.durationUnit), rootView.findViewById(R.id.distanceValue), rootView.findViewById(R.id.distanceUnit), rootView.findViewById(R.id.percentageText), rootView.findViewById(R.id.instructionsList));
  }
}
