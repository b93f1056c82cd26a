package app.list

import java.io.Serializable

/**
 * An entry of the search list: a station or a place suggestion.
 */
interface ListItem : Serializable
