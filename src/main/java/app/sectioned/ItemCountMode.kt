/*
 * Declares three constants, SINGLE, MULTIPLE and NONE, with no behaviour of their own.
 */
package app.sectioned

enum class ItemCountMode {
    SINGLE, MULTIPLE, NONE
}
