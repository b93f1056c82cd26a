// View binding of res/layout/fragment_faqs.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telmerio.cyclocity.vls.core.widget.LoadingBar;
import com.telmerio.vls.vilnius.R;

/**
 * Binds fragment_faqs: a LinearLayout root with a LoadingBar, the faqsList RecyclerView and four
 * Buttons named for call, handicap call, chat and mail.
 */
public final class FragmentFaqsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingBar loadingBar;

  @NonNull
  public final RecyclerView faqsList;

  /**
   * The four buttons share the Button type and are passed by position, so their order in bind and
   * in the constructor must stay aligned.
   */
  @NonNull
  public final Button subscriptionProblemCall;

  @NonNull
  public final Button subscriptionProblemCallHandicap;

  @NonNull
  public final Button subscriptionProblemChat;

  @NonNull
  public final Button subscriptionProblemMail;

  private FragmentFaqsBinding(@NonNull LinearLayout rootView, @NonNull LoadingBar loadingBar, @NonNull RecyclerView faqsList, @NonNull Button subscriptionProblemCall, @NonNull Button subscriptionProblemCallHandicap, @NonNull Button subscriptionProblemChat, @NonNull Button subscriptionProblemMail) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.faqsList = faqsList;
    this.subscriptionProblemCall = subscriptionProblemCall;
    this.subscriptionProblemCallHandicap = subscriptionProblemCallHandicap;
    this.subscriptionProblemChat = subscriptionProblemChat;
    this.subscriptionProblemMail = subscriptionProblemMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the full form exists; a null parent is allowed only while attachToParent is false.
   */
  @NonNull
  public static FragmentFaqsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind receives the LinearLayout
    // the layout declares; attaching is left to the addView step.
    View root = inflater.inflate(R.layout.fragment_faqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqsBinding bind(@NonNull View rootView) {
    // The cast to LoadingBar, like the others, happens implicitly on the generic findViewById
    // result and throws if the id holds another view type.
    return new FragmentFaqsBinding((LinearLayout) rootView, rootView.findViewById(R.id.loadingBar), rootView.findViewById(R.id.faqsList), rootView.findViewById(R.id.subscriptionProblemCall), rootView.findViewById(R.id.subscriptionProblemCallHandicap), rootView.findViewById(R.id.subscriptionProblemChat), rootView.findViewById(R.id.subscriptionProblemMail));
  }
}
