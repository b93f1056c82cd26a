package newsdetail

import android.app.Activity
import com.telmerio.vls.app.news.details.NewsDetailActivity

object NewsDetailActivityCaster {
    /**
     * Throws ClassCastException if the activity is not a NewsDetailActivity.
     */
    fun cast(activity: Activity): NewsDetailActivity {
        return activity as NewsDetailActivity
    }
}
