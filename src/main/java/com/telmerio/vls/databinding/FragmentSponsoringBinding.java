// View binding of res/layout/fragment_sponsoring.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Wraps the fragment_sponsoring layout: a FrameLayout root and one ImageView, found once when bind
 * runs.
 */
public final class FragmentSponsoringBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sponsoringImage;

  private FragmentSponsoringBinding(@NonNull FrameLayout rootView, @NonNull ImageView sponsoringImage) {
    this.rootView = rootView;
    this.sponsoringImage = sponsoringImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent only supplies layout params, then adds the root to parent
   * by hand when attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static FragmentSponsoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sponsoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSponsoringBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; findViewById yields null if no view has the sponsoringImage
    // id.
    return new FragmentSponsoringBinding((FrameLayout) rootView, rootView.findViewById(R.id.sponsoringImage));
  }
}
