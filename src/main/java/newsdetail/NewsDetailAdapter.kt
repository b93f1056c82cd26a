/*
 * Displays news items in a RecyclerView, ordering them newest first and binding title, date,
 * description and an optional image into each row. The base adapter calls compare to order the
 * items and bind to fill each row. setSelectedNews stores an item so that getSelectedPosition can
 * report its index, for example to scroll to it. Image rows show a progress bar while Glide loads,
 * and ImageLoadListener hides it on success or failure.
 */
package newsdetail

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.NewsItem
import app.sectioned.BaseRecyclerAdapter
import views.setVisible
import app.util.FormatUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.telmerio.vls.databinding.NewsDetailViewBinding
import com.telmerio.vls.vilnius.R
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class NewsDetailAdapter : BaseRecyclerAdapter<NewsItem>() {
    /**
     * Matched against items by id only, so a different instance with the same id still counts as
     * selected.
     */
    private var news: NewsItem? = null

    /**
     * Sorts by lastModified descending, with undated items placed after dated ones: for lhs=older
     * and rhs=newer, rhs.compareTo(lhs) is positive, so lhs goes after rhs; if only rhs has a
     * date, 1 also puts lhs after it; two undated items compare equal.
     */
    override fun compare(lhs: NewsItem, rhs: NewsItem): Int {
        val leftLastModified = lhs.lastModified
        val rightLastModified = rhs.lastModified
        return when {
            rightLastModified != null && leftLastModified != null -> rightLastModified.compareTo(leftLastModified)
            rightLastModified != null -> 1
            leftLastModified != null -> -1
            else -> 0
        }
    }

    /**
     * Returns 0 when no news has been selected; otherwise looks up the first item with the
     * selected id and returns its index.
     */
    fun getSelectedPosition(): Int {
        return news?.let { selectedNews ->
            val selectedNewsIndex = items.firstOrNull { news -> news.id == selectedNews.id }
            items.indexOf(selectedNewsIndex)
        } ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = NewsDetailViewBinding.inflate(inflater, parent, false)
        return NewsDetailViewHolder(viewBinding)
    }

    fun setSelectedNews(news: NewsItem?) {
        this.news = news
    }

    inner class NewsDetailViewHolder(private val binding: NewsDetailViewBinding) : BaseViewHolder(binding.root) {

        override fun bind(item: NewsItem, position: Int) {
            binding.newsTitle.text = item.title
            // Left empty when the item has no lastModified.
            binding.newsDate.text = item.lastModified?.let { FormatUtils.formatDate(it) }
            binding.newsDescription.text = item.description
            // With no image, any pending request is cleared, the progress bar is hidden and the placeholder is set.
            item.image?.let {
                // Shown before the request starts and hidden again by ImageLoadListener when the
                // load finishes or fails.
                with(binding.progressBar) { setVisible(true) }
                val options: RequestOptions = RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .error(R.drawable.ic_not_valid)
                Glide.with(binding.root)
                        .load(it)
                        .listener(ImageLoadListener(binding))
                        .apply(options)
                        .into(binding.newsImage)
            } ?: run {
                // Clearing the view stops a request left over from the item this recycled row
                // showed before, so a late result cannot overwrite the placeholder.
                Glide.with(binding.root).clear(binding.newsImage)
                with(binding.progressBar) { setVisible(false) }
                binding.newsImage.setImageResource(R.drawable.ic_no_image)
            }
        }
    }


    inner class ImageLoadListener(private val binding: NewsDetailViewBinding) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            with(binding.progressBar) { setVisible(false) }
            // Returning false lets Glide go on with its default handling, here putting the error
            // drawable into the target.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
            with(binding.progressBar) { setVisible(false) }
            // Returning false lets Glide set the loaded drawable into the target as usual.
            return false
        }
    }
}
