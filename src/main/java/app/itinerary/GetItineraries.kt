/*
 * Use case resolving an itineraryId to a Single list of Instruction.
 */
package app.itinerary

import usecase.UseCase
import io.reactivex.Single
import itinerary.Instruction

interface GetItineraries : UseCase<GetItineraries.Input, Single<List<Instruction>>> {

    data class Input(val itineraryId: String)

}
