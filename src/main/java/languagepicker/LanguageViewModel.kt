/*
 * Loads the languages the translation service offers for ChooseLanguageActivity. load asks the
 * service for its language table and posts one Language per entry (code, English name, native
 * name); a failed request posts an empty list, so the screen stops waiting.
 */
package languagepicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvivan.live.translation.models.Language
import com.galvivan.live.translation.network.AzureTranslateRepository
import kotlinx.coroutines.launch

class LanguageViewModel : ViewModel() {

    private val loaded = MutableLiveData<List<Language>>()
    val languages: LiveData<List<Language>> get() = loaded

    fun load() {
        viewModelScope.launch {
            val table = try {
                AzureTranslateRepository.getSupportedLanguages().getAsJsonObject("translation")
            } catch (e: Exception) {
                null
            }
            val result = ArrayList<Language>()
            table?.entrySet()?.forEach { (code, value) ->
                val entry = value.asJsonObject
                result.add(
                    Language(
                        code,
                        entry.get("name")?.asString ?: code,
                        entry.get("nativeName")?.asString ?: code
                    )
                )
            }
            loaded.value = result
        }
    }
}
