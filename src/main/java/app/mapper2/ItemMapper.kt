/*
 * Copies news items between the stored News2 entity and the NewsItem model, field by field in both
 * directions, singly or as lists.
 */
package app.mapper2

import app.account3.News2
import app.news.NewsItem

/**
 * Used to map to and from data and domain layer
 */
object ItemMapper {

    fun toItemModel(entity: News2) = NewsItem(
        id = entity.id,
        lastModified = entity.lastModified,
        author = entity.author,
        highPriority = entity.highPriority,
        title = entity.title,
        description = entity.description,
        image = entity.image
    )

    fun toItemEntity(model: NewsItem) = News2(
        id = model.id,
        lastModified = model.lastModified,
        author = model.author,
        highPriority = model.highPriority,
        title = model.title,
        description = model.description,
        image = model.image
    )

    /**
     * Both list functions map each element in order, so an empty list yields an empty list.
     */
    fun toItemModels(entity: List<News2>) = entity.map { ItemMapper.toItemModel(it) }

    fun toItemEntities(model: List<NewsItem>) = model.map { toItemEntity(it) }
}
