package app.cargo

/**
 * A row of a station's bike list: a bike or a cargo bike.
 */
interface BikeRecord
