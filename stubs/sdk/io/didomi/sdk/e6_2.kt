// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the consent configuration; nothing is configured, so IAB, legitimate interest and custom purposes are off.
package io.didomi.sdk

import android.graphics.Color

class e6_2 {
    private val app = a_2()
    private val preferences = d_2()
    private val theme = f_2()

    fun a(): a_2 = app

    fun d(): d_2 = preferences

    fun g(): f_2 = theme

    /** App settings. */
    class a_2 {
        private val vendors = m_2()

        /** Whether custom purposes are allowed. */
        fun l(): Boolean = false

        fun m(): m_2 = vendors

        /** Vendor settings. */
        class m_2 {
            /** Whether the IAB framework is on. */
            fun d(): Boolean? = false
        }
    }

    /** Preferences screen settings. */
    class d_2 {
        private val content = b_2()

        fun b(): b_2 = content

        /** Texts by language; none is configured. */
        class b_2 {
            /** Save button text. */
            fun g(): Map<String, String>? = null

            /** Legitimate-interest description. */
            fun h(): Map<String, String>? = null

            /** Purposes description. */
            fun j(): Map<String, String>? = null
        }
    }

    /** Theme colours. */
    class f_2 {
        val color: Int = Color.rgb(0x05, 0x68, 0x7b)
        val textColor: Int = Color.BLACK
        val backgroundColor: Int = Color.WHITE
    }
}
