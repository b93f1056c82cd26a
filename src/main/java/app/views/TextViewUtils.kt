package app.views

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

object TextViewUtils {

    /** Shows the text, or hides the view when there is none. */
    fun setTextOrHide(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows HTML text, with its links opening on a tap. */
    fun setFormattedText(textView: TextView, html: String) {
        textView.setHtmlText(html)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

/** Shows HTML text (bold, links and the like) as styled text. */
fun TextView.setHtmlText(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
