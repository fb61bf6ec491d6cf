/*
 * Receives the translation of one chat row's text: it is stored on the message and in the
 * database, and the row showing the message is bound again so its translation box shows it.
 */
package app.chat.message

import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.models.Message
import translation.TranslationService

class TranslationListener(
    private val message: Message,
    private val adapter: ChatInnerFastAdapter,
    private val position: Int
) : TranslationService.Listener {

    override fun onTranslated(translatedText: String?) {
        if (translatedText.isNullOrEmpty()) return
        // The chat may have loaded its rows again since the tap: the row now showing the message takes it.
        val row = (0 until adapter.itemCount).firstOrNull { adapter.getItemAt(it)?.message?.messageId == message.messageId }
        val shown = row?.let { adapter.getItemAt(it)?.message } ?: message
        shown.translatedText = translatedText
        AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(shown)
        if (row != null) adapter.notifyItemChanged(row)
    }
}
