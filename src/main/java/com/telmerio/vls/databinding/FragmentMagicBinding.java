// View binding of res/layout/fragment_magic.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Holds direct references to the views of the fragment_magic layout, looked up once in bind, so
 * callers use fields instead of repeated findViewById calls; the private constructor leaves
 * inflate and bind as the ways to get an instance.
 */
public final class FragmentMagicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageTextView;

  /**
   * A ViewStub stays a placeholder until it is inflated; then it replaces itself in its parent
   * with the inflated layout, and this field keeps pointing at the stub rather than at the new
   * content.
   */
  @NonNull
  public final ViewStub customView;

  @NonNull
  public final LinearLayout countDownLayout;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final Button skipButton;

  private FragmentMagicBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull TextView headerLayout, @NonNull ImageView imageView, @NonNull TextView titleTextView, @NonNull ProgressBar progressBar, @NonNull TextView messageTextView, @NonNull ViewStub customView, @NonNull LinearLayout countDownLayout, @NonNull TextView countDownTextView, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.container = container;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.progressBar = progressBar;
    this.messageTextView = messageTextView;
    this.customView = customView;
    this.countDownLayout = countDownLayout;
    this.countDownTextView = countDownTextView;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout params for the
   * root, and attaching is a separate step before bind runs.
   */
  @NonNull
  public static FragmentMagicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_magic, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMagicBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException; each findViewById
    // returns null when no descendant has the id, and the arguments must follow the constructor's
    // order, since swapping two of the TextViews would still compile.
    return new FragmentMagicBinding((FrameLayout) rootView, rootView.findViewById(R.id.container), rootView.findViewById(R.id.headerLayout), rootView.findViewById(R.id.imageView), rootView.findViewById(R.id.titleTextView), rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.messageTextView), rootView.findViewById(R.id.customView), rootView.findViewById(R.id.countDownLayout), rootView.findViewById(R.id.countDownTextView), rootView.findViewById(R.id.skipButton));
  }
}
