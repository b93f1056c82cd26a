/*
 * The Room database for the app's local tables, with one DAO per area and a single process-wide
 * instance. The entity list and version define the schema, and exportSchema is off, so no schema
 * file is written. The converters registered on the class let fields such as UUID, Date and
 * location groups be stored in columns. getInstance builds the database on its first call and
 * returns the same object on every call after that.
 */
package com.telmerio.cyclocity.vls.data.source.local.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.account3.Account2
import app.account3.Alert2
import app.account3.Document2
import app.account3.News2
import app.account3.Park2
import app.account3.Reward2
import app.account3.Sponsoring2
import app.account3.Station2
import app.storage2.AccountDao
import app.storage2.DocumentDao
import app.storage2.NewsDao
import app.storage2.ParkDao
import app.storage2.RewardDao
import app.storage2.SponsoringDao
import app.storage2.StationDao

/**
 * The app's local store: account, documents, news, parks, rewards, sponsoring and stations.
 */
@Database(
    entities = [
        Account2::class,
        Alert2::class,
        Document2::class,
        News2::class,
        Park2::class,
        Reward2::class,
        Sponsoring2::class,
        Station2::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Applies these converters to every entity and DAO of this database.
 */
@TypeConverters(Converters::class)
abstract class VLSDatabase : RoomDatabase() {

    abstract fun accountDao(): AccountDao

    abstract fun documentDao(): DocumentDao

    abstract fun newsDao(): NewsDao

    abstract fun parkDao(): ParkDao

    abstract fun rewardDao(): RewardDao

    abstract fun sponsoringDao(): SponsoringDao

    abstract fun stationDao(): StationDao

    companion object {
        /**
         * File name of the database on the device; changing it opens a new, empty store.
         */
        private const val NAME = "vls.db"

        /**
         * Volatile so that a thread reading instance outside the lock sees a database fully built
         * by another thread.
         */
        @Volatile
        private var instance: VLSDatabase? = null

        /**
         * Double-checked locking: the first check skips the lock once the database is built, and
         * the second, inside synchronized, stops two threads that both saw null from each building
         * one. The application context is used so the singleton holds no activity.
         */
        fun getInstance(context: Context): VLSDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, VLSDatabase::class.java, NAME)
                    .build()
                    .also { instance = it }
            }
    }
}
