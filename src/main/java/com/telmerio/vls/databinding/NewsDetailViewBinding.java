// View binding of res/layout/news_detail_view.xml (AGP view binding is not available under Maven).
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
 * Wraps the news_detail_view layout, whose root is a LinearLayout, and its five named views;
 * getRoot returns that LinearLayout, and the fields are filled once by bind.
 */
public final class NewsDetailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsDescription;

  private NewsDetailViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView newsImage, @NonNull ProgressBar progressBar, @NonNull TextView newsTitle, @NonNull TextView newsDate, @NonNull TextView newsDescription) {
    this.rootView = rootView;
    this.newsImage = newsImage;
    this.progressBar = progressBar;
    this.newsTitle = newsTitle;
    this.newsDate = newsDate;
    this.newsDescription = newsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached, with parent used only for its layout params, so attachment
   * happens through addView below and only when attachToParent is true.
   */
  @NonNull
  public static NewsDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_detail_view, parent, false);
    // A null parent here would make addView throw NullPointerException, so callers passing true
    // must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailViewBinding bind(@NonNull View rootView) {
    // Casting to LinearLayout throws ClassCastException for another root type; arguments follow
    // constructor order, and the three TextViews in a row would compile even if swapped.
    return new NewsDetailViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.newsImage), rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.newsTitle), rootView.findViewById(R.id.newsDate), rootView.findViewById(R.id.newsDescription));
  }
}
