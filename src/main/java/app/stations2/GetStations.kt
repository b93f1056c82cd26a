/*
 * Use case mapping a refresh flag to an Observable of NewsItem lists.
 */
package app.stations2

import app.news.NewsItem
import usecase.UseCase
import io.reactivex.Observable

interface GetStations : UseCase<GetStations.Input, Observable<List<NewsItem>>> {

    data class Input(val refresh: Boolean)

}
