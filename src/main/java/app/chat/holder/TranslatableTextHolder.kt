package app.chat.holder

import android.view.View
import android.widget.TextView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatAdapter

/**
 * Shows a message plus an optional translation, looked up by message id in the translated map
 * passed in from outside.
 */
open class TranslatableTextHolder(
    private val translated: HashMap<String, String>,
    itemView: View,
    onItemClickListener: ChatAdapter.ChatItemListener,
    user: User,
    profile: Profile
) : MessageViewHolder(itemView, onItemClickListener, user, profile) {

    private val tvText: TextView = itemView.findViewById(R.id.tvText)
    private val tvSelector:View = itemView.findViewById(R.id.tvSelector)
    private val tvTranslatedText:TextView = itemView.findViewById(R.id.tvTranslatedText)
    private val tvTap:View = itemView.findViewById(R.id.tvTap)

    init {
        tvTap.setOnClickListener { onTapClicked(onItemClickListener,this,it)}
    }

    private fun onTapClicked(listener: ChatAdapter.ChatItemListener, holder: TranslatableTextHolder, view: View?) {
        // Tapping only reports the message through onTranslateClick; a translation appears after
        // the map gains this id and bind runs again.
        listener.onTranslateClick(holder.message) // Вызов реакции клика на сообщение
    }

    /**
     * Both branches set visibility for tvTranslatedText and tvTap, so a recycled holder never
     * keeps the previous message's state.
     */
    private fun updateTranslatedVisibility() {
        if (translated.containsKey(message.id)) { // Проверяем, если перевод доступен
            tvTranslatedText.visibility = View.VISIBLE // Показываем переведенный текст
            tvTranslatedText.text = translated[message.id] // Устанавливаем текст перевода
            tvTap.visibility = View.GONE // Прячем кнопку
        } else {
            tvTranslatedText.visibility = View.GONE // Прячем переведенный текст
            tvTap.visibility = View.VISIBLE // Показываем кнопку перевода
        }
    }

    override fun bind(message: Message) {
        super.bind(message) // Вызов метода родительского класса

        tvText.text = message.message // Устанавливаем текст сообщения в TextView
        tvSelector.visibility = View.VISIBLE // Показываем индикатор выбора

        // This reads the inherited message property, not the bind parameter.
        updateTranslatedVisibility() // Обновляем видимость перевода
    }
}
