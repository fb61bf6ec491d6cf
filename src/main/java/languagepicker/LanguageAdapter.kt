/*
 * Rows of ChooseLanguageActivity: each shows a language's native name, marks the saved translation
 * language and the device's own language, and a tap saves that language as the translation
 * target. The filter narrows the rows to names or codes that match the search text.
 */
package languagepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PreferredLanguageElementBinding
import app.live.broadcast.AppPreferences
import com.galvivan.live.translation.models.Language

/**
 * Keeps two lists: languages is the full set and shown is what the rows display. The filter builds
 * a new list in performFiltering and swaps shown in publishResults, then redraws. A tap on a row
 * writes the language to AppPreferences and redraws all rows. Every bind reads the saved language
 * again, so the check mark moves to the tapped row.
 */
class LanguageAdapter(private val languages: ArrayList<Language>) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the same list as languages, so until a filter runs every language is shown.
     */
    private var shown: List<Language> = languages

    class ViewHolder(val binding: PreferredLanguageElementBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PreferredLanguageElementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = shown[position]
        val row = holder.binding
        row.languageName.text = language.nativeName
        // INVISIBLE rather than GONE keeps the check box's space, so the names stay aligned
        // whether a row is checked or not.
        row.checkBox.visibility =
            if (language.code == AppPreferences.getInstance().preferredLanguage.code) View.VISIBLE else View.INVISIBLE
        row.deviceDefault.visibility =
            if (language.code == Language.defaultLanguage.code) View.VISIBLE else View.GONE
        row.root.setOnClickListener {
            AppPreferences.getInstance().savePreferredLanguage(language)
            // The previously checked row's position is not kept, so every row is redrawn to clear
            // its mark.
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim().orEmpty()
            // A blank query returns the full list. With "de", a language matches if its code
            // starts with "de" or either name contains "de", ignoring case.
            val matches = if (query.isEmpty()) languages else languages.filter {
                it.nativeName.contains(query, true) || it.displayName.contains(query, true) ||
                        it.code.startsWith(query, true)
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because values is always the list built in performFiltering.
            shown = results.values as List<Language>
            notifyDataSetChanged()
        }
    }
}
