// View binding of res/layout/activity_search_map.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telmerio.cyclocity.vls.core.widget.LoadingBar;
import com.telmerio.vls.vilnius.R;

/**
 * Binds activity_search_map: a LinearLayout root holding a LoadingBar, a LinearLayout and a
 * TextView under the myLocation ids, and a RecyclerView.
 */
public final class ActivitySearchMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingBar loadingBar;

  @NonNull
  public final LinearLayout myLocationLayout;

  /**
   * Typed as a TextView, so the view under the myLocationButton id must be a TextView or a
   * subclass of it, not just any clickable view.
   */
  @NonNull
  public final TextView myLocationButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySearchMapBinding(@NonNull LinearLayout rootView, @NonNull LoadingBar loadingBar, @NonNull LinearLayout myLocationLayout, @NonNull TextView myLocationButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.myLocationLayout = myLocationLayout;
    this.myLocationButton = myLocationButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout params; the addView below is the single place
    // the root is attached.
    View root = inflater.inflate(R.layout.activity_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMapBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole tree from the root, in the same order as the constructor
    // parameters; results are cast implicitly to those parameter types, so a wrong view type under
    // an id fails here with ClassCastException rather than later.
    return new ActivitySearchMapBinding((LinearLayout) rootView, rootView.findViewById(R.id.loadingBar), rootView.findViewById(R.id.myLocationLayout), rootView.findViewById(R.id.myLocationButton), rootView.findViewById(R.id.recyclerView));
  }
}
