// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: a marker image.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Stand-in plumbing for drawing: the image, decoded from its resource if need be; null when it can't be. */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null || resourceId == 0 || context == null) {
            return bitmap;
        }
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
}
