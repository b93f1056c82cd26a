/*
 * Groups transactions into month sections by monthIndex, titling each header with the month name,
 * plus the year unless isInYearOffset(0) holds.
 */
package com.telmerio.vls.app.payments

import dates.isInMonthOffset
import dates.isInYearOffset
import ledger.Transaction2
import app.sectioned.SectionItem
import app.sectioned.SectionSpec
import app.util.FormatUtils

class MonthSection(private val monthIndex: Int): SectionSpec<Transaction2>() {
    override fun buildHeader(item: Transaction2): SectionItem {
        val title = when {
            item.createdAt.isInYearOffset(0) -> FormatUtils.formatDate(item.createdAt, "MMMM")
            else -> FormatUtils.formatDate(item.createdAt, "MMMM yyyy")
        }

        // Header id is monthIndex + 30, so index 3 gives 33.
        return SectionItem(monthIndex + 30, title)
    }

    override fun matchesMonth(item: Transaction2): Boolean = item.createdAt.isInMonthOffset(-monthIndex)
}
