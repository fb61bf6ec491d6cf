/*
 * Shows a user's gender and relationship as coloured chips arranged in rows, and lets the
 * profile's owner edit them. setDetails registers a UserLayoutListener, which adds the first row
 * and calls addElement for each chip. bindAndAddElement starts a new row when a chip would make
 * the current row wider than this view. An owner's tap opens a FilterDialog, and
 * OptionPickedHandler passes the confirmed choice to a per-field handler, while WORK opens the
 * edit-details screen instead. bindUser must come before setDetails, because the listener and the
 * click handlers read user with !!.
 */
package com.galvivan.live.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ads.TranslatorHolder
import com.galvivan.live.R
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.models.User
import dialogs.FilterDialog
import gui.chat.actions.ActivityNavigator
import tracing.ClickTracer

class ProfileMoreComponents: LinearLayout {
    enum class InfoType(val value: Int) {
        GENDER(1),
        RELATIONSHIP(2),
        EDUCATION(3),
        WORK(4)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initLayout()
    }

    /**
     * Set while a cleared view waits for its delayed rebuild; the rebuild only runs while this is
     * still true, and the rebuild resets it.
     */
    var allWasDeleted = false
    var user: User? = null
    var current_profile_more_row: ConstraintLayout? = null
    /**
     * Gender and relationship last drawn, copied from user during a build; starting at -1 lets the
     * first setDetails call go through.
     */
    var gender: Int? = -1
    var relationship: Int? = -1

    /**
     * Waits for the next global layout so that this view's measuredWidth is known when chips are
     * measured against it.
     */
    fun setDetails(isMyUser: Boolean) {
        // Only rebuild when gender or relationship changed
        if (gender == user?.gender && relationship == user?.relationship) return
        viewTreeObserver.addOnGlobalLayoutListener(UserLayoutListener(this, isMyUser))
    }

    fun bindUser(user: User) {
        this.user = user
    }

    private fun initLayout() {
        if (isInEditMode) {
            return
        }
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        clipChildren = true
    }

    /**
     * Inflates one chip, colours it and appends it to layout. Empty text shows the translated
     * add_info prompt to the owner, while on another user's profile the chip is skipped; only the
     * owner's chips get a click listener.
     */
    private fun bindAndAddElement(isMyUser: Boolean, layout:LinearLayout, text: String?, icon: String?, backgroud: Int, color: Int, infoType: InfoType ) {
        val elementLayout = LayoutInflater.from(context)
            .inflate(R.layout.info_profile_element, current_profile_more_row, false) as ConstraintLayout

        val closedView: LinearLayout = elementLayout.findViewById(R.id.closed_element)

        val textView: TextView = closedView.findViewById(R.id.interestText)
        val iconText: TextView = closedView.findViewById(R.id.moreIcon)

        closedView.setBackgroundResource(backgroud)
        iconText.setTextColor(resources.getColor(color))
        textView.setTextColor(resources.getColor(color))
        if (text.isNullOrEmpty()) {
            if (isMyUser) textView.text = TranslatorHolder.translator("add_info") else return
        } else {
            textView.text = text
        }
        iconText.text = icon
        if (isMyUser) elementLayout.setOnClickListener { onElementClick(infoType, this,it) }
        layout.addView(elementLayout)
        // measure(0, 0) uses UNSPECIFIED specs, so measuredWidth is the row's natural width; for
        // example, a row 420 px wide in a 400 px view moves the new chip to a row below.
        layout.measure(0, 0)
        // The element doesn't fit into the row: move it to a new row
        if (layout.measuredWidth > measuredWidth) {
            layout.removeView(elementLayout)
            current_profile_more_row = LayoutInflater.from(context)
                .inflate(R.layout.profile_interest_row, this, false) as ConstraintLayout
            current_profile_more_row?.findViewById<LinearLayout>(R.id.firstRow)?.addView(elementLayout)
            addView(current_profile_more_row)
        }
    }

