/*
 * Shows the news list and opens a tapped article in NewsDetailActivity. The presenter is injected
 * on attach and then registered on the lifecycle, and it loads the feed and calls back showNews,
 * showError and the loading methods. A tap goes through presenter.showArticle, which calls
 * openArticle.
 */
package com.telmerio.vls.app.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.putNews
import app.news.NewsItem
import app.news.ui.NewsAdapter
import app.news.ui.NewsPresenterContract
import app.news.ui.NewsView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.app.base.BaseFragment
import com.telmerio.vls.app.news.details.NewsDetailActivity
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

/**
 * The news feed, newest first; a tap opens the article.
 */
class NewsFragment : BaseFragment(), NewsView {

    /**
     * Resolved from this fragment's Hilt component on attach.
     */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(fragment: NewsFragment)
    }

    @Inject
    override lateinit var presenter: NewsPresenterContract
    private val mAdapter = NewsAdapter()
    private lateinit var loadingBar: LoadingBar

    /**
     * Injection must come before registerLifecycle, because reading the lateinit presenter earlier
     * would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EntryPoints.get(this, Injector::class.java).inject(this)
        registerLifecycle(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The view is built in code: the list fills the frame and the loading bar is laid over its
        // top.
        val newsList = RecyclerView(context)
        newsList.layoutManager = LinearLayoutManager(context)
        newsList.adapter = mAdapter
        // The tap goes to the presenter, which calls openArticle back on this view.
        mAdapter.setOnItemClickListener { _, item, _ -> presenter.showArticle(item) }
        loadingBar = LoadingBar(context)
        return FrameLayout(context).apply {
            addView(newsList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(loadingBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun showNews(news: List<NewsItem>) {
        mAdapter.setItems(news)
        // An empty feed makes the loading bar show its empty state, and a later non-empty feed
        // clears it.
        loadingBar.showEmpty(news.isEmpty())
    }

    override fun openArticle(article: NewsItem) {
        startActivity(Intent(requireContext(), NewsDetailActivity::class.java).putNews(article))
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
