/*
 * Room type converters that turn UUIDs, dates, lists of longs and location groups into strings or
 * longs for SQLite columns, and back again. Each pair is an inverse, and null passes through as
 * null in both directions. The text forms depend on comma and semicolon separators.
 */
package com.telmerio.cyclocity.vls.data.source.local.room

import androidx.room.TypeConverter
import app.account3.GroupEntity
import app.account3.Location2
import java.util.Date
import java.util.UUID

/**
 * Column forms of the entity fields SQLite can't store as they are.
 */
class Converters {

    @TypeConverter
    fun fromUuid(value: UUID?): String? = value?.toString()

    @TypeConverter
    fun toUuid(value: String?): UUID? = value?.let(UUID::fromString)

    @TypeConverter
    fun fromDate(value: Date?): Long? = value?.time

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let(::Date)

    @TypeConverter
    fun fromLongs(value: List<Long>?): String? = value?.joinToString(",")

    /**
     * Empty pieces are dropped, so an empty string gives an empty list instead of failing in
     * toLong; for example "3,,7" gives [3, 7]. A non-numeric piece throws NumberFormatException.
     */
    @TypeConverter
    fun toLongs(value: String?): List<Long>? =
        value?.split(",")?.filter { it.isNotEmpty() }?.map(String::toLong)

    /**
     * Each location becomes "lat,lon" and the locations are joined with semicolons, so two points
     * give "54.6,25.2;54.7,25.3"; an empty list gives an empty string.
     */
    @TypeConverter
    fun fromGroup(value: GroupEntity?): String? =
        value?.locations?.joinToString(";") { "${it.latitude},${it.longitude}" }

    @TypeConverter
    fun toGroup(value: String?): GroupEntity? = value?.let { text ->
        GroupEntity(text.split(";").filter { it.isNotEmpty() }.map {
            // Destructuring needs at least two comma-separated parts and throws with fewer; any
            // parts after the second are ignored.
            val (latitude, longitude) = it.split(",")
            Location2(latitude.toDouble(), longitude.toDouble())
        })
    }
}
