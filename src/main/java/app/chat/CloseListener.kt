/*
 * Single no-argument callback; each implementer supplies what runs when it is invoked.
 */
package app.chat

interface CloseListener {

    fun onClose()

}
