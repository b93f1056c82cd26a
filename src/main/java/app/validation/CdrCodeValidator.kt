package app.validation

/**
 * Validates CDR codes: 8 digits, the first of which may be replaced by X, Y or Z (standing for 0, 1 or 2),
 * followed by a check letter.
 */
class CdrCodeValidator {

    fun isValid(value: String): Boolean {
        val sb = StringBuilder(value)
        if (sb.length != 9) return false // Length is invalid.
        val firstChar = sb[0]
        // X, Y or Z becomes 0, 1 or 2; any other letter fails.
        if (firstChar.isLetter()) sb[0] =
            LETTER_TO_DIGIT[firstChar] ?: return false // Unknown starting letter.
        val digits = sb.substring(0, 8).toIntOrNull() ?: return false // Invalid digits.
        // The 8-digit number mod 23 picks the check letter, e.g. 12345678 % 23 = 14 → 'Z'.
        return sb[8] == CHECK_CHARS[digits % 23]
    }

    companion object {
        /**
         * 23 entries, one per remainder 0..22, so the order must not change.
         */
        private val CHECK_CHARS = arrayOf(
            'T',
            'R',
            'W',
            'A',
            'G',
            'M',
            'Y',
            'F',
            'P',
            'D',
            'X',
            'B',
            'N',
            'J',
            'Z',
            'S',
            'Q',
            'V',
            'H',
            'L',
            'C',
            'K',
            'E'
        )
        private val LETTER_TO_DIGIT = mapOf('X' to '0', 'Y' to '1', 'Z' to '2')
    }
}
