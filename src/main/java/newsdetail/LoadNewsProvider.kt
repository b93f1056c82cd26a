/*
 * Exposes one GetStations instance under the property name loadNews.
 */
package newsdetail

import app.stations2.GetStations

interface LoadNewsProvider {
    val loadNews: GetStations
}
