// View binding of res/layout/solne_rio_item.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds solne_rio_item, a LinearLayout root with three TextViews, each resolved once in bind.
 */
public final class SolneRioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView morningTextView;

  @NonNull
  public final TextView afternoonTextView;

  private SolneRioItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dayOfWeek, @NonNull TextView morningTextView, @NonNull TextView afternoonTextView) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.morningTextView = morningTextView;
    this.afternoonTextView = afternoonTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so parent only supplies layout params; when attachToParent is true the root
   * is added by hand, which throws NullPointerException on a null parent.
   */
  @NonNull
  public static SolneRioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.solne_rio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolneRioItemBinding bind(@NonNull View rootView) {
    // The three TextView arguments share one type, so only their position matches each to
    // dayOfWeek, morningTextView or afternoonTextView; the cast requires a LinearLayout root, and
    // a missing id yields null.
    return new SolneRioItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.dayOfWeek), rootView.findViewById(R.id.morningTextView), rootView.findViewById(R.id.afternoonTextView));
  }
}
