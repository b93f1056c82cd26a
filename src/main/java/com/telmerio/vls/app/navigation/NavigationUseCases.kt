/*
 * Groups the three use cases NavigationPresenter runs: fetching the account, fetching the
 * configuration list and unregistering the device.
 */
package com.telmerio.vls.app.navigation

import app.account.usecase.GetAccount
import app.account.usecase.GetList
import app.messages.contract.MessageSenderContract

interface NavigationUseCases {

    val accountUseCase: GetAccount

    val configurationUseCase: GetList

    val unregisterDeviceUseCase: MessageSenderContract
}
