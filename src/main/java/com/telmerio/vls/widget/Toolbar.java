/*
 * Lets layouts name AppCompat's Toolbar under this package; the generated toolbar accessors read
 * R.id.toolbar as this type. Each constructor just forwards its arguments.
 */
package com.telmerio.vls.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends androidx.appcompat.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
