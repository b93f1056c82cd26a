// View binding of res/layout/stop_minute_call_crc.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds stop_minute_call_crc, a LinearLayout root with one Button; there is no inflate here, so
 * callers hand bind a view that is already inflated.
 */
public final class StopMinuteCallCrcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callButton;

  private StopMinuteCallCrcBinding(@NonNull LinearLayout rootView, @NonNull Button callButton) {
    this.rootView = rootView;
    this.callButton = callButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout or the cast throws; callButton is null if no view has that id.
   */
  @NonNull
  public static StopMinuteCallCrcBinding bind(@NonNull View rootView) {
    return new StopMinuteCallCrcBinding((LinearLayout) rootView, rootView.findViewById(R.id.callButton));
  }
}
