/*
 * The header row of a profile screen: picture, names, about text, link, content pack tile, the
 * user's public groups and the tabs that choose what the profile loads (recordings or groups). It is child 0 of the
 * profile's ConcatAdapter; the recordings feed below it is a LiveFeedAdapter. On the signed-in
 * user's own profile the picture opens the image picker (its result goes to the host, request
 * 6598) and the name opens the profile editor on the name.
 */
package app.live.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.inject.GetUserViewModel
import com.galvivan.live.R
import com.galvivan.live.customviews.ContentPackView
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.User
import com.galvivan.live.util.extensions.fixMediaPath
import com.google.android.material.tabs.TabLayout
import com.nostra13.universalimageloader.core.ImageLoader
import gui.chat.actions.ActivityNavigator

class ProfileAdapter(
    private var user: User,
    private val myUser: User,
    private val position: Int,
    private val isFlagged: Boolean,
    private val activity: BaseActivity,
    private val fragmentManager: FragmentManager,
    private val listener: ProfileListener,
    private val viewModel: GetUserViewModel,
    private val mediaSelectLauncher: ActivityResultLauncher<Intent>,
    private val profileUpdateLauncher: ActivityResultLauncher<Intent>
) : RecyclerView.Adapter<ProfileAdapter.HeaderViewHolder>() {

    interface ProfileListener {
        fun onLinkClick(link: String) {}
        fun onRetry()
        fun onGroupClick(groupId: String)
    }

    private var currentTab = TAB_RECORDINGS
    private var imageLoading = false
    private var ownProfile = user.phoneNumber == myUser.phoneNumber

    fun getUser(): User? = user

    /**
     * A null user keeps the one shown.
     */
    fun setUser(user: User?) {
        if (user == null) return
        this.user = user
        notifyItemChanged(0)
    }

    fun getCurrentTab(): Int = currentTab

    /**
     * Loads the profile again for the tab: the recordings tab asks for the user's lives, the groups
     * tab for the groups they run. Choosing the tab already shown only reloads when refresh is set.
     */
    fun selectTab(tab: Int, refresh: Boolean) {
        if (tab == currentTab && !refresh) return
        currentTab = tab
        viewModel.load(user.phoneNumber, user.id, true, tab == TAB_GROUPS, false, tab == TAB_RECORDINGS)
        notifyItemChanged(0)
    }

    fun setImageLoading(loading: Boolean) {
        imageLoading = loading
        notifyItemChanged(0)
    }

    fun setOwnProfile(own: Boolean) {
        ownProfile = own
        notifyItemChanged(0)
    }

    override fun getItemCount() = 1

    // The ConcatAdapter shares stable ids with the feed, whose ids come from its items.
    override fun getItemId(position: Int) = HEADER_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.profile_header_row, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind()
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.profileImage)
        private val loader: WaveLoader = itemView.findViewById(R.id.loadingProgress)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val userName: TextView = itemView.findViewById(R.id.userName)
        private val aboutMe: TextView = itemView.findViewById(R.id.aboutMe)
        private val link: TextView = itemView.findViewById(R.id.linkText)
        private val retry: TextView = itemView.findViewById(R.id.errorText)
        private val groups: LinearLayout = itemView.findViewById(R.id.groups)
        private val tabs: TabLayout = itemView.findViewById(R.id.tabs)
        private val pack: ContentPackView = itemView.findViewById(R.id.addContentPackage)

        init {
            tabs.addTab(tabs.newTab().setText(TranslatorHolder.translator("lv_top_recorded_text")))
            tabs.addTab(tabs.newTab().setText(TranslatorHolder.translator("my_groups_header_title")))
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = selectTab(tab.position, false)
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        fun bind() {
            name.text = user.name
            userName.text = if (user.userName.isNullOrEmpty()) "" else if (user.userName!!.contains("@")) user.userName else "@" + user.userName
            aboutMe.text = user.aboutMe
            aboutMe.visibility = if (user.aboutMe.isNullOrEmpty()) View.GONE else View.VISIBLE
            loader.visibility = if (imageLoading) View.VISIBLE else View.GONE
            user.picture?.fixMediaPath()?.let { ImageLoader.getInstance().displayImage(it, image) }

            // The about text may carry one web link; it is shown under the text and opened by
            // the listener.
            val url = user.aboutMe?.split(" ", "\n")?.firstOrNull { it.startsWith("http") }
            link.visibility = if (url == null) View.GONE else View.VISIBLE
            link.text = url
            link.setOnClickListener { url?.let { listener.onLinkClick(it) } }

            // The content pack tile: the own one opens the media picker (mediaSelectLauncher) or its
            // editor (profileUpdateLauncher), another user's opens its purchase.
            pack.setActivityLaunchers(mediaSelectLauncher, profileUpdateLauncher)
            pack.setPackDetails(user)

            // A flagged profile offers a retry instead of its content.
            retry.visibility = if (isFlagged) View.VISIBLE else View.GONE
            retry.text = TranslatorHolder.translator("lv_general_net_err_head")
            retry.setOnClickListener { listener.onRetry() }

            groups.removeAllViews()
            if (currentTab == TAB_GROUPS) {
                for (group in user.myPublicGroups.orEmpty()) {
                    val row = TextView(itemView.context)
                    row.text = group.name
                    row.setOnClickListener { listener.onGroupClick(group.id) }
                    groups.addView(row)
                }
            }
            tabs.getTabAt(currentTab)?.let { if (!it.isSelected) it.select() }

            if (ownProfile) {
                // The picked image comes back to the host as request 6598, which crops and uploads it.
                image.setOnClickListener { ActivityNavigator.instance.openImagePicker(activity, 6598, true) }
                name.setOnClickListener {
                    profileUpdateLauncher.launch(Intent(activity, EditUserDetailsActivity::class.java)
                        .putExtra("11141", EditUserDetailsActivity.EditType.NAME.type)
                        .putExtra("name", "")
                        .putExtra("description", user.name))
                }
            } else {
                image.setOnClickListener(null)
                name.setOnClickListener(null)
            }
        }
    }

    companion object {
        const val TAB_RECORDINGS = 0
        const val TAB_GROUPS = 1
        private const val HEADER_ID = Long.MAX_VALUE
    }
}
