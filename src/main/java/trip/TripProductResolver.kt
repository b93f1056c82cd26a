/*
 * Picks a FAQ topic code from whichever input field is set.
 */
package trip

import app.faq.model.TopicCode
import trip.TripProductUseCase.Input

object TripProductResolver {
  fun resolveProduct(input: Input): TopicCode {
    // A trip outranks a transaction, which outranks a park; with all three null the result is ABO.
    return when {
      input.trip != null        -> TopicCode.RIDE
      input.transaction != null -> TopicCode.PAY
      input.park != null        -> TopicCode.PARK
      else                      -> TopicCode.ABO
    }
  }
}
