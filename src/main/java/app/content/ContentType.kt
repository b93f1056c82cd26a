/*
 * The two kinds of content a Content2 entry can carry.
 */
package app.content

enum class ContentType {
    LEGAL_NOTICE,
    PRIVACY_POLICY
}
