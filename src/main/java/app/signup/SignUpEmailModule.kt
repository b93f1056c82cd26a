/*
 * Dagger module in the fragment component that exposes the hosting fragment as the
 * SignUpEmailView. The cast throws ClassCastException when that fragment is not a
 * SignUpEmailFragment.
 */
package app.signup

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class SignUpEmailModule {
    @Provides
    fun provideView(fragment: Fragment): SignUpEmailView {
        return fragment as SignUpEmailFragment
    }
}
