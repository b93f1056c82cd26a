// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the vendor details body row.
package io.didomi.sdk

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class rc_2(private val text: TextView) : RecyclerView.ViewHolder(text) {
    fun f(content: String?) {
        text.text = content
    }

    companion object b {
        fun a(parent: ViewGroup): rc_2 = rc_2(TextView(parent.context))
    }
}
