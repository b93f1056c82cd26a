// Plain stand-in for Stetho (debug bridge), which is not served here: initialising it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
