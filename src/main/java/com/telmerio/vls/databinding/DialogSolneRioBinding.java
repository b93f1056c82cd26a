// View binding of res/layout/dialog_solne_rio.xml (AGP view binding is not available under Maven).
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
 * Binds dialog_solne_rio, a LinearLayout root holding commentTextView and the RecyclerView
 * hoursRecyclerView.
 */
public final class DialogSolneRioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentTextView;

  /**
   * Only the view reference is held; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView hoursRecyclerView;

  private DialogSolneRioBinding(@NonNull LinearLayout rootView, @NonNull TextView commentTextView, @NonNull RecyclerView hoursRecyclerView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.hoursRecyclerView = hoursRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSolneRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSolneRioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and attached with addView only on request, because letting the
    // inflater attach would return parent rather than the dialog's own LinearLayout.
    View root = inflater.inflate(R.layout.dialog_solne_rio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSolneRioBinding bind(@NonNull View rootView) {
    // Lookups are by id below the given view, so bind also works on a root inflated elsewhere, as
    // long as it is a LinearLayout with those ids.
    return new DialogSolneRioBinding((LinearLayout) rootView, rootView.findViewById(R.id.commentTextView), rootView.findViewById(R.id.hoursRecyclerView));
  }
}
