/*
 * Exposes a GetStations use case under the name loadNews for injection.
 */
package app.news.ui

import app.stations2.GetStations

interface NewsUseCaseProvider {
    val loadNews: GetStations
}
