/*
 * Static text helper that treats null and zero-length sequences alike as empty.
 */
package text;

import java.util.regex.Pattern;

public class TextUtils {

    private static final Pattern diacriticPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public static boolean isEmpty(CharSequence str) {
        // The null test short-circuits, so length() is never called on a null argument.
        return str == null || str.length() == 0;
    }
}
