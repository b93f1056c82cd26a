/*
 * Declares booking calls keyed by account UUID: list that account's bookings, or book a bike from
 * a CreateBooking2 request.
 */
package app.api

import booking.Booking2
import booking.CreateBooking2
import io.reactivex.Observable
import java.util.UUID

interface BookingApi {
    fun getAll(accountId: UUID, refresh: Boolean = true): Observable<List<Booking2>>
    fun bookBike(accountId: UUID, createBooking: CreateBooking2, refresh: Boolean = true): Observable<Booking2>
}
