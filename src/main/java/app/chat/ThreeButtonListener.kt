/*
 * Callback interface with three separate no-argument methods, one for each button slot.
 */
package app.chat

interface ThreeButtonListener {

    fun onFirstButton()

    fun onSecondButton()

    fun onThirdButton()

}
