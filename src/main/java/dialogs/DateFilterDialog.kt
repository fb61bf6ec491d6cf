/*
 * Shows a bottom-sheet style filter dialog that returns either "no filter" or a start and end day
 * chosen through nested date-picker dialogs. A caller builds it with newInstance, sets
 * resultListener, and gets back null for "Show All" or a two-element list holding start then end.
 * onViewCreated fills the texts, then initViews sets the radio state and wires the date fields,
 * and each picker confirmation updates startDate or endDate, clears the opposite bound if the
 * order is broken, and re-checks the Done button. startDate, endDate and currentDateChosen are
 * shared state read by applyFilter, showDatePicker and updateDoneButton.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.DialogFragment
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import tracing.ClickTracer
import app.resources2.ViewIds.cancel
import app.resources2.ViewIds.done
import app.resources2.ViewIds.endsBySet
import app.resources2.ViewIds.endsByText
import app.resources2.ViewIds.endsByWrapper
import app.resources2.ViewIds.radioGroup
import app.resources2.ViewIds.showAll
import app.resources2.ViewIds.startFromSet
import app.resources2.ViewIds.startFromText
import app.resources2.ViewIds.startsFromWrapper
import app.resources2.ViewIds.title
import app.resources2.ViewIds.withinRange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Every view access goes through requireView(), so each helper below may only run while the
 * fragment's view exists, that is from onViewCreated until the view is destroyed.
 */
class DateFilterDialog : DialogFragment() {

    // Listener to send the result back.
    // If result is null, it means "Show All" was selected.
    var resultListener: ((ArrayList<Calendar>?) -> Unit)? = null


    /**
     * Both bounds start as the moment the dialog is created, so a caller that confirms "within
     * range" without touching the pickers gets the same instant twice; null means the bound was
     * cleared because it conflicted with the other one.
     */
    var startDate: Calendar? = Calendar.getInstance()
    var endDate: Calendar? = Calendar.getInstance()
    /**
     * Defaults to true and is overwritten by the argument in initViews, so it stays true only when
     * the fragment has no arguments bundle.
     */
    var currentDateChosen: Boolean = true


    /**
     * The "currentDateChosen" and "showAllTextKey" argument keys written here must match the ones
     * read in initViews and onViewCreated.
     */
    companion object Factory {
        fun newInstance(
            currentDateChosen: Boolean,
            showAllTextKey: String? = null
        ): DateFilterDialog {
            return DateFilterDialog().apply {
                val bundle = Bundle().apply {
                    putBoolean("currentDateChosen", currentDateChosen)
                    // The key is stored only when non-null, and onViewCreated uses containsKey to
                    // choose between this text and the default "Show All" translation.
                    showAllTextKey?.let { putString("showAllTextKey", it) }
                }
                arguments = bundle
            }
        }
    }

    // Handle click of the "Done" button. Determine the selected option.
    private fun applyFilter(view: View) {
        // The radio button state is the only thing that decides the result shape; the stored dates
        // are ignored when "Show All" is checked.
        if (requireView().findViewById<AppCompatRadioButton>(showAll).isChecked) {
            resultListener?.invoke(null) // "Show All" selected, so filter is removed.

        } else { // chosenDates
            // Selected start and end dates.
            resultListener?.invoke(
                arrayListOf(
                    startDate!!,
                    endDate!!
                )
            )
        }
        // The listener is called before dismissal, so the caller receives the result while this
        // fragment is still attached.
        dismissAllowingStateLoss()
    }

    // Handle click of the "Cancel" button.
    private fun onCancelClick(
        view: View
    ) {
        dismissAllowingStateLoss()
    }

