/*
 * Converts rewards between the app.account3 entity and the app.model3 model, copying contract,
 * accountId, balance and autoSpend; every entity built here gets id 0.
 */
package app.mapper2

import app.account3.Reward2

object ItemMapper2 {

    fun toRewardModel(entity: Reward2) = app.model3.Reward2(
        contract = entity.contract,
        accountId = entity.accountId,
        balance = entity.balance,
        autoSpend = entity.autoSpend
    )

    fun toRewardEntity(model: app.model3.Reward2) = Reward2(
        id = 0,
        contract = model.contract,
        accountId = model.accountId,
        balance = model.balance,
        autoSpend = model.autoSpend
    )

}
