/*
 * Resolves a display name for a Uri by asking the content provider for content Uris, and otherwise
 * falls back to the last path segment.
 */
package app.filename

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

object FileNameResolver {

    fun resolveDisplayName(context: Context, uri: Uri): String? {
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            // use closes the cursor on every path and also accepts a null query result.
            cursor.use {
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else {
                    // No row from the provider: fall back to the last path segment
                    uri.path?.substringAfterLast("/")
                }
            }
        } else {
            uri.path?.substringAfterLast("/")
        }
    }
}
