/*
 * Shows a date picker dialog that opens on today's date. When the user confirms, it writes the
 * chosen date as year-month-day text into a birth-date field of the host activity. The dialog is
 * created with this fragment as its listener, so onDateSet runs on confirmation.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalbetec.android.sevenfriday.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.log10

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener{
    // Number of decimal digits of the value
    fun Int.length(): Int {
        if (this != 0)
            // For example, -345 gives log10(345) ≈ 2.54, which truncates to 2, plus 1 gives 3.
            // Zero is handled separately because log10(0) is negative infinity.
            return log10(Math.abs(this.toDouble())).toInt() + 1

        return 1
    }
    /**
     * Only used to read today's date in onCreateDialog; onDateSet builds its own Calendar.
     */
    private lateinit var calendar: Calendar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(
            this.requireContext(),
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth,
            this,
            currentYear,
            currentMonth,
            currentDayOfMonth
        )
    }



    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate = Calendar.getInstance()
        selectedDate.set(Calendar.YEAR, year)
        // The picker supplies a zero-based month, the same numbering Calendar uses, so it is
        // stored without adjustment.
        selectedDate.set(Calendar.MONTH, month)
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


        val formattedDate = dateFormat.format(selectedDate.time)

        val activity = activity

        if (activity !== null)
        {
            val text = activity.findViewById<TextView>(R.id.item_personal_information_picker_birth)
            // If the activity's layout has no view with this id, nothing is written.
            text?.text = formattedDate
        }
    }
}
