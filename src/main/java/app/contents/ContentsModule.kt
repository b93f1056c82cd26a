/*
 * Dagger module in the fragment component that binds the contents interfaces. ContentsUseCase
 * serves as the ContentListUseCase, and ContentsPresenter as the presenter contract. That use case
 * is wrapped in a ContentsSource, and the hosting fragment is exposed as the ContentsView.
 */
package app.contents

import androidx.fragment.app.Fragment
import app.content.list.ContentListUseCase
import app.usecase3.ContentsUseCase
import com.telmerio.vls.app.dialogs.contents.ContentsPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class ContentsModule {
    @Provides
    fun provideGetContents(impl: ContentsUseCase): ContentListUseCase {
        return impl
    }

    @Provides
    fun providePresenter(impl: ContentsPresenter): ContentsPresenterContract {
        return impl
    }

    @Provides
    fun provideContentsSource(getContents: ContentListUseCase): ContentsSource {
        return ContentsSourceAdapter(getContents)
    }

    /**
     * Only works when the injecting fragment is a ContentsDialog; otherwise the cast throws
     * ClassCastException.
     */
    @Provides
    fun provideView(fragment: Fragment): ContentsView {
        return fragment as ContentsDialog
    }

    /**
     * Holds the use case and adds nothing else.
     */
    private class ContentsSourceAdapter(override val contents: ContentListUseCase) : ContentsSource
}
