package app.list

/**
 * An entry of the search list: a station or a place suggestion.
 */
interface ListItem
