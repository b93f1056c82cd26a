/*
 * Shows the feed as horizontal, snapping pages, starting at the article the presenter was built
 * with. Injection and presenter registration happen on attach, before onCreateView reads
 * presenter.news. The presenter's load then calls showNews, which fills the adapter and scrolls to
 * the selected page.
 */
package com.telmerio.vls.app.news.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.news.NewsItem
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.app.base.BaseFragment
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import newsdetail.NewsDetailAdapter
import newsdetail.NewsDetailPresenter2
import newsdetail.NewsDetailView
import javax.inject.Inject

/**
 * The articles side by side, one a page, opened at the one picked in the list.
 */
class NewsDetailFragment : BaseFragment(), NewsDetailView {

    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(fragment: NewsDetailFragment)
    }

    @Inject
    override lateinit var presenter: NewsDetailPresenter2
    private val mAdapter = NewsDetailAdapter()
    private lateinit var newsList: RecyclerView
    private lateinit var loadingBar: LoadingBar

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EntryPoints.get(this, Injector::class.java).inject(this)
        // The presenter must be injected before it is registered and before onCreateView reads its
        // news.
        registerLifecycle(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        newsList = RecyclerView(context)
        newsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        newsList.adapter = mAdapter
        // Snapping makes each scroll settle on one whole article, giving one article a page.
        PagerSnapHelper().attachToRecyclerView(newsList)
        // Set before any items arrive, so the adapter can report the opened article's position
        // once showNews fills it.
        mAdapter.setSelectedNews(presenter.news)
        loadingBar = LoadingBar(context)
        return FrameLayout(context).apply {
            addView(newsList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(loadingBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun showNews(newsItems: List<NewsItem>) {
        // The opened article is shown even when the feed no longer holds it.
        mAdapter.setItems(if (newsItems.any { it.id == presenter.news.id }) newsItems else newsItems + presenter.news)
        // A negative selected position, such as -1 when the adapter finds no match, is clamped to
        // 0, so the list opens at the first article.
        newsList.scrollToPosition(maxOf(0, mAdapter.getSelectedPosition()))
    }

    override fun showError(error: Throwable) {
        loadingBar.showError(error)
    }

    override fun showLoading() {
        loadingBar.show()
    }

    override fun hideLoading() {
        loadingBar.hide()
    }
}
