/*
 * Lists selectable languages in a RecyclerView, with text section headers mixed in. setLanguages
 * stores the languages, builds the full row list of headers and entries, and shows it through
 * filterLanguages. A non-empty phrase replaces that list with matching languages only. Rows are
 * told apart by class, String for headers and Language for entries, and the entry matching
 * currentLanguage is highlighted. Taps on an entry go to OnLanguageClickListener.
 */
package com.sellania.androidapp.ui.video_call

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AppPreferences
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Language

class LanguageAdapter(private val keyStorage: AppPreferences,
                      private val onLanguageClickListener: OnLanguageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val languages = ArrayList<Language>()
    private val allItems = ArrayList<Any>()
    private var visibleItems = ArrayList<Any>()
    /**
     * Starts from the stored language and falls back to "en" when that is empty; after that it
     * changes only through setCurrentLanguage.
     */
    private var currentLanguage: String

    init {
        currentLanguage = keyStorage.language
        if (currentLanguage.isEmpty()) {
            currentLanguage = "en"
        }
    }

    fun setLanguages(languages: List<Language>) {
        this.languages.clear()
        this.languages.addAll(languages)

        allItems.clear()
        val languagesRecently = keyStorage.languages
        // With recent languages stored, the rows are: recent header, recent entries, all header,
        // remaining entries, each group in the order of the given list rather than the stored one.
        // Without recent languages, a single all header comes before every language.
        if (languagesRecently.isNotEmpty()) {
            allItems.add(keyStorage.context.getString(R.string.languages_recently))
            allItems.addAll(languages.filter { languagesRecently.contains(it.language) })
            allItems.add(keyStorage.context.getString(R.string.languages_all))
            allItems.addAll(languages.filter { !languagesRecently.contains(it.language) })
        } else {
            allItems.add(keyStorage.context.getString(R.string.languages_all))
            allItems.addAll(languages)
        }

        filterLanguages("")
    }

    fun filterLanguages(phrase: String) {
        if (phrase.isEmpty()) {
            // This points visibleItems at allItems itself, not at a copy, so a later refill of
            // allItems in setLanguages changes the visible rows directly.
            visibleItems = allItems
        } else {
            val newVisibleItems = ArrayList<Any>()
            // Filtered results come from languages, so they carry no headers; matching is
            // case-sensitive on either the code or the name.
            newVisibleItems.addAll(languages.filter { it.language.contains(phrase) || it.name.contains(phrase) })
            visibleItems = newVisibleItems
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so the highlight moves only after the rows are bound again.
     */
    fun setCurrentLanguage(language: String) {
        currentLanguage = language
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any String is a header row (type 0); everything else is cast to Language when it is
        // bound.
        return if (visibleItems[position] is String) 0
        else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as LanguageTitleHolder).bind(visibleItems[position] as String)
            1 -> (holder as LanguageHolder).bind(visibleItems[position] as Language, currentLanguage)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_language_title, parent, false)
                LanguageTitleHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_language, parent, false)
                LanguageHolder(view, onLanguageClickListener)
            }
        }
    }

    class LanguageTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tvLanguageTitle)

        fun bind(title: String) {
            titleView.text = title
        }
    }

    class LanguageHolder(
        itemView: View,
        onLanguageClickListener: OnLanguageClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.tvLanguage)
        private val selectedColor = ContextCompat.getColor(itemView.context, R.color.purpleLight1)
        private lateinit var language: Language

        init {
            itemView.setOnClickListener {
                onLanguageClickListener.onLanguageSelected(language)
            }
        }

        fun bind(language: Language, currentLanguage: String) {
            this.language = language
            nameView.text = language.name

            // The selected row gets a tinted background and a trailing check icon. Other rows are
            // reset, which is needed because holders are reused across rows.
            if (currentLanguage == language.language) {
                nameView.setBackgroundColor(selectedColor)
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0)
            } else {
                nameView.setBackgroundColor(0x00000000)
                nameView.setCompoundDrawables(null, null, null, null)
            }
        }

    }

    interface OnLanguageClickListener {
        fun onLanguageSelected(language: Language)
    }
}
