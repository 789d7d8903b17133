/*
 * Shows a modal dialog where the user scrolls a NumberPicker through caller-supplied strings and
 * confirms with OK. The caller sets the array, default and listener through the setters before the
 * dialog is built, because onCreateDialog reads them only at that point. Two reflection helpers
 * recolour the picker's text and selection divider, and both catch reflection failures and leave
 * that part of the picker's look unchanged. On OK the listener gets the picker and two indices
 * into the array, not the strings themselves.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dalbetec.android.sevenfriday.R
import java.lang.reflect.Field

class StringPickerDialog : DialogFragment() {

    /**
     * Holds the newVal of the most recent scroll and starts at 0, so it can differ from the
     * picker's current value until the user scrolls.
     */
    private var selectedIndex = 0
    private var valueArray: Array<String> = arrayOf()
    private var defaultValue: String = ""
    private var valueChangeListener: NumberPicker.OnValueChangeListener? = null

    /**
     * Null entries become empty strings, so the array passed to displayedValues holds no nulls.
     */
    fun setValueArray(values: Array<out String?>) {
        valueArray = values.map { it.orEmpty() }.toTypedArray()
    }

    fun setDefaultValue(value: String?) {
        defaultValue = value.orEmpty()
    }

    fun setValueChangeListener(listener: NumberPicker.OnValueChangeListener?) {
        valueChangeListener = listener
    }

    /**
     * Scans NumberPicker's declared fields for the one named mSelectionDivider and replaces it
     * with a solid ColorDrawable; no match means no change.
     */
    private fun setDividerColor(picker: NumberPicker, color: Int) {
        val pickerFields: Array<Field> = NumberPicker::class.java.declaredFields
        var i = 0
        while (i < pickerFields.size) {
            val pf = pickerFields[i]
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    val colorDrawable = ColorDrawable(color)
                    pf[picker] = colorDrawable
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Stops after the first matching field whether or not the assignment succeeded.
                break
            }
            i++
        }
    }

    /**
     * Colours the selector wheel Paint found by reflection and the first EditText child, then
     * redraws; returns false if there is no EditText or every attempt threw.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private fun setNumberPickerTextColor(numberPicker: NumberPicker, color: Int): Boolean {
        val count = numberPicker.childCount
        for (i in 0 until count) {
            val child: View? = numberPicker.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField = numberPicker.javaClass
                        .getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField[numberPicker] as Paint).color = color
                    child.setTextColor(color)
                    numberPicker.invalidate()
                    // Returns after the first EditText succeeds, so any later EditText children
                    // are not recoloured.
                    return true
                } catch (noSuchFieldException: NoSuchFieldException) {
                    Log.w("setNumberPickerTextColo", noSuchFieldException)
                } catch (illegalAccessException: IllegalAccessException) {
                    Log.w("setNumberPickerTextColo", illegalAccessException)
                } catch (illegalArgumentException: IllegalArgumentException) {
                    Log.w("setNumberPickerTextColo", illegalArgumentException)
                }
            }
        }
        return false
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mainView: View? = view
        val sevenfriday_white : Int = R.color.sevenfriday_white
        mainView?.setBackgroundColor(resources.getColor(sevenfriday_white))
        val numberPicker = NumberPicker(activity)
        numberPicker.minValue = 0
        val pickerTextColor = ContextCompat.getColor(requireContext(), R.color.sevenfriday_dark)
        setNumberPickerTextColor(numberPicker, pickerTextColor)
        setDividerColor(numberPicker, pickerTextColor)

        // disabling cursor
        numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        val builder= AlertDialog.Builder(requireActivity())
        if (valueArray.isNotEmpty()) {
            // Index range is 0 to size-1, so three values give maxValue 2.
            numberPicker.maxValue = valueArray.size - 1
            numberPicker.displayedValues = valueArray
            if (defaultValue.isNotEmpty()) {
                // Uses exact string equality, so with duplicates the first match wins.
                numberPicker.value = valueArray.indexOf(defaultValue)
            }
            numberPicker.setOnValueChangedListener { picker, oldVal, newVal -> selectedIndex = newVal }
            // Example: for values S, M, L with default M and no scrolling, OK reports (0, 1);
            // after scrolling to L it reports (2, 2).
            builder.setPositiveButton("OK") { dialog, id ->
                valueChangeListener?.onValueChange(numberPicker, selectedIndex, numberPicker.value)
            }
            builder.setView(numberPicker)
        } else {
            // With no values the picker is never added to the dialog, so only the title and an OK
            // button that does nothing are shown.
            numberPicker.maxValue = 0
            builder.setTitle("No datas")
            builder.setPositiveButton("OK") { dialog, id -> }
        }
        return builder.create()
    }

}
