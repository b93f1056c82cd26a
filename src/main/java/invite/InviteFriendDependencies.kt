/*
 * Groups a LoadRewardUseCase and an InviteFriendUseCase so both can be injected as one holder.
 */
package invite

import rewards.InviteFriendUseCase
import rewards.LoadRewardUseCase

interface InviteFriendDependencies {
    val loadReward: LoadRewardUseCase
    val inviteFriend: InviteFriendUseCase
}
