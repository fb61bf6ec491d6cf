/*
 * Receives the translation of one chat row's text: it is stored on the message and in the
 * database, and the row at position is bound again so its translation box shows it.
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
        message.translatedText = translatedText
        AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(message)
        adapter.notifyItemChanged(position)
    }
}
