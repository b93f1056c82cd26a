/*
 * Enumeration of document types that holds only DNI.
 */
package app.config2

enum class DocumentType {
    DNI
}
