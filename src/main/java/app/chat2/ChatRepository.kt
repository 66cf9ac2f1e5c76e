package app.chat2

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Chat
import com.sellania.androidapp.data.model.chat.ChatSimply
import com.sellania.androidapp.data.model.chat.ChatSync
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.data.model.video.report.ReportRequest
import events.EventFlow
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.ChatApi
import app.network.UserApi
import app.network.VideoApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.util.AppUtils
import app.util.ImageLoader
import storage.MainRepository
import com.sellania.androidapp.data.model.chat.request.SyncRequest
import kotlinx.coroutines.flow.FlowCollector

class ChatRepository(
    val context: Context,
    private val mainRepository: MainRepository,
    private val keyStorage: AppPreferences,
    private val appDatabase: AppDatabase,
    private val chatService: ChatApi,
    private val mainService: UserApi,
    private val videoService: VideoApi,
) {

    // region Private properties
    private var running = false
    @Volatile
    private var sending = false
    private var threadRunning = false
    private var initialized = false

    private val messageToNeedSend = HashSet<Message>()
    private val flowMutex = Mutex()

    // endregion

    // region Flow properties
    /** All chats from separate flows */
    val allChats = ArrayList<ChatSimply>()
    val favoriteChats = ArrayList<ChatSimply>()
    val hotChats = ArrayList<ChatSimply>()
    val intimacyChats = ArrayList<ChatSimply>()
    val yourTurnChats = ArrayList<ChatSimply>()

    /** All chats as private mutable flows */
    private val allChatsState = EventFlow<List<ChatSimply>>()
    private val favoritesState = EventFlow<List<ChatSimply>>()
    private val yourTurnState = EventFlow<List<ChatSimply>>()
    private val hotState = EventFlow<List<ChatSimply>>()
    private val intimacyState = EventFlow<List<ChatSimply>>()

    /** Read-only views of the mutable flows */
    private val allChatsFlow: Flow<List<ChatSimply>> = allChatsState.asSharedFlow()
    private val favoritesFlow: Flow<List<ChatSimply>> = favoritesState.asSharedFlow()
    private val yourTurnFlow: Flow<List<ChatSimply>> = yourTurnState.asSharedFlow()
    private val intimacyFlow: Flow<List<ChatSimply>> = intimacyState.asSharedFlow()
    private val hotFlow: Flow<List<ChatSimply>> = hotState.asSharedFlow()
    // endregion

    init {
        startObservingChats()
    }

    private fun saveMessagesAndSync(
        timestampServer: Long, messages: Array<Message>, chat: Chat
    ) {
        // A zero timestamp means no server time was fetched, so the sync marker is left untouched.
        // The messages are inserted either way.
        if (timestampServer != 0L) {
            val chatSync = ChatSync()
            chatSync.id = chat.user.id
            chatSync.chatInit = 1
            chatSync.lastSynchronize = timestampServer
            appDatabase.getMessageDao()
                .saveChatSync(chatSync)
        }
        appDatabase.getMessageDao().insertMessages(messages.toList())
    }

    /**
     * Builds multipart part for message media (image)
     */
    private fun buildImagePart(path: String): MultipartBody.Part {
        val file = File(path)
        val imageBody = file.asRequestBody("image/jpeg".toMediaType())
        return MultipartBody.Part.createFormData("file", path, imageBody)
    }

    /**
     * Builds multipart part for message media (video)
     */
    private fun buildVideoPart(path: String): MultipartBody.Part {
        val file = File(path)
        val requestFile = file.asRequestBody("video/*".toMediaType())
        return MultipartBody.Part.createFormData("file", path, requestFile)
    }


    /**
     * Inserts a new user into the appropriate flow and updates UI.
     *
     * - If not already present and their timestamp is newer than the last one, the user is added to "yourTurnChats".
     * - If not already present, the user is inserted at the top of "allChats".
     * - The updated flows are emitted to their respective flows.
     */
    private fun insertInFlow(user: User) {
        GlobalScope.launch {
            val chatSimply = ChatSimply()
            chatSimply.user = user

            // Add to "yourTurnChats" if not present and newer than last
            if (yourTurnChats.isNotEmpty() &&
                yourTurnChats.last().user.timestamp < user.timestamp &&
                yourTurnChats.count { it.user.id == user.id } == 0) {

                yourTurnChats.add(0, chatSimply)
                yourTurnState.emit(
                    yourTurnChats.sortedByDescending { it.user.timestamp }
                )
            }

            // Add to "allChats" if not already present
            if (allChats.count { it.user.id == user.id } == 0) {
                allChats.add(0, chatSimply)
                allChatsState.emit(
                    allChats.sortedByDescending { it.user.timestamp }
                )
            }
        }
    }

    /** Update user in the local database (basic replace by id). */
    private fun updateUserInDb(user: User) {
        appDatabase.getFanDao().insertUserAsFan(user)
    }

    /**
     * Updates chat IDs for a list of users and their corresponding messages.
     *
     * Logic:
     * 1. Extract all message IDs from the provided [messages] list.
     * 2. Keep only the ones that don't already exist in the database.
     * 3. For each such message:
     *    - If `idFrom` equals the given [id], set chatId to `idTo` (message sent by the user).
     *    - Otherwise, set chatId to `idFrom` (message received from the other party).
     * 4. Replace old records in the database with updated user + message data.
     */
    private fun updateMessagesChatId(
        messages: ArrayList<Message>,
        users: ArrayList<User>, id: String
    ) {
        // Extract all message IDs
        val list1 = messages.map { it.id }
        // Mutable copy so ids already in the database can be removed. Example: ids [a, b, c] with
        // b stored saves only a and c.
        val list = ArrayList(list1)

        // Remove IDs that already exist in the database
        list.removeAll(
            appDatabase
                .getMessageDao()
                .getIdsOf(list).toList()
        )

        // Keep only valid (new) messages
        val mm = ArrayList<Message>()
        for (a in messages) {
            if (list.contains(a.id)) mm.add(a)
        }

        // Update chatId for each message
        for (a in mm) {
            // The chat key is always the other party: the recipient for own messages, the sender
            // otherwise.
            if (a.idFrom == id) {
                a.chatId = a.idTo
            } else {
                a.chatId = a.idFrom
            }
        }

        // Save updated messages + associated users into the database
        appDatabase
            .getMessageDao()
            .replaceUsersAndMessages(
                users,
                mm
            )
    }
    // endregion

    // region Remove chat

    /**
     * Removes a chat from all flows by its unique ID.
     *
     * - Iterates through all sub-lists (new, your turn, favorites, hot, intimacy).
     * - If the chat is found in a list, removes it and emits the updated list.
     */
    private fun removeFromFlowById(id: String) {
        GlobalScope.launch {
            // These emit the live lists in their current order, not sorted copies.
            if (allChats.removeAll { it.user.id == id }) {
                allChatsState.emit(allChats)
            }
            if (yourTurnChats.removeAll { it.user.id == id }) {
                yourTurnState.emit(yourTurnChats)
            }
            if (favoriteChats.removeAll { it.user.id == id }) {
                favoritesState.emit(favoriteChats)
            }
            if (hotChats.removeAll { it.user.id == id }) {
                hotState.emit(hotChats)
            }
            if (intimacyChats.removeAll { it.user.id == id }) {
                intimacyState.emit(intimacyChats)
            }
        }
    }

    /** Clears the database for a given user ID. */
    private fun deleteChatFromDb(id: String) {
        appDatabase.getMessageDao().deleteChatData(id)
    }

    private fun insertAndSendMessage(
        chat: Chat,
        file: String,
        fileType: String,
        messageText: String,
        duration: Int,
        giftId: Int,
        giftAmount: Int,
        replyId: String
    ) {
        // Throws if no profile is stored.
        val id = keyStorage.profile!!.id
        val id1 = chat.user.id

        val message = Message()
        message.id = UUID.randomUUID().toString()
        // Resolution is stored as "width:height", for example "1080:1920". Any failure leaves it
        // unset so the message is still sent. An image whose width reads 0 gets no resolution.
        try {
            if (file.isNotEmpty()) {
                if (fileType == "video") {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(file)
                        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        message.resolution = "$width:$height"
                    } finally {
                        retriever.release()
                    }
                } else {
                    val imageUri = Uri.fromFile(File(file))
                    val size = ImageLoader.getImageSize(context, imageUri)
                    if (size[0] != 0) message.resolution = "${size[0]}:${size[1]}"
                }
            }
        } catch (e: Throwable) { }

        message.idFrom = id
        message.idTo = id1
        message.message = messageText
        message.imageLocal = file
        message.fileType = fileType
        message.chatId = id1
        message.duration = duration
        message.giftId = giftId
        message.giftAmount = giftAmount
        message.replyMessageId = replyId
        message.timestamp = System.currentTimeMillis()
        message.isNeedSend = true

        // Only gift messages are logged, with the coin amount as a string.
        if (giftAmount != 0) AppUtils.logEvent(context, AmplitudeName.SEND_GIFT.title, mapOf(
            Pair("type", "chat"),
            Pair("coins", "$giftAmount"),
        ))

        // sendPosition is one past the stored count, for example 12 messages gives 13. If counting
        // fails it becomes 1.
        var amountMessages = 0
        try {
            amountMessages = appDatabase.getMessageDao().countMessages(id1)
        } catch (e: Throwable) { }
        message.sendPosition = amountMessages + 1

        // The chat takes the message time so it sorts to the top of every list.
        chat.user.timestamp = message.timestamp
        appDatabase.getMessageDao().saveMessageWithUser(message, chat.user)

        chat.user.message = message
        updateFlow(chat.user, false, false)
        GlobalScope.launch { sendMessageIfPresent(chat = chat) }
    }

    private fun sendMessagesToServer() {
        sending = true
        Log.d(TAG, "sendMessagesToServer")
        GlobalScope.launch {
            Log.d(TAG, "launch")
            // Copy the pending set into a list so this pass works on a fixed snapshot while the
            // database observer keeps adding to the set.
            val messagesWithOrder = ArrayList<Message>().apply {
                synchronized(messageToNeedSend) { addAll(messageToNeedSend) }
            }
            messagesWithOrder.sortBy { it.sendPosition }

            // Consecutive text messages without a gift are sent together as one group
            val listToSend = ArrayList<ArrayList<Message>>()
            var group = ArrayList<Message>()
            val isPremiumActive = if (keyStorage.isPremiumActive) 1 else 0
            // Grouping rule: a message joins the current group only if it and the previous message
            // both have text and no media file and it carries no gift. Example: text A, text B, image C,
            // text-with-gift D gives [A, B], [C], [D]. An empty snapshot gives no groups.
            messagesWithOrder.forEachIndexed { index, message ->
                message.premium = isPremiumActive
                if (group.isNotEmpty()) {
                    if (message.message.isNotEmpty() && message.imageLocal.isEmpty() &&
                        group[group.size - 1].message.isNotEmpty() &&
                        group[group.size - 1].imageLocal.isEmpty() && message.giftId == 0) {
                        group.add(message)
                    } else {
                        listToSend.add(group)
                        group = ArrayList()
                        group.add(message)
                    }
                } else {
                    group.add(message)
                }
                // The last group is closed here because no later message will flush it.
                if (index == messagesWithOrder.size - 1) {
                    listToSend.add(group)
                }
            }
            val usersWhoseChatsHaveBeenUpdated = HashSet<String>()

            // список разосланных сообщений
            val sentMessages = ArrayList<Message>()
            val messagesToDelete = ArrayList<Message>()
            try {
                for (messages in listToSend) {
                    // Results are paired with messages by index. The multipart call yields a
                    // single result for messages[0], and the text call is expected to return one
                    // result per message in the same order.
                    val anchor = messages[0]
                    // Media messages are sent as multipart, text groups in one request
                    val messageResults =
                        if (anchor.imageLocal.isNotEmpty()) {
                            val part = if (anchor.isVideo) buildVideoPart(anchor.imageLocal)
                            else buildImagePart(anchor.imageLocal)
                            arrayOf(
                                chatService.sendMessageMultipart(
                                    part,
                                    anchor.idFrom,
                                    anchor.idTo,
                                    anchor.replyMessageId,
                                    anchor.fileType,
                                    anchor.duration,
                                    anchor.resolution,
                                    isPremiumActive
                                )
                            )
                        } else {
                            chatService.sendMessages(messages)
                        }

                    for (i in messages.indices) {
                        val messageToRemove = messages[i]
                        // After upload only the local video file is removed. Image files stay on
                        // disk.
                        if (messageToRemove.isVideo)
                            File(messageToRemove.imageLocal).delete()
                        val messageResponse = messageResults[i]
                        // Создаем сообщение для сохранения
                        val message = Message()
                        message.id = messageResponse.id
                        message.image = messageResponse.file
                        message.replyMessageId = messageToRemove.replyMessageId
                        message.idFrom = messageToRemove.idFrom
                        message.idTo = messageToRemove.idTo
                        message.chatId = messageToRemove.idTo
                        message.message = messageToRemove.message
                        message.timestamp = messageResponse.timestamp
                        message.duration = messageToRemove.duration
                        message.fileType = messageToRemove.fileType
                        message.giftId = messageToRemove.giftId
                        message.giftAmount = messageToRemove.giftAmount
                        message.resolution = messageToRemove.resolution
                        message.amount = messageResponse.amount
                        // Добавляем в список разосланных сообщений
                        usersWhoseChatsHaveBeenUpdated.add(message.idTo)
                        messagesToDelete.add(messageToRemove)
                        sentMessages.add(message)
                    }
                }
            } catch (e: Throwable) {
                Log.d(TAG, "sendMessage throwable ${e.stackTraceToString()}")
            }

            Log.d(TAG, "messageToNeedSend.removeAll")
            Thread {
                val usersInDb = appDatabase
                    .getMessageDao().getUsersByIds(usersWhoseChatsHaveBeenUpdated)

                for (a in usersInDb) {
                    for (message in sentMessages) {
                        if (message.idTo == a.id ) {
                            // Only a newer sent message replaces the user's last message and
                            // timestamp.
                            if (a.timestamp < message.timestamp) {
                                a.timestamp = message.timestamp
                                a.message = message
                            }
                        }
                    }
                    updateFlow(a, false, false)
                }
                appDatabase
                    .getMessageDao()
                    .syncMessagesAndUsers(
                        messagesToDelete,
                        sentMessages,
                        usersInDb
                    )

                // Sent messages leave the pending set only once their rows are marked sent, and
                // sending stays set until then, so they are not sent twice.
                synchronized(messageToNeedSend) { messageToNeedSend.removeAll(messagesToDelete) }
                sending = false

                Log.d(TAG, "appDatabase update")
            }.start()
            Log.d(TAG, "isLaunchResponse false")
        }
    }

    /**
     * threadRunning keeps a second loop from starting while one is alive. sending keeps a new
     * batch from starting while one is in flight.
     */
    private fun startSendingThread() {
        if (!threadRunning) {
            try {
                Thread {
                    threadRunning = true
                    // The loop polls about once a second and ends at the first check after
                    // setRunning(false).
                    while (running) {
                        if (!sending &&
                            synchronized(messageToNeedSend) { messageToNeedSend.isNotEmpty() }) {
                            sendMessagesToServer()
                        }
                        Thread.sleep(1000)
                    }
                    threadRunning = false
                }.start()
            } catch (e: Throwable) {
                threadRunning = false
            }
        }
    }

    // region Update flows
    /**
     * Updates a user within one or more chat flows and emits updated lists through the flows.
     *
     * Logic per list:
     * 1. [allChats]: if the user exists, replace with updated version and emit sorted list.
     * 2. [favoriteChats]:
     *    - If [isFavoriteUpdate] is true:
     *      - If user is marked as favorite:
     *        - Add to favorites if not already present and conditions are met.
     *      - If user is no longer favorite: remove them via filter.
     *    - Otherwise (normal update): replace if user already exists in list.
     * 3. [yourTurnChats]: replace if user exists, then emit sorted list.
     * 4. [hotChats]: replace if user exists, then emit sorted list.
     * 5. [intimacyChats]: replace if user exists, then emit sorted list.
     *
     * Any error stops the update silently.
     *
     * @param user The updated user data to be applied across flows.
     * @param writeLast Not used.
     * @param isFavoriteUpdate `true` if the update specifically involves favorites.
     * Triggers favorite-related logic (adding, replacing, or filtering out).
     */
    internal fun updateFlow(user: User, writeLast: Boolean = false, isFavoriteUpdate: Boolean = false) {
        GlobalScope.launch { flowMutex.withLock {
            try {
                // Build a temporary ChatSimply wrapper for the updated user
                val id = keyStorage.profile!!.id
                val chatSimply = ChatSimply()
                chatSimply.user = user
                // The message is attached only when it has an id, so an empty placeholder is not
                // shown as the last message.
                if (user.message.id.isNotEmpty()) {
                    chatSimply.message = user.message
                }

                // --- 1. Update in allChats (full master list of chats)
                val indexOfAll = allChats.indexOfFirst { it.user.id == user.id }
                if (indexOfAll != -1) {
                    // Replace old chat with updated one and resort by timestamp
                    allChats.set(indexOfAll, chatSimply)
                    allChatsState.emit(allChats.sortedByDescending { it.user.timestamp })
                }

                // --- 2. Update in favoriteChats (only if relevant to this chat)

                // We only handle this logic for non-favorite updates (e.g. general user update)
                if (!isFavoriteUpdate) {
                    val index = favoriteChats.indexOfFirst { it.user.id == user.id }
                    if (index != -1) {
                        // User is already in favorites → update in place
                        favoriteChats[index] = chatSimply

                        // Sort by timestamp to maintain order
                        favoritesState.emit(favoriteChats.sortedByDescending { it.user.timestamp })
                    }
                } else if (user.favorite == 1) {
                    val first = favoriteChats.find { it.user.id == user.id }
                    // A new favorite is added only when the list is non-empty and the user is
                    // newer than its last entry, so it stays within the loaded page range.
                    if (first == null && favoriteChats.isNotEmpty() &&
                        favoriteChats.last().user.timestamp < user.timestamp) {
                        val chatSimply = ChatSimply()
                        chatSimply.user = user
                        chatSimply.message = user.message
                        favoriteChats.add(chatSimply) // Add the new user to the list
                        // Sort favorites by timestamp (most recent first)
                        favoritesState.emit(favoriteChats.sortedByDescending { it.user.timestamp })
                    }
                } else {
                    // Unfavoriting removes the user and emits the live list as it stands.
                    if (favoriteChats.removeAll { it.user.id == user.id }) {
                        favoritesState.emit(favoriteChats)
                    }
                }
                // --- 3. Update in yourTurnChats
                val indexOfYourTurn = yourTurnChats.indexOfFirst { it.user.id == user.id }
                if (indexOfYourTurn != -1) {
                    yourTurnChats[indexOfYourTurn] = chatSimply
                    yourTurnState.emit(yourTurnChats.sortedByDescending { it.user.timestamp })
                }

                // --- 4. Update in hotChats
                val indexOfHot = hotChats.indexOfFirst { it.user.id == user.id }
                if (indexOfHot != -1) {
                    hotChats[indexOfHot] = chatSimply
                    hotState.emit(hotChats.sortedByDescending { it.user.timestamp })
                }

                // --- 5. Update in intimacyChats
                val indexOfIntimacy = intimacyChats.indexOfFirst { it.user.id == user.id }
                if (indexOfIntimacy != -1) {
                    intimacyChats[indexOfIntimacy] = chatSimply
                    intimacyState.emit(intimacyChats.sortedByDescending { it.user.timestamp })
                }
            } catch (e: Throwable) {
            }
        } }
    }
    // endregion

    // region Public API
    suspend fun getChat(chatId: String): Array<Chat> {
        return withContext(Dispatchers.IO) {
            appDatabase.getMessageDao().getChatsOf(chatId)
        }
    }

    fun observeChat(id: String) = appDatabase.getMessageDao().observeChat(id)

    fun getChatsFlowByType(type: String): Flow<List<ChatSimply>> {
        // Any unrecognised type falls back to the full chat list.
        return when (type) {
            "favorites" -> favoritesFlow
            "hot" -> hotFlow
            "your_turn" -> yourTurnFlow
            "intimacy" -> intimacyFlow
            else -> allChatsFlow
        }
    }

    suspend fun getMessages(chat: Chat, timestamp: Long, direction: String): Boolean {
        val idFrom = chat.user.id

        val responseBase = ResponseBase()
        responseBase.id = keyStorage.profile!!.id
        responseBase.timestamp = timestamp
        responseBase.direction = direction
        responseBase.user2Id = idFrom
        val response = chatService.syncMessages(responseBase)

        val result = response.messages
        Log.d("11111", "getMessages timestamp = $timestamp, direction = $direction, size = ${result.size}")
        // Every fetched message is filed under the other user's id, which is the chat key.
        result.forEach { it.chatId = idFrom }
        var timestampServer = 0L

        // Server time is fetched only for the first load (Long.MAX_VALUE) or when paging "up".
        // Other directions keep the existing sync marker.
        if (timestamp == Long.MAX_VALUE || direction == "up") {
            timestampServer = mainRepository.getTimestamp()
        }
        // Записываем в БД сообщения
        Thread { saveMessagesAndSync(timestampServer, result, chat) }.start()
        return result.isNotEmpty()
    }

    /** Starts observing the database once; the flag is reset if starting fails. */
    fun startObservingChats() {
        if (!initialized) {
            try {
                // The flag is set before subscribing so a repeat call does not add a second
                // observer. It is reset only if the subscription throws.
                initialized = true
                val messagesFlow = appDatabase.getMessageDao().observeMessages()
                // Every emission adds the returned messages to the pending set the sending thread
                // drains. The HashSet keeps only one of any equal entries.
                messagesFlow.map {
                    synchronized(messageToNeedSend) { messageToNeedSend.addAll(it) }
                }.launchIn(GlobalScope)
            } catch (e: Throwable) {
                initialized = false
            }
        }
    }

    /**
     * Hides a user:
     * - if the user has videos, remembers and reports the first one
     * - otherwise reports (with text) or hides the user and removes the chat
     */
    suspend fun hide(user: User, text: String): Boolean {
        if (user.videoItems.isNotEmpty()) {
            // The video id is recorded as hidden before the report is sent, so it stays hidden
            // even if the report call throws.
            keyStorage.hiddenVideoIds.add(user.videoItems[0].id)
            val id = keyStorage.profile!!.id
            val videoId = user.videoItems[0].id
            val request = ReportRequest(id, videoId, text)
            videoService.reportVideo(request)
        } else {
            val responseBase = ResponseBase()
            responseBase.id = keyStorage.profile!!.id
            responseBase.user2Id = user.id
            responseBase.text = text
            if (text.isNotEmpty()) mainService.reportUser(responseBase)
            else mainService.blockUser(responseBase)
            // The chat is removed only when the user had no videos.
            removeChat(user.id)
        }
        // Always true. Failures surface as exceptions from the service calls.
        return true
    }

    /**
     * Останавливает или запускает процесс отсылки сообщений
     */
    fun setRunning(value: Boolean) {
        running = value
        if (running) startSendingThread()
    }

    /** Fetch chats from API and update UI/DB. Returns whether any chats were loaded. */
    suspend fun loadChats(timestamp: Long, filter: String): Boolean {
        val profile = keyStorage.profile
        val id = profile!!.id
        val responseBase = ResponseBase()
        responseBase.id = id
        responseBase.timestamp = timestamp
        responseBase.filter = filter
        val chatResponse = chatService.fetchPages(responseBase)

        val users = chatResponse.list
        val chatsAdd = ArrayList<ChatSimply>()
        val messages = ArrayList<Message>()

        users.forEach { user ->
            var withBlack = false
            user.hasChat = 1
            val chat = ChatSimply()
            chat.user = user
            // Only users whose message has an id contribute a message to the database update.
            if (user.message.id.isNotEmpty()) {
                chat.message = user.message
                withBlack = true
            }
            chatsAdd.add(chat)
            if (withBlack) messages.add(user.message)
        }

        Thread {
            updateMessagesChatId(messages, users, id)
        }.start()

        GlobalScope.launch {
            loadChats(
                type = filter, offset = timestamp,
                chats = chatsAdd
            )
        }
        // Tells the caller whether this page had any chats. An empty page marks the end.
        return users.isNotEmpty()
    }

    /** Launches the sync routine for the given chat. */
    fun syncChat(chat: Chat) {
        GlobalScope.launch { readChat(chat, ) }
    }

    /** Starts the routine to remove a chat (database + UI flow). */
    fun removeChat(id: String) {
        Thread { deleteChatFromDb(id) }.start()
        removeFromFlowById(id)
    }

    /**
     * Sends message completely
     * - resets the main repository state
     * - inserts it on a background thread
     */
    fun sendMessage(
        chat: Chat, messageText: String,
        file: String, fileType: String,
        replyId: String, duration: Int,
        giftId: Int = 0, giftAmount: Int = 0
    ) {
        // Insertion runs off the calling thread because it reads media metadata and the database.
        mainRepository.reset()
        Thread {
            insertAndSendMessage(
                chat,file,
                fileType, messageText, duration, giftId, giftAmount, replyId
            )
        }.start()
    }


    /** Clears all in-memory flows and emits empty lists for all flows. */
    fun clearFlow() {
        GlobalScope.launch {
            allChats.clear()
            favoriteChats.clear()
            yourTurnChats.clear()
            intimacyChats.clear()
            hotChats.clear()

            allChatsState.emit(allChats)
            favoritesState.emit(favoriteChats)
            yourTurnState.emit(yourTurnChats)
            intimacyState.emit(intimacyChats)
            hotState.emit(hotChats)
        }
    }

    suspend fun createChat(user: User): Boolean {
        val users = getChat(user.id)
        val isVip = keyStorage.isVip
        val needPaywall: Boolean

        if (users.isNotEmpty()) {
            // An existing chat skips the network call. A paywall is needed only for a blurred chat
            // when the user is not VIP.
            needPaywall = users[0].user.blurredChat == 1 && !isVip
            return needPaywall
        }

        val response = ResponseBase()
        response.id = keyStorage.profile!!.id
        response.user2Id = user.id

        val matchApi = chatService.postMatchingWrite(response)
        // A zero timestamp from the server is treated as a failed match, and the caller gets an
        // exception.
        if (matchApi.timestamp == 0L) {
            throw Throwable()
        }
        needPaywall = matchApi.blurredChat == 1 && !isVip

        user.blurredChat = matchApi.blurredChat
        user.hasChat = 1
        user.timestamp = matchApi.timestamp
        val chat = user

        Thread { saveUserToDb(chat) }.start()

        // Only a newly created match is prepended, so an existing chat is not listed twice.
        if (matchApi.isNew == 1) {
            val chatSimply = ChatSimply()
            chatSimply.user = user
            if (user.message.id.isNotEmpty()) {
                chatSimply.message = user.message
            }
            allChats.add(0, chatSimply)
            allChatsState.emit(allChats.sortedByDescending { it.user.timestamp })
        }
        return needPaywall
    }

    /** Saves or updates a user in Room DB (for chat list sync). */
    private fun saveUserToDb(user: User) {
        appDatabase.getMessageDao().saveUserList(
            listOf(user)
        )
    }

    suspend fun favorite(user: User, isFavorite: Boolean): Boolean {
        val responseBase = ResponseBase()
        responseBase.id = keyStorage.profile!!.id
        responseBase.user2Id = user.id

        if (isFavorite) chatService.favorite(responseBase)
        else chatService.unfavorite(responseBase)

        // The favorite flag is set on the value from clone(), not on the passed user. The database
        // update reads its own row by the user's id.
        val clone = user.clone()
        if (isFavorite) clone.favorite = 1
        else clone.favorite = 0
        updateFlow(clone, false, true)
        Thread { updateFavoriteInDb(user, isFavorite) }.start()
        return true
    }

    /** Updates the "favorite" flag in Room DB. */
    private fun updateFavoriteInDb(user: User, isFavorite: Boolean) {
        val chat = appDatabase
            .getMessageDao()
            .getUserById(user.id) ?: return

        if (isFavorite) chat.favorite = 1
        else chat.favorite = 0
        appDatabase.getFanDao().insertUserAsFan(chat)
    }

    /**
     * Saves an incoming message if it is not stored yet and updates its chat
     */
    fun insertMessage(message: Message) {
        GlobalScope.launch {
            val all = appDatabase
                .getMessageDao()
                .getMessageIds(message.id)

            // Already stored messages are skipped so a repeated delivery does not raise the unread
            // count twice.
            if (all.isEmpty()) {
                // An incoming message belongs to the sender's chat.
                message.chatId = message.idFrom

                appDatabase.getMessageDao().saveMessage(message)
                val chats = appDatabase.getMessageDao().getUsersByChatId(message.chatId)
                if (chats.isNotEmpty()) {
                    chats[0].timestamp = message.timestamp
                    chats[0].unreadMessageAmount += 1
                    appDatabase.getMessageDao().saveUser(chats[0])

                    chats[0].message = message
                    updateFlow(chats[0], false, false)
                }
                // Update 'unanswered chats' map with new timestamp, +1 day
                val unansweredChats = keyStorage.unansweredChat
                // 86400000 ms is 24 hours, so the chat's deadline is one day after the message
                // time.
                unansweredChats[message.chatId] = message.timestamp + 86400000L
                keyStorage.unansweredChat = unansweredChats
            }
        }
    }

    fun addUser(user: User) {
        insertInFlow(user)
        Thread { updateUserInDb(user) }.start()
    }
    // endregion

    companion object {
        val TAG = ChatRepository::class.java.simpleName
    }

    private fun persistUser(repo: ChatRepository, chat: Chat) {
        repo.appDatabase.getMessageDao().saveUser(chat.user)
    }

    /**
     * A failed markRead call, a missing profile (the !! throws) or a response that is not a
     * SyncRequest are all caught, and the read time falls back to the device clock.
     */
    private suspend fun readChat(chat: Chat) {
        val userReadTimestamp = try {
            val response = chatService.markRead(
                ResponseBase().apply {
                    user2Id = chat.user.id
                    id = keyStorage.profile!!.id
                }
            ) as SyncRequest
            response.userReadTimestamp
        } catch (e: Throwable) {
            Log.e(TAG, "read")
            System.currentTimeMillis()
        }

        chat.user.timestampRead = userReadTimestamp
        chat.user.unreadMessageAmount = 0

        // Saving runs on a new thread that is not awaited, so it may finish after updateFlow
        // below.
        Thread {
            persistUser(this, chat)
        }.start()

        // The last message becomes the user's preview. With no messages, the previous preview is
        // kept.
        val user = chat.user.apply {
            if (chat.messages.isNotEmpty()) {
                message = chat.messages[chat.messages.size - 1]
            }
        }

        updateFlow(user, true)
    }

    private suspend fun sendMessageIfPresent(chat: Chat) {
        var changed = false
        // Matches by user id, so any your-turn entry for this chat's user is dropped. The list is
        // emitted only when something was actually removed.
        yourTurnChats.removeAll(ChatUserIdPredicate(chat)).let {
            if (it) {
                changed = true
            }
        }
        if (changed) {
            yourTurnState.emit(yourTurnChats)
        }
    }

    private class MessageSendPositionComparator : Comparator<Message> {
        override fun compare(o1: Message, o2: Message): Int {
            return compareValues(o1.sendPosition, o2.sendPosition)
        }
    }

    /**
     * Newest first. compareValues ranks null below any value, so with the arguments swapped, chats
     * with a null timestamp sort last.
     */
    private class TimestampDescComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class LoadTimestampComparatorA : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }
    private class LoadTimestampComparatorB : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    /**
     * Every upstream batch produces exactly one emission downstream.
     */
    class MessagesToNeedSendFlow(private val upstream: Flow<Array<Message>>, private val repo: ChatRepository) :
        Flow<Int> {
        private class MessagesToNeedSendCollector(
            private val collector: FlowCollector<Int>,
            private val repo: ChatRepository
        ) :
            FlowCollector<Array<Message>> {
            override suspend fun emit(value: Array<Message>) {
                // Messages build up here and are never removed in this method, so each log line
                // lists everything collected so far.
                repo.messageToNeedSend.addAll(value)
                // The emitted value is the result of Log.d
                collector.emit(Log.d(TAG, repo.messageToNeedSend.map { it.message }.toString()))
            }
        }

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(
                MessagesToNeedSendCollector(
                    collector,
                    repo
                )
            )
        }
    }

    private class AllChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class FavoritesChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class HotChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class IntimacyChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class OtherChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class ChatIdPredicateA(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateB(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateC(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateD(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateE(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    /**
     * Compares against the chat's current user id each time it is invoked, not a copy taken at
     * construction.
     */
    private class ChatUserIdPredicate(private val chat: Chat) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == chat.user.id
        }

    }

    /**
     * Adds loaded chats that are not in the list yet and publishes the sorted list
     * @param type - type of chats that were loaded
     * @param offset - when 0, the list of that type is cleared first
     * */
    private suspend fun loadChats(type: String, offset: Long, chats: ArrayList<ChatSimply>) {
        // Any type other than the four named ones fills the your-turn list.
        if (type == "all") {
            // Offset 0 means a fresh first page, so stale entries are cleared before merging.
            // Later pages append to the list.
            if (offset == 0L) {
                allChats.clear()
            }
            // New chats are checked by user id only against chats already held. Two entries with
            // the same id in the same incoming batch both get in. For example, holding [a] and
            // loading [a, b, b] gives [a, b, b].
            allChats.addAll(chats.filter { !allChats.map { it.user.id }.contains(it.user.id) })
            // The held list keeps its insertion order. Only the emitted copy is sorted newest
            // first.
            allChatsState.emit(allChats.sortedWith(AllChatsComparator()))
        } else if (type == "favorites") {
            if (offset == 0L) {
                favoriteChats.clear()
            }
            favoriteChats.addAll(chats.filter {
                !favoriteChats.map { it.user.id }.contains(it.user.id)
            })
            favoritesState.emit(favoriteChats.sortedWith(FavoritesChatsComparator()))
        } else if (type == "hot") {
            if (offset == 0L) {
                hotChats.clear()
            }
            hotChats.addAll(chats.filter { !hotChats.map { it.user.id }.contains(it.user.id) })
            hotState.emit(hotChats.sortedWith(HotChatsComparator()))
        } else if (type == "intimacy") {
            if (offset == 0L) {
                intimacyChats.clear()
            }
            intimacyChats.addAll(chats.filter {
                !intimacyChats.map { it.user.id }.contains(it.user.id)
            })
            intimacyState.emit(intimacyChats.sortedWith(IntimacyChatsComparator()))
        } else {
            if (offset == 0L) {
                yourTurnChats.clear()
            }
            yourTurnChats.addAll(chats.filter {
                !yourTurnChats.map { it.user.id }.contains(it.user.id)
            })
            yourTurnState.emit(yourTurnChats.sortedWith(OtherChatsComparator()))
        }
    }

    private class RecentTimestampComparatorA : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }
    
    private class RecentTimestampComparatorB : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class RecentTimestampComparatorC : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }
}
