/*
 * Converts dates between timestamp strings, Date objects, epoch-millisecond values and display
 * strings. The two parsers read yyyy-MM-dd'T'HH:mm:ss with no zone, so the text is taken as
 * device-local time. getDateFormatFromString chains dateStringToTimeStamp and then reformats the
 * result as yyyy-MM-dd. Each call builds its own SimpleDateFormat.
 */
package com.dalbetec.android.sevenfriday.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Formatter {
    fun dateStringToDate(dateString: String?): Date {
        // Null or empty input gives the current time; any other text must match the pattern for
        // parse to succeed.
        if(dateString==null)return Date()

        if(dateString.isEmpty()) return Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return simpleDateFormat.parse(dateString)
    }

    fun dateStringToTimeStamp(dateString: String?): Long{

        // Null or empty input gives 0, so getDateFormatFromString formats the epoch instant.
        if(dateString==null)return 0

        if(dateString.isEmpty()) return 0

        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").run {
            parse(dateString).time
        }

    }

    fun getDateFormat2(input: String): String {
        var date = input
        try {
            val fmt2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val fmt = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            // Text in year-month-day order comes back as day-month-year, and unparseable input is
            // returned unchanged.
            val d = fmt2.parse(input)

            date = fmt.format(d)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return date
    }

    fun getDateFormatFromString(dateString: String?): String {

        val unixTimeStamp = dateStringToTimeStamp(dateString)

        val date = Date(unixTimeStamp)
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return formatter.format(date)
    }

    fun getDateString(unixTimeStamp: Long?): String {
        // Null input gives an empty string instead of a formatted date.
        if(unixTimeStamp==null)return ""
        val date = Date(unixTimeStamp)
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return formatter.format(date)
    }
}
