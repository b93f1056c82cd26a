/*
 * Three charge timing constants, with no logic attached here.
 */
package app.offer

enum class ChargeTiming {
    IMMEDIATE,
    MONTHLY,
    MONTHLY_IF_USE
}
