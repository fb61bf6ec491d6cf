/*
 * Translates one text into the user's preferred language through the translator repository and
 * hands the first translation (or null when the call fails) to the listener on the main thread.
 */
package translation

import com.galvivan.live.translation.network.AzureTranslateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TranslationService {

    interface Listener {
        fun onTranslated(translatedText: String?)
    }

    fun translate(text: String, listener: Listener) {
        CoroutineScope(Dispatchers.Main).launch {
            val translated = try {
                AzureTranslateRepository.translate(text).firstOrNull()?.translations?.firstOrNull()?.text
            } catch (e: Exception) {
                null
            }
            listener.onTranslated(translated)
        }
    }
}
