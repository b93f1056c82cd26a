/*
 * Groups an UpdateRewardUseCase and an UpdateAccount under one injectable holder.
 */
package preferences

import app.account.usecase.UpdateAccount
import updatereward.UpdateRewardUseCase

interface PreferencesDependencies {
    val updateReward: UpdateRewardUseCase
    val patchAccount: UpdateAccount
}
