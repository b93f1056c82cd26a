/*
 * Hilt module that binds the badge number step's presenter and view inside each fragment
 * component.
 */
package badgestep

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscribe.step.badgeNumber.BadgeNumberStepFragment
import com.telmerio.vls.app.subscribe.step.badgeNumber.BadgeNumberStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class BadgeNumberStepModule {

    /**
     * This is an unscoped provider, so it runs each time StepPresenter is requested, returning
     * whatever BadgeNumberStepPresenter injection gives.
     */
    @Provides
    fun bindPresenter(impl: BadgeNumberStepPresenter): StepPresenter = impl

    /**
     * Throws ClassCastException when the component's fragment is not a BadgeNumberStepFragment.
     */
    @Provides
    fun bindView(fragment: Fragment): StepView2 = fragment as BadgeNumberStepFragment
}
