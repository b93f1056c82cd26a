// View binding of res/layout/action_bar_layout.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;
import com.telmerio.vls.widget.Toolbar;

public final class ActionBarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActionBarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLayoutBinding bind(@NonNull View rootView) {
    // Bound from the root of any screen that includes action_bar_layout.
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    return new ActionBarLayoutBinding(toolbar, toolbar);
  }
}
