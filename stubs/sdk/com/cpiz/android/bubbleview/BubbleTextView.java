// Plain stand-in for the BubbleView library (com.cpiz.android:bubbleview), which is not served here: a TextView with a fill colour.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColor(int color) {
        setBackgroundColor(color);
    }
}
