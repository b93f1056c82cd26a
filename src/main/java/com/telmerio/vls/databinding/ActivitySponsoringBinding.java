// View binding of res/layout/activity_sponsoring.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binding for activity_sponsoring whose only member is its FrameLayout root, so changes to the
 * layout's children need no change here.
 */
public final class ActivitySponsoringBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySponsoringBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySponsoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySponsoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater to attach would make it return parent instead of the new root, so it is
    // told not to and addView attaches afterwards, leaving root as the layout's own top view.
    View root = inflater.inflate(R.layout.activity_sponsoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySponsoringBinding bind(@NonNull View rootView) {
    return new ActivitySponsoringBinding((FrameLayout) rootView);
  }
}
