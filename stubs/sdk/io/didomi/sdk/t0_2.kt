// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the vendor details header row.
package io.didomi.sdk

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class t0_2(view: View) : RecyclerView.ViewHolder(view) {
    companion object a {
        fun a(parent: ViewGroup): t0_2 = t0_2(View(parent.context))
    }
}
