/*
 * Checks the news list and the article detail against the stub server's RSS feed. The test first
 * parses the feed itself to learn its titles, then opens news from the drawer and compares the
 * list's items with them. A tapped row must start NewsDetailActivity showing the same article. A
 * second case only checks that the list fills under a Lithuanian locale.
 */
package com.telmerio.vls.app.news

import android.widget.TextView
import app.news.ui.NewsAdapter
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Screens
import com.telmerio.vls.app.news.details.NewsDetailActivity
import com.telmerio.vls.vilnius.R
import javax.xml.parsers.DocumentBuilderFactory
import newsdetail.NewsDetailAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's news item lists the server's RSS feed; a tapped article opens the detail at that article. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"

    @Test
    fun newsItemListsTheFeedAndOpensTheTappedArticle() {
        // Parses the feed over HTTP and keeps the text of the first title in each item.
        val feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse("$api/news/feed/ANDROID")
            .getElementsByTagName("item").let { items ->
                (0 until items.length).map { (items.item(it) as org.w3c.dom.Element).getElementsByTagName("title").item(0).textContent }
            }
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_news, 0)
        // Picks the list by its adapter: a NewsAdapter holding as many items as the feed.
        val list = Screens.list(launcher) { it is NewsAdapter && it.itemCount == feed.size }
        val adapter = list.adapter as NewsAdapter
        // Both sides are sorted, so order is ignored but duplicate titles still count.
        assertEquals(feed.sorted(), adapter.items.map { it.title }.sorted())

        // Taps the second visible row; its adapter position tells which article it is.
        val row = list.getChildAt(1)
        val tapped = adapter.items[list.getChildAdapterPosition(row)]
        row.performClick()
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, started).setup().visible().get()
        val pages = Screens.list(detail) { it is NewsDetailAdapter && it.itemCount == feed.size }
        assertTrue(awaitMain(5_000) {
            // The page on screen is the child whose left edge falls in [0, width).
            val shown = (0 until pages.childCount).map { pages.getChildAt(it) }.firstOrNull { it.left >= 0 && it.left < pages.width }
            shown?.findViewById<TextView>(R.id.newsTitle)?.text == tapped.title
        })
    }

    @Test
    @Config(qualifiers = "lt-w360dp-h640dp-xhdpi")
    fun newsItemListsTheFeedUnderALithuanianLocale() {
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_news, 0)
        // Passes once any news item is listed.
        Screens.list(launcher) { it is NewsAdapter && it.itemCount > 0 }
    }
}
