// View binding of res/layout/search_input.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.cyclocity.vls.core.widget.InputText;
import com.telmerio.vls.vilnius.R;

/**
 * Binds search_input, a FrameLayout root with one InputText, looked up once in bind.
 */
public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InputText searchInputText;

  private SearchInputBinding(@NonNull FrameLayout rootView, @NonNull InputText searchInputText) {
    this.rootView = rootView;
    this.searchInputText = searchInputText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and its own layout_
   * attributes are dropped; attachToParent is false, so addView is never reached.
   */
  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached with parent only lending layout params; attachToParent true adds the root
   * afterwards and needs a non-null parent.
   */
  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, and the view with the searchInputText id must be an
    // InputText, or the casts throw.
    return new SearchInputBinding((FrameLayout) rootView, rootView.findViewById(R.id.searchInputText));
  }
}
