/*
 * Single-method callback interface whose one method takes no arguments and returns nothing.
 */
package app.chat

interface ActionListener {

    fun onAction()

}
