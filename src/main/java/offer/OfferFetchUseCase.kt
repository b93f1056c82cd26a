package offer

import app.offer.Item2
import fo.n_2
import payment.AccountPeriodStatus
import usecase.UseCase

/**
 * Takes a single Item2 and returns an AccountPeriodStatus wrapped in n_2.
 */
interface OfferFetchUseCase: UseCase<Item2, n_2<AccountPeriodStatus>>
