/*
 * Supplies the sign-up screen's bindings: the lookup implementations, the use-case bundle built
 * from them, the activity as SignUpView, and the activity's Data view model. The presenter's
 * constructor receives its view and use cases from here.
 */
package com.telmerio.vls.app.signup

import accountlookup.EmailLookup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.userlookup.UserLookup
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
class SignUpModule {

    @Provides
    fun provideCreateUser(impl: UserLookup.UserLookupImpl): UserLookup {
        return impl
    }

    @Provides
    fun provideData(activity: SignUpActivity): Data {
        // Uses the activity's ViewModelStore, so injected users share the Data instance the
        // activity gets in onCreate.
        return ViewModelProvider(activity).get(Data::class.java)
    }

    @Provides
    fun provideGetUser(impl: EmailLookup.RepositoryEmailLookup): EmailLookup {
        return impl
    }

    @Provides
    fun provideUseCases(
        getUser: EmailLookup,
        createUser: UserLookup
    ): SignUpUseCases {
        return SignUpUseCaseImpl(getUser, createUser)
    }

    @Provides
    fun provideView(activity: SignUpActivity): SignUpView {
        return activity
    }

    /**
     * Exposes the two injected lookups unchanged through SignUpUseCases.
     */
    internal class SignUpUseCaseImpl(
        private val getUseCase: EmailLookup,
        private val createUseCase: UserLookup
    ) : SignUpUseCases {

        override val getUser: EmailLookup
            get() = getUseCase

        override val createUser: UserLookup
            get() = createUseCase
    }

    /**
     * Held in a ViewModel, so the e-mail and source class survive configuration changes; the
     * activity rewrites both on each onCreate.
     */
    class Data : ViewModel() {

        val email = MutableLiveData<String>()

        val targetClass = MutableLiveData<Class<*>>()
    }
}
