package app.contents

import app.content.list.ContentListUseCase
import app.usecase3.ContentsUseCase
import com.telmerio.vls.app.dialogs.contents.ContentsPresenter

/**
 * Each provider returns its argument typed as the interface, except the source, which is wrapped.
 */
class ContentsModule {
    fun provideGetContents(impl: ContentsUseCase): ContentListUseCase {
        return impl
    }

    fun providePresenter(impl: ContentsPresenter): ContentsPresenterContract {
        return impl
    }

    fun provideContentsSource(getContents: ContentListUseCase): ContentsSource {
        return ContentsSourceAdapter(getContents)
    }

    fun provideView(fragment: ContentsDialog): ContentsView {
        return fragment
    }

    /**
     * Only exposes the use case through the ContentsSource interface.
     */
    private class ContentsSourceAdapter(override val contents: ContentListUseCase) : ContentsSource
}