    companion object {
        fun addElement(components: ProfileMoreComponents, isMyUser: Boolean, layout:LinearLayout, content: String?, icon: String?, backgroud: Int, color: Int, infoType: InfoType) {
            components.bindAndAddElement(isMyUser, layout, content,icon, backgroud, color, infoType)
        }

        private fun onElementClick(type: InfoType, component: ProfileMoreComponents, view: View) {
            ClickTracer.onClickEnter(view)
            // The finally makes the closing call run even if handling the click throws.
            try {
                handleElementClick(type, component, view);
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun handleElementClick(type: InfoType, component: ProfileMoreComponents, view: View) {
            when(type) {
                InfoType.GENDER -> {
                    val options: List<String> = listOf(
                        "settings_gender_male_option",
                        "settings_gender_female_option",
                        "settings_gender_other_option",
                    )
                    // Preselects by stored code: 2 is female, 4 is other, and anything else falls
                    // back to male; GenderSelectedHandler maps the picked index back to 1, 2 or 4.
                    component.showSelectionDialog(
                        "gender_key",
                        options.map { FilterDialog.FilterElement(it) },
                        when (component.user!!.gender) {
                            2 -> options[1]
                            4 -> options[2]
                            else -> options[0]
                        },
                        GenderSelectedHandler,
                    )
                }
                InfoType.RELATIONSHIP -> {
                    val options: List<String> = listOf(
                        "settings_relationship_single_option",
                        "settings_relationship_taken_option",
                        "settings_relationship_married_option",
                        "settings_relationship_divorced_option",
                        "settings_relationship_widowed_option",
                    )
                    // The stored relationship is the option index plus one, so 3 preselects
                    // married; 0 also preselects single.
                    component.showSelectionDialog(
                        "settings_relationship_header_title",
                        options.map {FilterDialog.FilterElement(it)},
                        when(component.user!!.relationship) {
                            0 -> options[0]
                            else -> options[component.user!!.relationship - 1]
                        },
                        RelationshipSelectedHandler,
                    )
                }
                InfoType.EDUCATION -> {
                    val options: List<String> = listOf(
                        "leave_empty",
                        "settings_education_home_schooled_option",
                        "settings_education_high_school_option",
                        "settings_education_college_university_option",
                        "settings_education_grad_college_option",
                    )
                    val optionsElements = options.map {FilterDialog.FilterElement(it)}
                    // Education is stored as the option index itself, so 0 means leave_empty.
                    component.showSelectionDialog(
                        "education_key",
                        optionsElements,
                        options[component.user!!.education],
                        EducationSelectedHandler,
                    )
                }
                InfoType.WORK -> {
                    // Occupation is edited on its own screen, and the host context must be an
                    // Activity.
                    ActivityNavigator.getInstance()
                        .openEditUserDetails(component.context as Activity, "", component.user?.occupation.toString(), null, EditUserDetailsActivity.EditType.OCCUPATION.type)

                }
            }
        }
    }


    /**
     * Opens a FilterDialog with the translated title, preselecting selectedOption unless it is
     * empty. Confirm goes through OptionPickedHandler, which turns the chosen name back into its
     * index in options and calls action; cancel goes to DismissDialogAction. The host context must
     * be a FragmentActivity.
     */
    private fun showSelectionDialog(title: String, options: List<FilterDialog.FilterElement>, selectedOption: String, action: (Int) -> Unit) {
        val dialog = FilterDialog.newInstance(
            TranslatorHolder.translator(title),
            ArrayList(options),
            if (selectedOption.isNullOrEmpty()) arrayListOf() else arrayListOf(selectedOption),
            arrayListOf(),
            true,
            true,
            -1,
            true,
        )
        dialog.onCancel = DismissDialogAction(dialog)
        dialog.onConfirm = OptionPickedHandler(options, action)
        dialog.show((context as FragmentActivity).supportFragmentManager, "ProfileMore")
    }

}
