package views

import android.widget.TextView

/** The text of the view as a String. */
val TextView.textStr: String
    get() = text.toString()

/** Sets the view's text from a String. */
fun TextView.setTextString(value: String) {
    text = value
}
