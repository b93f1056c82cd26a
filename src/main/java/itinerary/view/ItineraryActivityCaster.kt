/*
 * Hilt binding that lets activity-scoped code ask for ItineraryActivity; the unchecked cast throws
 * ClassCastException if the hosting activity is of another type.
 */
package itinerary.view

import android.app.Activity
import com.telmerio.vls.app.itinerary.ItineraryActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ItineraryActivityCaster {

    @Provides
    fun asItineraryActivity(activity: Activity): ItineraryActivity {
        return activity as ItineraryActivity
    }
}
