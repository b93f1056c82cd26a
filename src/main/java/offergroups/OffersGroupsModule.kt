/*
 * Hilt bindings for the offer groups fragment: the presenter and view interfaces resolve to
 * concrete classes, and the list loader is wrapped in a PermissionChecker holder.
 */
package offergroups

import androidx.fragment.app.Fragment
import app.platform.PlatformListUseCase
import com.telmerio.vls.app.offers.groups.GroupsOffersFragment
import com.telmerio.vls.app.offers.groups.GroupsOffersPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class OffersGroupsModule {

    @Provides
    fun bindPresenter(impl: GroupsOffersPresenter): OffersGroupsPresenter = impl

    /**
     * The cast throws ClassCastException if any fragment other than GroupsOffersFragment requests
     * this view.
     */
    @Provides
    fun bindView(fragment: Fragment): OffersGroupsView = fragment as GroupsOffersFragment

    @Provides
    fun provideUseCases(getGroups: PlatformListUseCase.PlatformListLoader): PermissionChecker =
        object : PermissionChecker {
            override val getGroups: PlatformListUseCase = getGroups
        }
}
