package config

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.Method

/**
 * Inflates a view binding through its static inflate(LayoutInflater, ViewGroup, boolean) method.
 */
class SizeLimits {

    fun inflate(inflater: LayoutInflater, inflate: Method, container: ViewGroup?, attachToParent: Boolean): Any =
        inflate.invoke(null, inflater, container, attachToParent)!!

    companion object {
        val instance = SizeLimits()
    }
}
