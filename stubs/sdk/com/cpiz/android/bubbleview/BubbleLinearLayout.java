// Plain stand-in for the BubbleView library (com.cpiz.android:bubbleview), which is not served here: a LinearLayout without the arrow drawing.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout {

    public BubbleLinearLayout(Context context) {
        super(context);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowTo(View targetView) {
    }
}
