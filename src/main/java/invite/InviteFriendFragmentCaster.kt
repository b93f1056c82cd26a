/*
 * Lets Hilt hand out the fragment component's Fragment as the concrete InviteFriendFragment, so
 * other fragment-scoped bindings can ask for that type.
 */
package invite

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.reward.invite.InviteFriendFragment

@Module
@InstallIn(FragmentComponent::class)
object InviteFriendFragmentCaster {
    /**
     * The unchecked cast throws ClassCastException when this component belongs to any other
     * Fragment class.
     */
    @Provides
    fun asInviteFriend(fragment: Fragment): InviteFriendFragment = fragment as InviteFriendFragment
}
