/*
 * Holds a country's iso code and display text; equality compares both fields.
 */
package app.model

data class Country(val iso: String, val display: String)
