/*
 * Lists chats under three filter tabs. Choosing a tab stores the filter on the adapter, swaps
 * which LiveData list the fragment observes and requests the first page; the adapter later calls
 * onLoadMore for further pages. ChatsViewModel's load state drives both the full-screen loader and
 * the adapter's footer state. Favorite and unmatch actions go to a separate ChatViewModel.
 */
package app.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import app.chat2.AppPreferences
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.binding.ChatsBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.chat.ChatSimply
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Page 0 of ChatTabsFragment: the chats of the selected filter (all, favorites, your turn) from
 * ChatsViewModel, paged by the last chat's timestamp. A tap opens the chat through the host.
 */
class ChatListFragment : BaseFragment<ChatsBinding>(), KodeinAware, ChatClickListener,
    ChatsAdapter.LoadMoreListener {
    override val kodein: Kodein by kodein()
    private val keyStorage: AppPreferences by instance()
    private val factory: ChatsViewModelFactory by instance()
    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private lateinit var viewModel: ChatsViewModel
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var adapter: ChatsAdapter
    private var chats: LiveData<List<ChatSimply>>? = null

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(ChatsViewModel::class.java)
        chatViewModel = ViewModelProvider(this, chatViewModelFactory).get(ChatViewModel::class.java)
        // profile is asserted non-null, so a profile must be stored before this fragment is
        // created; the VIP flag is read once, here.
        adapter = ChatsAdapter(this, keyStorage.profile!!, this, keyStorage.isVip)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter
            adapter.attachScrollListener(rv)
            tvAll.setOnClickListener { selectFilter("all") }
            tvFav.setOnClickListener { selectFilter("favorites") }
            tvYouTurn.setOnClickListener { selectFilter("your_turn") }
        }
        viewModel.loadState.observe(viewLifecycleOwner) {
            // The binding can already be gone when a state arrives, and the callback then does
            // nothing.
            val binding = getBinding() ?: return@observe
            // Status 1 is success; a false result means no more pages.
            binding.loading.root.visibility = if (it.status == 0 && adapter.itemCount == 0) View.VISIBLE else View.GONE
            // Example: status 1 with data false reaches the adapter as 3, while status 1 with any
            // other data, and every other status, pass through unchanged.
            adapter.setLoadState(binding.rv, if (it.status == 1 && it.data == false) 3 else it.status)
        }
        // The adapter is created in onCreate and outlives the view, so a recreated view reapplies
        // the filter that was last chosen.
        selectFilter(adapter.filterType)
    }

    private fun selectFilter(type: String) {
        adapter.filterType = type
        requireBinding().apply {
            for ((view, name) in listOf<Pair<TextView, String>>(tvAll to "all", tvFav to "favorites", tvYouTurn to "your_turn")) {
                view.setBackgroundResource(if (name == type) R.drawable.bg_yellow_light_border_yellow_radius_20 else R.drawable.bg_purple_light_1_border_purple_light4_radius_20)
            }
        }
        // Detaching the previous filter's LiveData first keeps an earlier filter's list from
        // overwriting the adapter after the switch.
        chats?.removeObservers(viewLifecycleOwner)
        chats = viewModel.getChats(type).also { live ->
            live.observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
                getBinding()?.tvEmpty?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // Timestamp 0 asks for the first page of the newly chosen filter.
        viewModel.loadChats(0, type)
    }

    override fun onLoadMore(timestamp: Long) {
        // Further pages use whichever filter is selected when the adapter asks, not the one active
        // when the list was first loaded.
        viewModel.loadChats(timestamp, adapter.filterType)
    }

    override fun onChatClick(chat: ChatSimply) {
        (requireActivity() as BaseActivity).openChat(chat.user.id)
    }

    override fun onFavorite(chat: ChatSimply) {
        // A favorite value of 1 sends false, clearing it; any other value sends true.
        chatViewModel.favorite(chat.user, chat.user.favorite != 1)
    }

    override fun onUnmatch(chat: ChatSimply) {
        chatViewModel.hide(chat.user, "")
    }

    override fun onDestroyView() {
        // Holders are released before the superclass tears the view down.
        adapter.releaseHolders()
        super.onDestroyView()
    }
}
