package itinerary.view

import android.app.Activity
import com.telmerio.vls.app.itinerary.ItineraryActivity

object ItineraryActivityCaster {

    fun asItineraryActivity(activity: Activity): ItineraryActivity {
        // Throws ClassCastException when the activity is not an ItineraryActivity.
        return activity as ItineraryActivity
    }
}