    /**
     * Greys out both date rows and blocks taps on the wrappers, so no picker can open while "Show
     * All" is selected.
     */
    private fun disableDateFields() {
        requireView().findViewById<ConstraintLayout>(startsFromWrapper).isEnabled = false
        requireView().findViewById<TextViewFontNunitoRegular>(startFromText).setTextColor(
            getColor(requireContext(), R.color.text_disabled)
        )
        requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).setTextColor(
            getColor(requireContext(), R.color.text_disabled)
        )
        requireView().findViewById<ConstraintLayout>(endsByWrapper).isEnabled = false
        requireView().findViewById<TextViewFontNunitoRegular>(endsByText).setTextColor(
            getColor(requireContext(), R.color.text_disabled)
        )
        requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).setTextColor(
            getColor(requireContext(), R.color.text_disabled)
        )
    }

    /**
     * Restores the normal label color and the red value color, the same color the value text gets
     * after a date is cleared.
     */
    private fun enableDateFields() {
        requireView().findViewById<ConstraintLayout>(startsFromWrapper).isEnabled = true
        requireView().findViewById<TextViewFontNunitoRegular>(startFromText).setTextColor(
            getColor(requireContext(), R.color.prof_text_color)
        )
        requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).setTextColor(
            getColor(requireContext(), R.color.red)
        )
        requireView().findViewById<ConstraintLayout>(endsByWrapper).isEnabled = true
        requireView().findViewById<TextViewFontNunitoRegular>(endsByText).setTextColor(
            getColor(requireContext(), R.color.prof_text_color)
        )
        requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).setTextColor(
            getColor(requireContext(), R.color.red)
        )
    }

    /**
     * Must run after onViewCreated has filled the texts, because it overwrites the date value
     * texts with the formatted stored dates.
     */
    private fun initViews() {
        arguments?.let {
            currentDateChosen = it.getBoolean("currentDateChosen", false)
        }
        // Set initial state based on current date-chosen
        if (!currentDateChosen) {
            // The radio buttons are set here before the group listener is attached below, so this
            // initial selection does not trigger updateDoneButton.
            disableDateFields()
            requireView().findViewById<AppCompatRadioButton>(showAll).isChecked = true
            requireView().findViewById<AppCompatRadioButton>(withinRange).isChecked = false
        } else {
            enableDateFields()
            requireView().findViewById<AppCompatRadioButton>(showAll).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(withinRange).isChecked = true
        }

        // Listener for radio button group changes
        requireView().findViewById<RadioGroup>(radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (requireView().findViewById<AppCompatRadioButton>(showAll).isChecked) {
                // checkedId is ignored and the showAll button is read directly, so any change in
                // the group toggles the date rows off only when "Show All" is checked.
                disableDateFields()
            } else {
                enableDateFields()
            }
            // Re-evaluated on every switch because moving to "within range" with a cleared bound
            // must disable Done.
            updateDoneButton()
        }

        // Listener for "Starts from" field, traced around the click
        requireView().findViewById<ConstraintLayout>(startsFromWrapper).setOnClickListener {
            // onClickExit sits in finally so the tracer is always closed, even when the handler
            // throws.
            ClickTracer.onClickEnter(it)
            try {
                onStartClick(it)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        // Listener for "Ends by" field, traced around the click
        requireView().findViewById<ConstraintLayout>(endsByWrapper).setOnClickListener {
            ClickTracer.onClickEnter(it)
            try {
                onEndClick(it)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        // Day and month are two digits and the year four, with English locale so digits never
        // depend on the device language; day 7 of month 3 shows as 07/03/ followed by the year.
        requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).text =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(startDate!!.time)
        requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).text =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(endDate!!.time)
    }

    private fun onStartClick(view: View) {
        // The numeric code picks the branch in showDatePicker; any value other than 1 is treated
        // as the end date.
        showDatePicker(1) // 1 for start date
    }

    private fun onEndClick(view: View) {
        showDatePicker(2) // 2 for end date
    }

    // Dialog for date selection
    private fun showDatePicker(pickerType: Int) {
        // Builds a fresh AlertDialog each time, so no picker state carries over between openings;
        // the picker always opens on today.
        val dateView = layoutInflater.inflate(R.layout.date_filter_picker, null)
        val dateDialog = AlertDialog.Builder(requireContext())

        dateDialog.setView(dateView)
        val datePicker = dateView.findViewById<View>(R.id.datePicker) as DatePicker
        // Stops the picker's inner fields from taking focus, so the soft keyboard cannot open for
        // typed input.
        datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS

        val today = Calendar.getInstance() // Today
        val currentYear = today.get(Calendar.YEAR)
        val currentMonth = today.get(Calendar.MONTH)
        val currentDay = today.get(Calendar.DAY_OF_MONTH)

        datePicker.updateDate(
            currentYear,
            currentMonth,
            currentDay
        )

        // Maximum date set to today
        val maxDate = Calendar.getInstance().apply {
            set(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            )
        }

        // Min/Max logic depending on saved dates
        datePicker.maxDate = maxDate.time.time

        // When choosing the end, the start bound becomes the lower limit; when choosing the start,
        // the end bound replaces today as the upper limit. A cleared (null) opposite bound leaves
        // only the today limit.
        if (pickerType == 2 && startDate != null) {
            datePicker.minDate = startDate!!.time.time
        } else if (pickerType == 1 && endDate != null) {
            datePicker.maxDate = endDate!!.time.time
        }

        // The empty change listener means nothing is saved until the positive button is pressed.
        datePicker.init(
            currentYear,
            currentMonth,
            currentDay
        ) { _, _, _, _ -> }

        dateDialog.setPositiveButton(
            AppModelManager.getInstance().translate("settings_date_choose_dialog_done_button")
        ) { _, _ ->
            val c = Calendar.getInstance()
            // Only year, month and day come from the picker; the time fields start from the
            // current time and are then reset below.
            c.set(Calendar.YEAR, datePicker.year)
            c.set(Calendar.MONTH, datePicker.month)
            c.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)

            if (pickerType == 1) { // Start Date
                // Hour and minute go to 00:00 so the range starts at the beginning of the chosen
                // day.
                c.set(Calendar.HOUR_OF_DAY, 0) // Start of the chosen day
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)

                startDate = c
                requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).text =
                    SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale.ENGLISH
                    ).format(startDate!!.time)
                requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).setTextColor(
                    getColor(
                        requireContext(),
                        R.color.prof_text_color
                    )
                )

                // Clears the end if it now lies before the new start, for example an end of day 5
                // at 23:59 against a new start of day 10 at 00:00; the row shows the unset text in
                // red and Done is disabled until a new end is picked.
                if (endDate != null && endDate!!.before(startDate)) {
                    endDate = null
                    requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).text =
                        TranslatorHolder.translator("!SET")
                    requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).setTextColor(
                        getColor(
                            requireContext(),
                            R.color.red
                        )
                    )
                }

            } else { // End Date
                // Hour and minute go to 23:59 so the whole chosen day falls inside the range.
                c.set(Calendar.HOUR_OF_DAY, 23) // End of the chosen day
                c.set(Calendar.MINUTE, 59)
                c.set(Calendar.SECOND, 59)
                c.set(Calendar.MILLISECOND, 999)

                endDate = c
                requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).text =
                    SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale.ENGLISH
                    ).format(endDate!!.time)
                requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).setTextColor(
                    getColor(
                        requireContext(),
                        R.color.prof_text_color
                    )
                )

                // Mirror of the start-date case: a start after the new end is cleared so the pair
                // can never be stored in reverse order.
                if (startDate != null && startDate!!.after(endDate)) {
                    startDate = null
                    requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).text =
                        TranslatorHolder.translator("!SET")
                    requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).setTextColor(
                        getColor(
                            requireContext(),
                            R.color.red
                        )
                    )
                }
            }
            // Runs after either branch so Done reflects whether both bounds are now set.
            updateDoneButton()
        }
        // The empty handler relies on AlertDialog closing itself on a button click, so cancelling
        // leaves both stored dates unchanged.
        dateDialog.setNegativeButton(
            AppModelManager.getInstance().translate("settings_date_choose_dialog_cancel_button")
        ) { _, _ -> }
        val fileDateDialog = dateDialog.create()
        fileDateDialog.show()
        // Button colors are set after show(), because the AlertDialog creates its buttons only
        // when it is shown.
        fileDateDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(getColor(requireContext(), R.color.black_9))
        fileDateDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(getColor(requireContext(), R.color.black_9))
    }

    /**
     * Done is disabled only in "within range" mode with a missing bound, which keeps applyFilter
     * from reading a null date; in "Show All" mode it is always enabled.
     */
    private fun updateDoneButton() {
        if (requireView().findViewById<AppCompatRadioButton>(withinRange).isChecked) {
            if (startDate == null || endDate == null) {
                requireView().findViewById<TextViewFontNunitoRegular>(done).isEnabled = false
                requireView().findViewById<TextViewFontNunitoRegular>(done).setTextColor(
                    getColor(requireContext(), R.color.prof_text_color_3)
                )

            } else {
                requireView().findViewById<TextViewFontNunitoRegular>(done).isEnabled = true
                requireView().findViewById<TextViewFontNunitoRegular>(done).setTextColor(
                    getColor(requireContext(), R.color.red)
                )
            }

        } else {
            requireView().findViewById<TextViewFontNunitoRegular>(done).isEnabled = true
            requireView().findViewById<TextViewFontNunitoRegular>(done).setTextColor(
                getColor(requireContext(), R.color.red)
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // The animation style is set here and set again in onStart, together with the other window
        // attributes.
        d.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_date_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // The window is adjusted in onStart because the dialog and its window exist by then, and
        // setLayout applied earlier could be replaced when the dialog is shown.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            // Full width at bottom, auto height
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            // Transparent background
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation
            params?.gravity = Gravity.BOTTOM
            // A dim of 0.4 darkens what lies behind the sheet to 40 percent of full dimming.
            params?.dimAmount = 0.4f

            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply translations
        if (requireArguments().containsKey("showAllTextKey")) {
            // A caller-supplied key replaces the default "Show All" label; the key was stored only
            // when non-null, so the !! cannot fail here.
            requireView().findViewById<TextView>(showAll).text =
                TranslatorHolder.translator(requireArguments().getString("showAllTextKey")!!)
        } else requireView().findViewById<AppCompatRadioButton>(showAll).text =
            TranslatorHolder.translator("dialog_filter_show_all")

        requireView().findViewById<AppCompatRadioButton>(withinRange).text =
            TranslatorHolder.translator("dialog_filter_range")

        // translations
        requireView().findViewById<TextViewFontNunitoSemiBold>(title).text =
            TranslatorHolder.translator("dialog_filter_header")

        requireView().findViewById<TextViewFontNunitoRegular>(startFromText).text =
            TranslatorHolder.translator("dialog_filter_start")

        requireView().findViewById<TextViewFontNunitoRegular>(endsByText).text =
            TranslatorHolder.translator("dialog_filter_end")

        // These placeholder texts are replaced right away by the formatted dates that initViews
        // writes, since it runs after them.
        requireView().findViewById<TextViewFontNunitoRegular>(endsBySet).text =
            TranslatorHolder.translator("lv_add_tags_head")

        requireView().findViewById<TextViewFontNunitoRegular>(startFromSet).text =
            TranslatorHolder.translator("lv_add_tags_head")

        // --- Set up initial logic ---
        initViews()

        // --- Set up button listeners, traced around each click ---
        requireView().findViewById<TextViewFontNunitoRegular>(done).setOnClickListener {
            ClickTracer.onClickEnter(it)
            try {
                applyFilter(it)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        requireView().findViewById<TextViewFontNunitoRegular>(cancel).setOnClickListener {
            ClickTracer.onClickEnter(it)
            try {
                onCancelClick(it)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
