// View binding of res/layout/dialog_faq_detail.xml (AGP view binding is not available under Maven).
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
 * Binds dialog_faq_detail: a LinearLayout root with two TextViews, faqQuestion and faqResponse,
 * held as final references for the life of the binding.
 */
public final class DialogFaqDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqQuestion;

  @NonNull
  public final TextView faqResponse;

  private DialogFaqDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView faqQuestion, @NonNull TextView faqResponse) {
    this.rootView = rootView;
    this.faqQuestion = faqQuestion;
    this.faqResponse = faqResponse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a view with no parent yet; the root is returned unattached and its
    // layout_ attributes get no parent to produce params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaqDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_faq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaqDetailBinding bind(@NonNull View rootView) {
    // Both TextViews come from id lookups under the root; if either id matches a view that is not
    // a TextView the implicit cast throws, and an absent id leaves that field null.
    return new DialogFaqDetailBinding((LinearLayout) rootView, rootView.findViewById(R.id.faqQuestion), rootView.findViewById(R.id.faqResponse));
  }
}
