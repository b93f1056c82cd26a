/*
 * Hilt module that gives the current Activity, typed as NewsDetailActivity, to anything in the
 * activity component.
 */
package newsdetail

import android.app.Activity
import com.telmerio.vls.app.news.details.NewsDetailActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
object NewsDetailActivityCaster {
    @Provides
    fun cast(activity: Activity): NewsDetailActivity {
        // An unchecked cast, so it throws ClassCastException if the host activity is any other
        // type.
        return activity as NewsDetailActivity
    }
}
