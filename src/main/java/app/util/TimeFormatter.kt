/*
 * Turns raw timestamps into display text: chat day labels, clock times, day counts, and short or
 * worded relative ages, plus a duration breakdown. formatChatTimestamp, formatClockTime,
 * formatRelativeShort and formatTimeAgo first guess the unit from the size of the value: below
 * 10^12 means seconds and above 10^13 means microseconds. They convert to milliseconds, and all of
 * them except formatClockTime return an empty string for future or non-positive times.
 */
package app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.WEEK_IN_MILLIS
import com.sellania.androidapp.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object TimeFormatter {

    private var fiveMinutesMillis = 5 * 60 * 1000L
    private var thirtyMinutesMillis = 30 * 60 * 1000L

    fun formatChatTimestamp(context: Context, rawTime: Long): String {
        val timestamp: Long
        when {
            // 1_700_000_000 is below 10^12, so it is read as seconds and becomes 1_700_000_000_000
            // ms.
            rawTime < 1_000_000_000_000L -> {
                // Stored in seconds. Convert to millis
                timestamp = rawTime * 1000
            }

            rawTime > 10_000_000_000_000L -> {
                // Stored in microseconds. Convert to millis
                timestamp = rawTime / 1000
            }

            else -> {
                // Stored in millis
                timestamp = rawTime
            }
        }
        // The check comes after conversion, so a raw zero or negative value gives an empty string,
        // as does a future time.
        if (timestamp > System.currentTimeMillis() || timestamp <= 0L)
            return ""
        return if (isToday(timestamp)) {
            context.getString(R.string.chat_today)
        } else if (isYesterday(timestamp)) {
            context.getString(R.string.chat_yesterday)
        } else {
            // The US locale keeps English month abbreviations whatever the device language is; the
            // time zone is the device default.
            val dateFormat: DateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
            val date = Date().apply { time = timestamp }
            dateFormat.format(date)
        }
    }

    fun isToday(time: Long): Boolean {
        return DateUtils.isToday(time)
    }

    fun isYesterday(time: Long): Boolean {
        // Moving the time forward one day and asking isToday tests whether it fell on the previous
        // calendar day.
        return DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)
    }

    /**
     * Format duration in "h m s" format
     * @param millis duration in millis
     */
    fun formatDuration(context: Context, millis: Long): String {
        // All three parts are always written, zeros included. 3725000 ms gives 1, 2 and 5, and
        // 45000 ms gives 0, 0 and 45, each followed by its localized unit string.
        val second = millis / 1000
        val hour = if (second > 3600 - 1) {
            second / 3600
        } else 0
        val minute = if (second > 59) {
            // The % 3600 keeps minutes below 60 once the hours are split off.
            second % 3600 / 60
        } else 0
        val strSecond = second % 60

        val ssb = SpannableStringBuilder()
        ssb.append(hour.toString())
            .append(context.getString(R.string.hour)).append(" ")
        ssb.append(minute.toString())
            .append(context.getString(R.string.minute)).append(" ")
        ssb.append(strSecond.toString())
            .append(context.getString(R.string.second))
        return ssb.toString()
    }

    /**
     * Formats as 24-hour HH:mm in the device time zone. It uses the same unit guess but no range
     * check, so 0 still formats.
     */
    fun formatClockTime(rawTimeMillis: Long): String {
        val timeMillis = when {
            rawTimeMillis < 1_000_000_000_000L -> rawTimeMillis * 1000
            rawTimeMillis > 10_000_000_000_000L -> rawTimeMillis / 1000
            else -> rawTimeMillis
        }

        val sdf = SimpleDateFormat("HH:mm", Locale.US)
        return sdf.format(Date().apply { time = timeMillis })
    }

    fun daysSince(timestamp: Long): Int {
        // Only the past time is cut back to midnight; now keeps its clock time. Yesterday 23:00
        // seen at 10:00 gives a 34-hour difference and a result of 1, since the division drops
        // partial days.
        val then = Calendar.getInstance().apply {
            timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val now = Calendar.getInstance()
        val diffInMillis = now.timeInMillis - then.timeInMillis

        // Because of abs, a future timestamp also gives a positive day count.
        return abs(diffInMillis / (1000 * 60 * 60 * 24)).toInt()
    }

    fun formatRelativeShort(rawTimeMillis: Long): String {
        val timestamp: Long
        when {
            rawTimeMillis < 1_000_000_000_000L -> {
                // Stored in seconds. Convert to millis
                timestamp = rawTimeMillis * 1000
            }
            rawTimeMillis > 10_000_000_000_000L -> {
                // Stored in microseconds. Convert to millis
                timestamp = rawTimeMillis / 1000
            }
            else -> {
                // Stored in millis
                timestamp = rawTimeMillis
            }
        }

        val currentTime = System.currentTimeMillis()
        if (timestamp > currentTime || timestamp <= 0L) return ""

        val diff = currentTime - timestamp

        return when {
            // Same calendar day
            DateUtils.isToday(timestamp) -> "Today"

            // Less than 7 days
            diff < WEEK_IN_MILLIS -> {
                // A time from the previous calendar day, less than 24 hours ago, divides to 0, so
                // the result is raised to 1d.
                val days = (diff / DAY_IN_MILLIS).coerceAtLeast(1)
                "${days}d"
            }

            // Less than 5 weeks
            diff < 5 * WEEK_IN_MILLIS -> {
                // 10 days ago gives 1w, and 34 days still falls here as 4w.
                val weeks = diff / WEEK_IN_MILLIS
                "${weeks}w"
            }

            // Less than 12 months of 30 days
            diff < 12 * 30 * DAY_IN_MILLIS -> {
                // Months are 30-day blocks: 40 days gives 1mo and 359 days gives 11mo.
                val months = diff / (30 * DAY_IN_MILLIS)
                "${months}mo"
            }

            // 12 months or more
            else -> {
                // Years count 365 days, so differences of 360 to 364 days divide to 0 and are
                // raised to 1y.
                val years = (diff / (365 * DAY_IN_MILLIS)).coerceAtLeast(1)
                "${years}y"
            }
        }
    }

    fun formatTimeAgo(rawTimeMillis: Long): String {
        val timestamp: Long = when {
            rawTimeMillis < 1_000_000_000_000L -> {
                // Seconds to milliseconds
                rawTimeMillis * 1000
            }
            rawTimeMillis > 10_000_000_000_000L -> {
                // Microseconds to milliseconds
                rawTimeMillis / 1000
            }
            else -> {
                // Already milliseconds
                rawTimeMillis
            }
        }

        val currentTime = System.currentTimeMillis()
        if (timestamp > currentTime || timestamp <= 0L) return ""

        val diff = currentTime - timestamp

        val minute = 60 * 1000L
        val hour = 60 * minute
        val day = 24 * hour
        val week = 7 * day
        val month = 30 * day

        return when {
            // The buckets are checked in rising order. 45 minutes gives 45 minutes ago, 50 to 89
            // minutes gives an hour ago, and 3.5 hours gives 3 hours ago. 20 days gives 2 weeks
            // ago, 40 days gives a month ago and 95 days gives 3 months ago.
            diff < minute -> "just now"
            diff < 2 * minute -> "a minute ago"
            diff < 50 * minute -> "${diff / minute} minutes ago"
            diff < 90 * minute -> "an hour ago"
            diff < day -> "${diff / hour} hours ago"
            diff < 2 * day -> "yesterday"
            diff < week -> "${diff / day} days ago"
            diff < 2 * week -> "a week ago"
            diff < 5 * week -> "${diff / week} weeks ago"
            diff < 2 * month -> "a month ago"
            else -> "${diff / month} months ago"
        }
    }
}
