package app.service

import fo.n_2
import venue.Venue

interface SettingsRepository {
    /**
     * Settings come back as a list of Venue; refresh has no default.
     */
    fun getSettings(refresh: Boolean): n_2<List<Venue>>
}
