// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the vendor details title row.
package io.didomi.sdk

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class y1_2(private val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
    private val primary = TextView(layout.context)
    private val secondary = TextView(layout.context)

    init {
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(primary)
        layout.addView(secondary)
    }

    fun f(primaryText: String, secondaryText: String?) {
        primary.text = primaryText
        secondary.text = secondaryText
    }

    companion object c {
        fun a(parent: ViewGroup): y1_2 = y1_2(LinearLayout(parent.context))
    }
}
