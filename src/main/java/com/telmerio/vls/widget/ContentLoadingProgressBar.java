/*
 * Lets layouts name AndroidX's ContentLoadingProgressBar under this package; both constructors
 * pass their arguments to the superclass unchanged.
 */
package com.telmerio.vls.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ContentLoadingProgressBar extends androidx.core.widget.ContentLoadingProgressBar {

    public ContentLoadingProgressBar(Context context) {
        super(context);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
