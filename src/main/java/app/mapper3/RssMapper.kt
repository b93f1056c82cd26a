/*
 * Turns the items of an RSS channel into news items, one per item and in feed order.
 */
package app.mapper3

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss.Item
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss.Rss
import app.news.NewsItem
import app.util.MultiFormatDateParser
import java.text.ParseException
import java.util.UUID

object RssMapper {

    /**
     * A guid that is not in UUID form makes UUID.fromString throw IllegalArgumentException. The
     * date is parsed only when pubDate is present. highPriority is always false, and the image is
     * the enclosure URL or null.
     */
    @Throws(ParseException::class)
    fun toArticle(dto: Item): NewsItem {
        return NewsItem(
            id = UUID.fromString(dto.guid),
            lastModified = dto.pubDate?.let(MultiFormatDateParser::parseAnyDate),
            author = dto.author,
            highPriority = false,
            title = dto.title,
            description = dto.description,
            image = dto.enclosure?.url
        )
    }

    /**
     * map has no per-item handling, so a single failing item aborts the whole list.
     */
    @Throws(ParseException::class)
    fun toArticles(dto: Rss): List<NewsItem> = dto.channel.items.map(::toArticle)
}
