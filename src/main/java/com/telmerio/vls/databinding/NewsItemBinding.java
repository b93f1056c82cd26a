// View binding of res/layout/news_item.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.vls.vilnius.R;

/**
 * Binds the news_item layout, a LinearLayout root with an image, a progress bar and two text
 * views, each looked up once in bind.
 */
public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull TextView date) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.title = title;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and lets parent only provide layout params; attachToParent true then adds
   * the root by hand and needs a non-null parent.
   */
  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails the cast with ClassCastException; findViewById gives
    // null for an id with no matching view, and title and date, both TextViews, must stay in
    // constructor order.
    return new NewsItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.imageView), rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.title), rootView.findViewById(R.id.date));
  }
}
