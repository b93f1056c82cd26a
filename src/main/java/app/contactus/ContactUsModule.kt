/*
 * Wires the contact-us feature into Hilt's fragment component. ShopRepositoryImpl is bound as the
 * Loader, and that Loader is wrapped in an anonymous ContactUsInteractorHolder. ContactUsPresenter
 * is bound as the presenter contract, and the fragment itself is exposed as ContactUsView.
 */
package app.contactus

import androidx.fragment.app.Fragment
import app.base.Loader
import com.telmerio.vls.app.contactus.ContactUsFragment
import com.telmerio.vls.app.contactus.ContactUsPresenter
import dagger.Module
import dagger.Provides
import shop.ShopRepositoryImpl
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class ContactUsModule {

    @Provides
    fun provideInteractorHolder(loadCrcShop: Loader): ContactUsInteractorHolder {
        return object : ContactUsInteractorHolder {
            override val interactor: Loader
                get() = loadCrcShop
        }
    }

    @Provides
    fun bindLoadCrcShop(impl: ShopRepositoryImpl): Loader {
        return impl
    }

    @Provides
    fun bindPresenter(impl: ContactUsPresenter): ContactUsPresenterContract {
        return impl
    }

    @Provides
    fun bindView(fragment: Fragment): ContactUsView {
        // This is an unchecked cast, so it throws ClassCastException when the injected Fragment is
        // not a ContactUsFragment.
        return fragment as ContactUsFragment
    }
}
