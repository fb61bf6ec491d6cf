/*
 * Confirm callback for FilterDialog that turns the first selected name into its index among
 * elements and passes that index to onClick; the second list is ignored. An empty selection or an
 * unknown name does nothing, and [settings_gender_other_option] among the gender options gives 2.
 */
package com.galvivan.live.customviews

import dialogs.FilterDialog

internal class OptionPickedHandler(private val elements: List<FilterDialog.FilterElement>,
    private val onClick: (Int) -> Unit): Function2<ArrayList<String>, ArrayList<String>?, Unit> {
    // Reports the index of the first selected option among the elements
    private fun onOptionSelected(arrayList: ArrayList<String>, list: ArrayList<String>?) {
        if (arrayList.isNotEmpty()) {
            if (elements.map { it.name }.indexOf(arrayList[0]) != -1) {
                onClick(elements.map { it.name }.indexOf(arrayList[0]))
            }
        }
    }

    override fun invoke(p1: ArrayList<String>, p2: ArrayList<String>?) {
        onOptionSelected(p1,p2);
    }
}
