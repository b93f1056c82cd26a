package app.sectioned

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A divider line between the rows of a vertical list.
 */
class AttachmentItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
