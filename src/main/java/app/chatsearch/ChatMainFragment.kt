/*
 * The chats tab of the main screen. It lists the stored chats, newest first, and opens the chat
 * screen for the one tapped, handing it the media the user is sharing into a chat, if any. Typing
 * in the search box shows ChatSearchFragment over the list; submitting it finds people on the server
 * (ContactSearchFragment). The realtime parser reaches the tab
 * through the companion: typingHandler redraws a chat's row when its typing state changes while
 * the list is visible, and the
 * local "parserFinish" broadcast reloads the list, as does the end of a sync ("performedFirstSync",
 * "sync_ended"), which stores chats without the parser. preloadChats reads the chats ahead, off the main
 * thread, so the tab fills at once.
 */
package app.chatsearch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chatlist.ChatAdapter
import app.databinding.FragmentMainChatBinding
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.NewMessageActivity
import com.galvivan.live.models.Chat
import gui.chat.actions.ActivityNavigator
import java.util.concurrent.CopyOnWriteArrayList

class ChatMainFragment : Fragment() {

    companion object {
        /** The chats tab on display, or null. */
        @JvmField
        var instance: ChatMainFragment? = null

        /** Takes "chatId" and "isTyping" from the parser while the list is visible. */
        @JvmField
        var typingHandler: Handler? = null

        @JvmField
        var isChatListVisible = false

        /** Chats read by preloadChats, newest first. */
        private val preloadedChats = CopyOnWriteArrayList<Chat>()

        @JvmStatic
        fun newInstance(): ChatMainFragment = ChatMainFragment()

        /**
         * Reads the stored chats, newest first; runs on the caller's (worker) thread. Synchronized:
         * the tab's loads and the start's preload run at once, and their clear and addAll must not
         * interleave (each adding its chats listed a chat twice).
         */
        @JvmStatic
        @Synchronized
        fun preloadChats() {
            val chats = AppDatabase.requireDatabase().userDao.getAllChats()
                .filter { !it.isHidden && !it.isSignUpGroups }
                .sortedByDescending { it.dateUpdated?.timeInMillis ?: 0L }
                // a one-to-one chat stored without a name (the support chat's opener gives "") is
                // named as its screen's header names it: by the other user
                .onEach { if (it.type == 1 && it.name.isNullOrEmpty()) it.name = (it.otherUserObject
                    ?: AppDatabase.requireDatabase().notificationDao.getUserByPhone(it.otherUserPhone))?.name }
            preloadedChats.clear()
            preloadedChats.addAll(chats)
        }
    }

    /** Set when a chat was opened from the search results to share into it. */
    @JvmField
    var openedChatForShare = false

    private lateinit var binding: FragmentMainChatBinding
    private val chats = ArrayList<Chat>()
    private var loaded = false
    private var shareUris: ArrayList<Uri>? = null
    private var shareFromChatId: String? = null
    private var searchFragment: ChatSearchFragment? = null

    private val parserReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadChats()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        arguments?.getParcelableArrayList<Uri>("uris")?.let { shareUris(it, arguments?.getString("shareFromChatId"), true) }
        binding.tvTitle.text = AppModelManager.getInstance().translate("chats")
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        val adapter = ChatAdapter(chats, null)
        adapter.listener = object : ChatAdapter.OnChatClickListener {
            override fun onChatClick(selectedChat: Chat, position: Int) = openChat(selectedChat)
        }
        recycler.adapter = adapter
        binding.mainChatNewMessageButton.setOnClickListener {
            startActivity(Intent(requireContext(), NewMessageActivity::class.java))
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                findUsers(query.orEmpty())
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                showSearch(newText.orEmpty())
                return true
            }
        })
        if (preloadedChats.isNotEmpty()) showChats(preloadedChats)
        loadChats()
    }

    override fun onResume() {
        super.onResume()
        instance = this
        isChatListVisible = true
        typingHandler = Handler(Looper.getMainLooper()) { msg ->
            val chatId = msg.data.getCharSequence("chatId")?.toString()
            val position = chats.indexOfFirst { it.id == chatId }
            if (position != -1) view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyItemChanged(position)
            true
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(parserReceiver, IntentFilter("parserFinish").apply { addAction("performedFirstSync"); addAction("sync_ended") })
        loadChats()
    }

    override fun onPause() {
        isChatListVisible = false
        typingHandler = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(parserReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        if (instance === this) instance = null
        super.onDestroyView()
    }

    /** The chats shown, or null before the first load. */
    fun getChatList(): ArrayList<Chat>? = if (loaded) chats else null

    /** Keeps media to share: the next chat tapped opens with it. */
    fun shareUris(uris: ArrayList<Uri>?, shareFromChatId: String?, isShare: Boolean) {
        this.shareUris = if (isShare) uris else null
        this.shareFromChatId = shareFromChatId
        searchFragment?.setShareData(uris ?: ArrayList(), null)
    }

    private fun loadChats() {
        Thread {
            preloadChats()
            activity?.runOnUiThread { if (isAdded) showChats(preloadedChats) }
        }.start()
    }

    private fun showChats(list: List<Chat>) {
        chats.clear()
        chats.addAll(list)
        loaded = true
        binding.chatsEmptyCase.visibility = if (chats.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }

    private fun openChat(chat: Chat) {
        ActivityNavigator.instance.openChatInner(activity, chat.id, shareUris, null, null, null, shareFromChatId)
        shareUris = null
        shareFromChatId = null
    }

    /** A submitted search looks for people on the server (FINDUSER) in place of the chats found; the list's start runs it (again on coming back). */
    private fun findUsers(query: String) {
        if (query.isBlank()) return
        searchFragment = null
        val users = ContactSearchFragment()
        binding.progressContainer.visibility = View.VISIBLE
        ContactSearchFragment.query = query
        childFragmentManager.beginTransaction().replace(R.id.progressContainer, users).commitNow()
    }

    private fun showSearch(query: String) {
        if (query.isEmpty()) {
            searchFragment?.let { childFragmentManager.beginTransaction().remove(it).commit() }
            searchFragment = null
            binding.progressContainer.visibility = View.GONE
            return
        }
        val search = searchFragment ?: ChatSearchFragment.newInstance(query, CopyOnWriteArrayList(chats)).also {
            searchFragment = it
            it.setShareData(shareUris ?: ArrayList(), null)
            binding.progressContainer.visibility = View.VISIBLE
            childFragmentManager.beginTransaction().replace(R.id.progressContainer, it).commitNow()
        }
        search.runSearch(query)
    }
}
