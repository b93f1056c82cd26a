/*
 * Hilt module, installed in the service component, that wires the messages presenter to its
 * service. The injected Service is cast to MessagesService, and that same instance also serves as
 * the MessagesView. AccountBuilder is bound as the AccountFlow, which a private holder wraps as
 * the presenter's use cases.
 */
package com.telmerio.vls.app.messages

import android.app.Service
import app.messages.contract.AccountFlow
import app.messages.flow.AccountBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent

@InstallIn(ServiceComponent::class)
@Module
class MessagesModule {

    @Provides
    fun provideMessagesService(service: Service): MessagesService {
        // Throws ClassCastException if the component's service is not a MessagesService.
        return service as MessagesService
    }

    @Provides
    fun provideMessagesPresenter(impl: MessagesPresenterImpl): MessagesPresenter {
        return impl
    }

    @Provides
    fun provideRegisterDevice(impl: AccountBuilder): AccountFlow {
        return impl
    }

    @Provides
    fun provideMessagesView(service: MessagesService) : MessagesView {
        return service
    }

    @Provides
    fun provideUseCases(
        registerDevice: AccountFlow
    ) : MessagesUseCases {
        return MessagesUseCasesImpl(registerDevice)
    }

    private class MessagesUseCasesImpl(
        override val registerDevice: AccountFlow
    ): MessagesUseCases

}
