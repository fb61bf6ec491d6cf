/*
 * Shows upload progress for the work named "videoContentUpload" and tells the activity and the
 * parent fragment whenever that state changes. Each emitted list is scanned item by item. A
 * finished item marks the profile refreshed and hides the progress wrapper. An item with a
 * progress value shows the wrapper and writes the percentage into two labels. The companion flag
 * lets other code call isUploading() without holding a fragment reference.
 */
package com.galvivan.live.gui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ads.TranslatorHolder
import com.galvivan.live.interfaces.GoLiveButtonContainer
import app.chat.CloseListener
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import androidx.work.WorkInfo
import androidx.work.WorkManager

class UploadVideoProgressChecker : Fragment() {

    companion object {
        /**
         * Shared by all instances: it is set true on any progress update and false on any finish,
         * so the last write wins.
         */
        private var uploadInProgress = false

        fun isUploading(): Boolean = uploadInProgress
    }

    /**
     * When true, progress updates still set the flag and notify listeners but leave the wrapper
     * hidden.
     */
    private var wrapperHidden = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_upload_video_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUploadProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeUploadProgress() {
        // Observation is tied to viewLifecycleOwner, matching the requireView calls inside the
        // callback.
        WorkManager.getInstance(requireContext().applicationContext)
            .getWorkInfosForUniqueWorkLiveData("videoContentUpload")
            .observe(viewLifecycleOwner) { workInfos ->
                for (wi in workInfos) {
                    val result = wi.progress.getString("progressResult")
                    // An item counts as finished by its terminal state or by a progressResult of
                    // "success" or "failure"; both outcomes are handled the same way.
                    if (wi.state == WorkInfo.State.SUCCEEDED ||
                        wi.state == WorkInfo.State.FAILED ||
                        (result != null && (result == "success" || result == "failure"))
                    ) {
                        AppPreferences.getInstance().markProfileRefreshed()
                        hideUploadingWrapper()
                        notifyParentFragment()
                    } else {
                        // -1 is the default when no progress is present, and such items are
                        // skipped. For example, a progress of 42 shows the wrapper and replaces
                        // <$percent$> with "42%" in both labels.
                        val progress = wi.progress.getInt("progress", -1)
                        if (progress != -1) {
                            showUploadingWrapper()
                            notifyParentFragment()
                            requireView().findViewById<ProgressBar>(ViewIds.uploadVideoProgress).progress = progress
                            requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.uploadingText)
                                .setText(
                                    TranslatorHolder.getTranslator()
                                        .invoke("lv_upload_progress_text")
                                        .replace("<\$percent\$>", "$progress%")
                                )
                            requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.uploadingTextBottom)
                                .setText(
                                    TranslatorHolder.getTranslator()
                                        .invoke("lv_upload_progress_text")
                                        .replace("<\$percent\$>", "$progress%")
                                )
                            Log.d("UploadVideoWorker", progress.toString())
                        }
                    }
                }
            }
    }

    private fun showUploadingWrapper() {
        // The flag is set before onAction is called, so isUploading already reports the new state
        // during that call.
        uploadInProgress = true
        if (!wrapperHidden) {
            requireView().findViewById<ConstraintLayout>(ViewIds.uploadingWrapper).visibility = View.VISIBLE
        }
        if (requireActivity() is GoLiveButtonContainer) {
            (requireActivity() as GoLiveButtonContainer).onAction()
        }
    }

    private fun hideUploadingWrapper() {
        // Hides the wrapper whatever the value of wrapperHidden.
        uploadInProgress = false
        requireView().findViewById<ConstraintLayout>(ViewIds.uploadingWrapper).visibility = View.GONE
        if (requireActivity() is GoLiveButtonContainer) {
            (requireActivity() as GoLiveButtonContainer).onAction()
        }
    }

    private fun notifyParentFragment() {
        // The parent receives onClose both on progress and on finish, but only if it implements
        // CloseListener.
        val parent = parentFragment
        if (parent is CloseListener) {
            (parent as CloseListener).onClose()
        }
    }
}
