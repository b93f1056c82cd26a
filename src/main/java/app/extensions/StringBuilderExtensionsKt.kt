/*
 * Builds text from optional parts, skipping null or blank ones and adding delimiters only between
 * real content.
 */
package app.extensions

fun StringBuilder.appendLine(text: CharSequence?): StringBuilder = appendPart(text, "\n")

/**
 * Parts are joined in a fresh builder first. With allRequired and one blank part, nothing at all
 * is added, not even a newline.
 */
fun StringBuilder.appendJoined(vararg texts: CharSequence?, delimiter: String, allRequired: Boolean): StringBuilder = appendLine(StringBuilder().appendAll(*texts, delimiter = delimiter, allRequired = allRequired))

fun StringBuilder.appendAll(vararg texts: CharSequence?, delimiter: String = " ", allRequired: Boolean = false): StringBuilder {
	if (allRequired && texts.any { it.isNullOrBlank() }) {
		return this
	} else {
		for (text in texts) {
			appendPart(text, delimiter)
		}
	}
	return this
}

fun StringBuilder.appendPart(text: CharSequence?, delimiter: String): StringBuilder {
	if (!text.isNullOrBlank()) {
		// The check covers the whole builder, so appendAll("a", "b") on an empty builder gives "a
		// b".
		if (isNotBlank()) {
			append(delimiter)
		}
		append(text)
	}
	return this
}
