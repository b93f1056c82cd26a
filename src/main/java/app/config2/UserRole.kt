/*
 * Two user roles, customer and agent, as plain enum constants.
 */
package app.config2

enum class UserRole {
    CUSTOMER,
    AGENT
}
