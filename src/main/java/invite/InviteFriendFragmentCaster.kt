package invite

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.reward.invite.InviteFriendFragment

object InviteFriendFragmentCaster {
    /**
     * Throws ClassCastException when the fragment is not an InviteFriendFragment.
     */
    fun asInviteFriend(fragment: Fragment): InviteFriendFragment = fragment as InviteFriendFragment
}
