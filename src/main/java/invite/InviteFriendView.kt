/*
 * Declares the display callbacks of the invite-friend view. ViewHostProvider ties it to
 * InviteFriendActions as its host. Loading, result, empty, error and dialog states each get a
 * separate callback.
 */
package invite

import app.model3.Configuration2
import app.model3.Reward2
import app.request.ProcessResult2
import app.session.ViewHostProvider

interface InviteFriendView : ViewHostProvider<InviteFriendActions> {
    fun showLoading()
    fun hideLoading()
    fun showMessage(messageId: Int)
    fun showInvitation(invite: ProcessResult2)
    fun showEmptyState()
    fun showError(throwable: Throwable)
    fun showInviteSent()
    fun showInviteFailed()
    fun showProgress()
    /**
     * Takes a single Configuration2, while LoadRewardUseCase emits a list, so the caller decides
     * which configuration is passed.
     */
    fun showRewardDetails(lastReward: Reward2, configuration: Configuration2)
    fun showSuccess()
    /**
     * Separate error callbacks exist for the invitation, for reward loading and for general
     * errors.
     */
    fun showInviteError(throwable: Throwable)
    fun hideInviteDialog()
    fun showLoadRewardFail(error: Throwable)
}
