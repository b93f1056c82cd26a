/*
 * Saves a screenshot of an activity as a PNG, drawing its decor view into a bitmap of the view's
 * laid-out size.
 */
package com.telmerio.vls

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

object Screenshots {
    /** Draws the activity's decor view (needs @GraphicsMode(NATIVE)) into a PNG file. */
    fun save(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // A zero size would make createBitmap throw, so this fails first with the actual size in
        // the message.
        check(root.width > 0 && root.height > 0) { "decor view not laid out: ${root.width}x${root.height}" }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates missing folders. absoluteFile gives a bare file name a parent.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
