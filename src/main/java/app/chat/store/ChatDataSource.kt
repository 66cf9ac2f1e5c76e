package app.chat.store

import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Chat
import com.sellania.androidapp.data.model.chat.ChatSync
import com.sellania.androidapp.data.model.chat.Message
import kotlinx.coroutines.flow.Flow

interface ChatDataSource {

    // Chat
    fun saveMessage(message: Message)

    fun getMessageIds(chatId: String): Array<String>
    fun clearChatCache()
    fun observeChat(chatId: String): Flow<Chat?>
    fun deleteMessagesOf(chatId: String)
    fun getChatsOf(id: String): Array<Chat>

    //Message

    fun getIdsOf(ids: List<String>): Array<String>

    /**
     * Delete the given messages from storage
     *
     * Then insert the new messages into storage
     *
     * Last but not least insert the users
     */
    fun syncMessagesAndUsers(
        deleteMessages: List<Message>,
        insertMessages: List<Message>,
        users: Array<User>,
    ) {
        // Deletes run before inserts, so a message in both lists is inserted again after its
        // deletion rather than lost.
        deleteMessages(messagesToDelete = deleteMessages)
        insertMessages(messagesToInsert = insertMessages)
        insertUsers(*users)
    }

    fun clearMessages()
    fun deleteMessages(messagesToDelete: List<Message>)
    fun insertMessages(messagesToInsert: List<Message>)

    //User
    fun getUserById(id: String): User?
    fun observeMessages(): Flow<Array<Message>>
    fun getUsersByChatId(chatId: String): List<User>
    fun getUsersByIds(ids: Set<String>): Array<User>
    fun deleteUsersOf(chatId: String)
    fun saveUser(user: User)

    /**
     *  Insert new Message to storage with its owner user then insert User
     */
    fun saveMessageWithUser(message: Message, user: User) {
        saveMessage(message)
        saveUser(user)
    }

    //ChatSync

    fun saveChatSync(chatSync: ChatSync)
    fun insertUsers(vararg users: User?)
    fun deleteChatSyncOf(chatId: String)
    fun clearUsers()

    /**
     *@param  chatId
     * @return messages count for specific chat
     * */
    fun countMessages(chatId: String): Int

    /**
     * @param users : Users to save
     * @param messages : Messages that belong to these users
     *
     * So Users should insert first then messages
     * */

    fun replaceUsersAndMessages(users: List<User>, messages: List<Message>) {
        // Users go in before messages here, the reverse of deleteChatData, which removes messages
        // first and users last.
        saveUserList(users = users)
        insertMessages(messagesToInsert = messages)
    }

    fun saveUserList(users: List<User>)

    //ClearAll

    fun clearAll() {
        // Messages are cleared before users, the same order deleteChatData follows for a single
        // chat.
        clearMessages()
        clearChatCache()
        clearUsers()
    }

    /*
    DELETE CHAT DATAS : DELETE CHAT-RELATED DATAS BUT CHAT ITSELF
     Messages, ChatSync and Users of the chat are deleted
     */
    fun deleteChatData(id: String) {
        // Messages go first so no stored message is left pointing at a user already deleted by the
        // later step.
        deleteMessagesOf(chatId = id)
        deleteChatSyncOf(chatId = id)
        deleteUsersOf(chatId = id)
    }
}
