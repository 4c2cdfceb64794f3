package com.ellelio.base.utils

import android.util.Patterns
import java.util.Locale

object BaseUtils {
    /**
     * Appends "s" unless the count is exactly one: ("File", 1) gives "File", ("File", 0) and
     * ("File", 3) give "Files".
     */
    fun pluralize(word: String, count: Int): String {
        return if (count == 1) word else word + "s"
    }

    /**
     * Formats a duration in milliseconds as m:ss, or h:mm:ss from one hour on: 7430 gives "0:07",
     * 187100 gives "3:07" and 3723000 gives "1:02:03".
     */
    fun formatDuration(durationMillis: Long): String {
        val totalSeconds = durationMillis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    fun isValidEmail(text: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    fun isValidPhone(text: String): Boolean {
        return Patterns.PHONE.matcher(text).matches()
    }
}
