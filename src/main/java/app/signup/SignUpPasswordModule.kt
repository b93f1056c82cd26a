/*
 * Hilt module that, in every fragment component, provides the sign-up password view by casting the
 * component's fragment.
 */
package app.signup

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.signup.step.password.SignUpPasswordFragment
import contract.SignUpPasswordView
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class SignUpPasswordModule {
    /**
     * The fragment itself serves as the view, as in SignUpEmailModule.
     */
    @Provides
    fun provideView(fragment: Fragment): SignUpPasswordView {
        // The cast throws ClassCastException when the component's fragment is not a
        // SignUpPasswordFragment.
        return fragment as SignUpPasswordFragment
    }
}
