/*
 * Parses and formats dates with SimpleDateFormat patterns kept as constants, building a new
 * formatter with the default locale on every call. The format helpers pin the formatter to UTC,
 * except formatConsiderTimeZone, which uses the device zone. Parsing sets no zone, so it reads
 * input in the device zone, and it returns null on bad input.
 */
package com.ellelio.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    const val START_END_FORMAT = "yyyy-MM-dd"
    const val EXIF_DATE_FORMAT = "yyyy:MM:dd HH:mm:ss"
    const val VIDEO_EXIF_DATE_FORMAT = "yyyyMMdd'T'HHmmss.SSS'Z'"

    const val DAY_SDF_FORMAT = "MMMM dd, yyyy"
    const val MONTH_SDF_FORMAT = "MMMM yyyy"
    const val YEAR_SDF_FORMAT = "yyyy"

    const val HUMAN_DATE_FORMAT = "MMMM dd, yyyy"
    const val MONTH_ONLY_DATE_FORMAT = "MMMM"

    fun parse(date: String?, format: String): Date? {
        var dateObj: Date? = null
        try {
            // A null input short-circuits to null. An unparseable string throws ParseException,
            // which is caught so the result stays null; for example, "abc" with START_END_FORMAT
            // logs the exception and returns null.
            dateObj = if (date != null) SimpleDateFormat(format, Locale.getDefault()).parse(date) else null
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (ne: NullPointerException) {
            ne.printStackTrace()
        }
        return dateObj
    }

    /**
     * Takes epoch milliseconds. A null format falls back to DEFAULT_DATE_FORMAT, and output is
     * always in UTC whatever the device zone, so the Z pattern prints +0000.
     */
    fun format(time: Long, format: String?): String {
        val sdf = SimpleDateFormat(format ?: DEFAULT_DATE_FORMAT, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(time)
    }

    /**
     * Formats the given date to the given format. Default is [DEFAULT_DATE_FORMAT]. This method will always return
     * the date in UTC.
     */
    fun format(date: Date?, format: String?): String {
        // A null date yields an empty string instead of throwing.
        return if (date == null) {
            ""
        } else {
            val sdf = SimpleDateFormat(format
                    ?: DEFAULT_DATE_FORMAT, Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            sdf.format(date)
        }
    }

    /**
     * Formats the given date to the given format. Default is [DEFAULT_DATE_FORMAT]. This method will consider the system's
     * timezone.
     */
    fun formatConsiderTimeZone(date: Date?, format: String?): String {
        return if (date == null) {
            ""
        } else {
            val sdf = SimpleDateFormat(format
                    ?: DEFAULT_DATE_FORMAT, Locale.getDefault())
            sdf.format(date)
        }
    }
}
