/*
 * A plain AppCompatTextView subclass with no added behavior; layout inflation uses its
 * two-argument constructor, and it has no constructor that takes a default style attribute.
 */
package com.telmerio.cyclocity.vls.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExtendedTextView extends AppCompatTextView {

    public ExtendedTextView(Context context) {
        super(context);
    }

    public ExtendedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
