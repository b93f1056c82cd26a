// View binding of res/layout/activity_shop.xml (AGP view binding is not available under Maven).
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
import com.telmerio.vls.vilnius.R;

/**
 * Binds activity_shop, a LinearLayout root with name, address and comment TextViews, two
 * LinearLayout sections and a RecyclerView under the hoursList id.
 */
public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final LinearLayout vldLayout;

  /**
   * The binding sets nothing on these views and only holds references, so any adapter, text or
   * visibility comes from the code that uses it.
   */
  @NonNull
  public final RecyclerView hoursList;

  @NonNull
  public final TextView commentText;

  /**
   * The constructor is private, so instances come only from bind, directly or through inflate.
   */
  private ActivityShopBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView addressText, @NonNull LinearLayout batteryLayout, @NonNull LinearLayout vldLayout, @NonNull RecyclerView hoursList, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.addressText = addressText;
    this.batteryLayout = batteryLayout;
    this.vldLayout = vldLayout;
    this.hoursList = hoursList;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Letting the inflater attach would make it return parent instead of the new view; inflating
    // with false and then calling addView keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // All six children are found by id under the given root; a root of another layout fails at the
    // LinearLayout cast or leaves fields null.
    return new ActivityShopBinding((LinearLayout) rootView, rootView.findViewById(R.id.nameText), rootView.findViewById(R.id.addressText), rootView.findViewById(R.id.batteryLayout), rootView.findViewById(R.id.vldLayout), rootView.findViewById(R.id.hoursList), rootView.findViewById(R.id.commentText));
  }
}
