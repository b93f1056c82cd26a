/*
 * Shows news items in a recycler list and orders them with compare: newest lastModified first,
 * undated items last. Each row gets a binding-backed holder that sets the title and formatted
 * date. It then either starts a Glide load with shared options, whose listener hides the spinner
 * on success or failure, or clears the image view and shows a fixed placeholder.
 */
package app.news.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.NewsItem
import app.sectioned.BaseRecyclerAdapter
import app.util.FormatUtils
import views.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telmerio.vls.databinding.NewsItemBinding
import com.telmerio.vls.vilnius.R

class NewsAdapter : BaseRecyclerAdapter<NewsItem>() {

    /**
     * Drawable Glide shows when a load fails; requestOptions passes it in.
     */
    private val errorImage = R.drawable.ic_not_valid

    /**
     * One options object reused for every row: automatic disk caching, center crop, and errorImage
     * on failure.
     */
    private val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .centerCrop()
        .error(errorImage)

    /**
     * Descending by lastModified, with nulls last. E.g. lhs 5, rhs 3 gives 3.compareTo(5) < 0, so
     * lhs, the newer one, comes first.
     */
    override fun compare(lhs: NewsItem, rhs: NewsItem): Int =
        when {
            // Both null ties; otherwise only rhs is undated, so the dated lhs ranks ahead.
            rhs.lastModified == null -> if (lhs.lastModified == null) 0 else -1
            // Only lhs is undated, so it goes after rhs.
            lhs.lastModified == null -> 1
            else -> rhs.lastModified.compareTo(lhs.lastModified)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // Inflating against parent with attach false keeps the layout params while leaving it to
        // RecyclerView to add the row.
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return NewsViewHolder(binding)
    }

    inner class NewsViewHolder(private val binding: NewsItemBinding) :
        BaseRecyclerAdapter<NewsItem>.BaseViewHolder(binding.root) {
        override fun bind(item: NewsItem, position: Int) {
            binding.title.text = item.title
            // A null lastModified sets null text, so a recycled row drops its old date.
            binding.date.text = item.lastModified?.let { FormatUtils.Formatter.formatDateTime(it, null) }

            if (item.image != null) {
                // The spinner stays up until NewsImageLoadListener reports an outcome.
                setVisible(binding.progressBar, true)
                Glide.with(binding.root)
                    .load(item.image)
                    .listener(NewsImageLoadListener(binding))
                    .apply(requestOptions)
                    .into(binding.imageView)
            } else {
                // Cancels any load still pending from this recycled row's earlier item, so a late
                // result cannot replace the placeholder.
                Glide.with(binding.root).clear(binding.imageView)
                setVisible(binding.progressBar, false)
                binding.imageView.setImageResource(R.drawable.ic_no_image)
            }
        }
    }

    inner class NewsImageLoadListener(private val binding: NewsItemBinding) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            setVisible(binding.progressBar, false)
            // False lets Glide go on with its default handling, so the error drawable from
            // requestOptions is still shown.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            setVisible(binding.progressBar, false)
            // False lets Glide set the drawable into imageView itself.
            return false
        }
    }
}
