/*
 * A place id paired with an optional description, usable as a list item.
 */
package places

import app.list.ListItem

data class GooglePlace(
        val placeId: String,
        val description: String?
        ) : ListItem
