/*
 * Exposes one VLSDatabase and its DAOs to Hilt's singleton component. The database is obtained
 * once through VLSDatabase.getInstance with the injected Context. Each DAO provider then pulls its
 * DAO from that shared instance, so every DAO reads and writes the same database.
 */
package app.di

import android.content.Context
import app.storage2.AccountDao
import app.storage2.DocumentDao
import app.storage2.NewsDao
import app.storage2.ParkDao
import app.storage2.RewardDao
import app.storage2.SponsoringDao
import app.storage2.StationDao
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(appContext: Context): VLSDatabase {
        return VLSDatabase.getInstance(appContext)
    }

    /**
     * Dagger binds by return type, so these provider method names play no part in which DAO a
     * consumer receives.
     */
    @Singleton
    @Provides
    fun provideStationDao(database: VLSDatabase): AccountDao {
        return database.accountDao()
    }

    @Singleton
    @Provides
    fun provideAreaDao(database: VLSDatabase): DocumentDao {
        return database.documentDao()
    }

    @Singleton
    @Provides
    fun provideNewsDao(database: VLSDatabase): NewsDao {
        return database.newsDao()
    }

    @Singleton
    @Provides
    fun provideBookmarkDao(database: VLSDatabase): ParkDao {
        return database.parkDao()
    }

    @Singleton
    @Provides
    fun provideRewardsDao(database: VLSDatabase): RewardDao {
        return database.rewardDao()
    }

    @Singleton
    @Provides
    fun provideEventDao(database: VLSDatabase): SponsoringDao {
        return database.sponsoringDao()
    }

    @Singleton
    @Provides
    fun provideContentDao(database: VLSDatabase): StationDao {
        return database.stationDao()
    }
}
