/*
 * Fragment that shows the user's storage use as an icon, a progress bar and a translated status
 * line. The isImage argument is read in onViewCreated and selects photo mode, which compares
 * photos used with the photos allowed, or recording mode, which compares time used with the time
 * allowed. onResume reads the current user and refills the views on every resume, so the figures
 * reflect the latest user data. Views are looked up by id through findCachedView, and the cache is
 * cleared in onDestroyView so that a recreated view never receives references to old views.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.util.Util

class UserStorageFragment : Fragment() {
    /**
     * Stays false, which means recording mode, when the arguments bundle or the isImage key is
     * missing.
     */
    private var imageMode = false
    var viewCache: MutableMap<Int, android.view.View?> = mutableMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_user_storage, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageMode = arguments?.getBoolean("isImage", false) ?: false
    }

    override fun onResume() {
        super.onResume()
        val myUser = Util.getMyUser()
        // Both branches replace the template placeholders <$used$> and <$allowed$> with the
        // figures. Recording mode scales seconds to milliseconds for the bar, so 90 seconds used
        // becomes progress 90000, and it formats the text with LiveUtils.formatHours.
        if (imageMode) {
            (findCachedView(ViewIds.storageIcon) as TextViewFontAwesomeSolid).text = requireContext().getString(R.string.awesome_picture)
            (findCachedView(ViewIds.storageProgress) as ProgressBar).max = myUser.getAdditional().getMaxPhotosAllowed()
            (findCachedView(ViewIds.storageProgress) as ProgressBar).progress = myUser.getAdditional().getUserPhotosUsed()
            ((findCachedView(ViewIds.userStorageText) as TextViewFontNunitoItalic)).setText(
                TranslatorHolder.getTranslator().invoke("lv_photos_storage_status")
                    .replace("<\$used\$>", myUser.getAdditional().getUserPhotosUsed().toString())
                    .replace("<\$allowed\$>", myUser.getAdditional().getMaxPhotosAllowed().toString())
            )
        } else {
            (findCachedView(ViewIds.storageIcon) as TextViewFontAwesomeSolid).text = requireContext().getString(R.string.awesome_camera)
            (findCachedView(ViewIds.storageProgress) as ProgressBar).max = (myUser.getAdditional().getMaxRecordTimeAllowedSeconds() * 1000).toInt()
            (findCachedView(ViewIds.storageProgress) as ProgressBar).progress = (myUser.getAdditional().getUserTimeUsedSeconds() * 1000).toInt()
            (findCachedView(ViewIds.userStorageText) as TextViewFontNunitoItalic).setText(
                TranslatorHolder.getTranslator().invoke("lv_recs_storage_status")
                    .replace("<\$used\$>", LiveUtils.formatHours(myUser.getAdditional().getUserTimeUsedSeconds()))
                    .replace("<\$allowed\$>", LiveUtils.formatHours(myUser.getAdditional().getMaxRecordTimeAllowedSeconds()))
            )
        }
    }

    // Only views that were actually found are cached.
    fun findCachedView(id: Int): android.view.View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Returns null when the fragment has no view, either before onCreateView or after
            // onDestroyView, or when the id is not found.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Dropping cached views here means lookups after the view is recreated search the new
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
