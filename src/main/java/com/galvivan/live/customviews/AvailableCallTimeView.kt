/*
 * Shows a collapsible field for choosing a weekday and a start–end time in half-hour steps.
 * Tapping the field shows or hides three number pickers (day, from, to). Each picker change runs
 * updateSelection, which keeps the end no earlier than the start, rebuilds dayOfWeek and startEnd
 * from the picker indexes, and writes a summary into the field. Hosts may set a root view so the
 * panel animates, and a listener that is told whenever the pickers open.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.DateAvailabilityViewBinding
import app.ads.translate
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.models.DayOfWeek
import com.galvivan.live.models.StartEnd
import com.galvivan.live.models.Time
import java.util.Calendar

class AvailableCallTimeView : FrameLayout {

    /**
     * Inflated and attached to this frame during construction, before either constructor body
     * runs, so setup can already reach its views.
     */
    val binding = DateAvailabilityViewBinding.inflate(LayoutInflater.from(context), this, true)

    var availableCallTimeViewListener: OnPickersShownListener? = null
    private var containingViewRoot : ViewGroup? = null

    /**
     * Default 10:00–18:30 used by the attrs constructor; the other constructor overwrites it
     * before setup, so the pickers start on the values it was given.
     */
    var startEnd : StartEnd = StartEnd(Time(10, 0), Time(18,30))
    var dayOfWeek = DayOfWeek.Sunday

    constructor(context: Context, dayOfWeek: DayOfWeek, startEnd: StartEnd) : super(context) {
        this.startEnd = startEnd
        this.dayOfWeek = dayOfWeek
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    private fun setup(context: Context, attrs: AttributeSet?) {
        // Tapping the field toggles the picker panel.
        binding.field.setOnClickListener {e ->
            if (binding.pickersContainer.visibility == VISIBLE) {
               hidePickers()
            } else {
               showPickers()
            }
        }

        setupPickers()
    }

    private fun setupPickers() {

        // days of the week
        val daysOfWeek = Array(8){""}
        // Eight labels, matching the day picker's range of 0..7 set below.
        for (i in 0..7) {
            daysOfWeek[i] = translate("available_day_${i}")
        }

        // starting time
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        // 48 half-hour slots; index i shows the time i*30 minutes after midnight, e.g. index 21
        // shows "10:30" and index 47 shows "23:30".
        val startingTimes = Array(48) {""}

        for (i in 0..47) {
            val h = calendar[Calendar.HOUR_OF_DAY]
            val m = calendar[Calendar.MINUTE]

            val hh = if (h<10) "0$h" else h.toString()
            val mm = if (m<10) "0$m" else m.toString()
            val timeString = "$hh:$mm"

            calendar.add(Calendar.MINUTE, 30)

            startingTimes[i] = timeString
        }

        // ending time
        val endCalendar = calendar
        // endCalendar is the same Calendar object, now reset to 00:30 of the day it reached. End
        // index i therefore shows (i+1)*30 minutes, so 0 shows "00:30" and 47 shows "24:00".
        endCalendar[Calendar.HOUR_OF_DAY] = 0
        endCalendar[Calendar.MINUTE] = 30
        endCalendar[Calendar.SECOND] = 0

        val endingTimes = Array(48) {""}

        for (i in 0..47) {
            val h = endCalendar[Calendar.HOUR_OF_DAY]
            val m = endCalendar[Calendar.MINUTE]

            var hh = if (h<10) "0$h" else h.toString()
            var mm = if (m<10) "0$m" else m.toString()
            // After 47 steps the calendar has rolled to midnight of the next day and reads hour 0,
            // so that slot is shown as 24:00, the end of the day.
            if (h == 0 && m == 0) { hh = "24"; mm = "00" }
            val timeString = "$hh:$mm"

            endCalendar.add(Calendar.MINUTE, 30)

            endingTimes[i] = timeString
        }

        binding.daysPicker.setWrapSelectorWheel(false)
        binding.daysPicker.setMinValue(0)
        binding.daysPicker.setMaxValue(7)
        binding.daysPicker.setDisplayedValues(daysOfWeek)
        binding.daysPicker.value = dayOfWeek.ordinal




        binding.fromPicker.setWrapSelectorWheel(false)
        binding.fromPicker.setMinValue(0)
        binding.fromPicker.setMaxValue(47)
        binding.fromPicker.setDisplayedValues(startingTimes)
        // Start time to index: 10:00 gives 20, 10:45 gives 21, so minutes are rounded down to the
        // half hour.
        binding.fromPicker.value = startEnd.start.hour * 2 + startEnd.start.minute / 30

        binding.toPicker.setWrapSelectorWheel(false)
        binding.toPicker.setMinValue(0)
        binding.toPicker.setMaxValue(47)
        binding.toPicker.setDisplayedValues(endingTimes)
        // The -1 undoes the half-hour shift of the end list: 18:30 gives 36 + 1 - 1 = 36, and
        // endingTimes[36] is "18:30".
        binding.toPicker.value = startEnd.end.hour * 2 + (startEnd.end.minute / 30) - 1


        binding.daysPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            updateSelection()
        }

        binding.fromPicker.setOnValueChangedListener { picker, pos, value ->
            updateSelection()
        }

        binding.toPicker.setOnValueChangedListener { picker, pos, value ->
            updateSelection()
        }
    }

    private fun updateSelection() {

        // If the end < start, push end
        if (binding.toPicker.value < binding.fromPicker.value) {
            // From and to at the same index mean the shortest, 30-minute range, e.g. 20 shows
            // 10:00 - 10:30. The update then runs again so dayOfWeek, startEnd and the text follow
            // the moved end.
            binding.toPicker.value = binding.fromPicker.value
            updateSelection()
            return
        }

        // The day picker index is used as the DayOfWeek ordinal, the same mapping used when the
        // pickers are set up.
        dayOfWeek = DayOfWeek.values()[binding.daysPicker.value]

        val startHour = binding.fromPicker.value / 2
        val startMin = (binding.fromPicker.value % 2) * 30
        // Inverse of the setup mapping: to index 36 gives 37 / 2 = 18 and 37 % 2 * 30 = 30, so
        // 18:30; index 47 gives 24:00.
        val endHour = (binding.toPicker.value+1) / 2
        val endMin = ((binding.toPicker.value+1) % 2) * 30

        startEnd = StartEnd(Time(startHour, startMin), Time(endHour, endMin))


        // The summary is built from the labels the pickers show, so it matches what the user sees.
        setText("${binding.daysPicker.displayedValues[binding.daysPicker.value]}, ${binding.fromPicker.displayedValues[binding.fromPicker.value]} - ${binding.toPicker.displayedValues[binding.toPicker.value]}")
    }

    fun hidePickers() {
        if (binding.pickersContainer.visibility == VISIBLE) {
            containingViewRoot?.apply {
                // Animates the visibility changes below inside the root; with no root set, the
                // panel switches without animation.
                TransitionManager.beginDelayedTransition(containingViewRoot!!)
            }
            binding.editBackground.visibility = GONE
            binding.pickersContainer.visibility = GONE
        }
    }

    fun showPickers() {
        if (binding.pickersContainer.visibility != VISIBLE) {
            containingViewRoot?.apply {
                TransitionManager.beginDelayedTransition(containingViewRoot!!)
            }
            binding.pickersContainer.visibility = VISIBLE
            binding.editBackground.visibility = VISIBLE

            // Refreshes dayOfWeek, startEnd and the field text from the pickers as soon as they
            // open.
            updateSelection()

            availableCallTimeViewListener?.onPickersShown()
        }
    }

    fun setContainingViewRoot(view: ViewGroup) {
        containingViewRoot = view
    }

    fun setHint(hint : String) {
        binding.fieldText.setTextColor(ContextCompat.getColor(context, R.color.prof_text_color_3))
        binding.fieldText.setTypeFace(FontTextView.getItalicStyle())
        binding.fieldText.text = hint
        binding.plusIcon.visibility = VISIBLE
    }

    fun setText(text : String) {
        // Unlike setHint, this also shows the clear button and hides the plus icon.
        binding.fieldText.setTextColor(ContextCompat.getColor(context, R.color.prof_text_color_4))
        binding.fieldText.setTypeFace(FontTextView.getRegularStyle())
        binding.fieldText.text = text
        binding.plusIcon.visibility = GONE
        binding.clearButton.visibility = VISIBLE
    }


    interface OnPickersShownListener {
        fun onPickersShown()
    }
}
