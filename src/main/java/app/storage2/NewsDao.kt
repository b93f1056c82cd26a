/*
 * Room DAO for News2 rows with a plain insert, a replacing upsert, a read of all rows as Single
 * and a row count.
 */
package app.storage2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.account3.News2
import io.reactivex.Single

@Dao
interface NewsDao {

    /**
     * Room's default ABORT strategy applies here, so one duplicate key fails the whole list
     * insert.
     */
    @Insert
    fun insert(news: List<News2>): Array<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(news: List<News2>): Array<Long>

    @Query("SELECT * FROM news2")
    fun getAll(): Single<List<News2>>

    @Query("SELECT count(*) FROM news2")
    fun count(): Int

    fun insertNews(news: List<News2>): Array<Long> {
        count()
        return insert(news)
    }
}
