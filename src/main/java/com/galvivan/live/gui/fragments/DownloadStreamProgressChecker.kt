/*
 * Shows the progress of a background download run by WorkManager jobs tagged
 * "DownloadVideoWorker", using a strip with a progress bar, a status text and a cancel/open
 * button. Once the view exists, registerWorkManagerChecker observes the tagged work and passes
 * each relevant WorkInfo to processWorkInfo. That method moves the bar while work is RUNNING,
 * builds the completed state on SUCCEEDED and clears the strip on FAILED. Download state lives in
 * companion fields, so every instance of this fragment sees the same flags. A timer restarted on
 * each running update and a 3.5 s delayed reset finish the completion, and every visibility change
 * is reported to a CloseListener parent.
 */
package com.galvivan.live.gui.fragments

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.util.mLogger
import com.galvivan.live.workmanagers.DownloadVideoWorker
import dialogs.DownloadCompletedDialog
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.CloseListener
import live.player.LivePagerFragment
import app.resources2.ViewIds
import tracing.ClickTracer

class DownloadStreamProgressChecker : Fragment() {

    /**
     * State shared by all instances, so a fragment created mid-download reads the same item ids
     * and flags as the one that saw the work start.
     */
    companion object {
        /**
         * True from the timer's first tick until onFinish, so the RUNNING branch cancels a live
         * countdown before restarting it.
         */
        private var timerActive = false
        /**
         * Set by each RUNNING update and cleared on success, failure or reset; showProgress only
         * reveals the strip while this is true.
         */
        var running = false

        /**
         * Item id of the download in progress, or empty when none is; the observer's non-running
         * branch only handles finished work whose output id matches it, or failures while it is
         * empty.
         */
        var activeItemId = ""
        /**
         * Unlike activeItemId, this is not cleared on success, so the timer's onFinish can still
         * complete the last item seen running.
         */
        var pendingItemId = ""
        /**
         * Cleared by every RUNNING update and set from showIfAbsent's result, so one download
         * opens the completion dialog at most once.
         */
        var dialogShown = false
        var currentPath = ""
        /**
         * Compared with the host activity's class name when resetDownloadUi decides whether to
         * show the completion dialog.
         */
        var activityClassName = ""
        /**
         * While true, resetDownloadUi does nothing; each RUNNING update sets it back to false.
         */
        var finished = false
        /**
         * When true, resetDownloadUi still hides the strip but never opens the dialog.
         */
        var dismissed = false

        /**
         * Together with succeeded, gates the timer's onFinish: completion is only replayed for
         * work that succeeded and was not canceled.
         */
        var canceled = false
        private var succeeded = false

        fun markCanceled(canceled: Boolean) {
            this.canceled = canceled
        }
    }

    /**
     * Set by hideProgress and cleared by showProgress or after a reset; while true, RUNNING
     * updates do not reopen the strip.
     */
    private var hidden = false
    /**
     * Runs 4500 ms with 10 ms ticks that only mark it active. Because every RUNNING update
     * restarts it, onFinish fires 4.5 s after the last update; with updates every second that is
     * 4.5 s after progress stops.
     */
    val progressTimer = object : CountDownTimer(4500L, 10L) {
        override fun onTick(millisUntilFinished: Long) {
            timerActive = true
        }

        override fun onFinish() {
            timerActive = false
            if (succeeded && !canceled){
                val downloadUploadFrameLayout = view?.findViewById<ConstraintLayout>(ViewIds.downloadingWrapper)
                // A visible strip means resetDownloadUi has not run yet, so the completed state is
                // built for pendingItemId and currentPath.
                if (downloadUploadFrameLayout?.visibility == View.VISIBLE){
                    setDownloadCompleted(pendingItemId,currentPath)
                }
            }

        }
    }

    /**
     * True only when the direct parent is a LivePagerFragment, whose current item then decides
     * whether the dialog appears.
     */
    private val hostedInPager: Boolean
        get() = parentFragment != null && parentFragment is LivePagerFragment

    /**
     * Applies one WorkInfo to the strip. Any exception, including requireView after the view is
     * gone, is caught and logged, so a late update cannot crash the host.
     */
    private fun processWorkInfo(workInfo: WorkInfo) {

        // Declared inside this method, so it starts false on every call and onCancelClick shares
        // it only within that call.
        var cancelOnClickSet = false

        // Cancels all of the app's WorkManager work, not just this tag, flags the worker as
        // canceled and stopped, then hides and zeroes the strip before telling the parent.
        fun onCancelClick(view1: View) {
            ClickTracer.onClickEnter(view1)
            try {
                WorkManager.getInstance(requireContext()).cancelAllWork()
                DownloadVideoWorker.isCancelled = true
                DownloadVideoWorker.setDownloading(false)
                requireView().findViewById<ConstraintLayout>(ViewIds.downloadingWrapper).visibility = View.GONE
                requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress).progress = 0
                cancelOnClickSet = false
                notifyParentFragment()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        try {

            when (workInfo.state) {
                // Completion needs both liveItemId and path from the output data; if either is
                // missing the strip is left as it was.
                WorkInfo.State.SUCCEEDED -> {
                    succeeded = true
                    running = false
                    activeItemId = ""
                    val liveItemId = workInfo.outputData.getString("liveItemId")
                    liveItemId?.let {
                        val path = workInfo.outputData.getString("path")
                        path?.let {
                            setDownloadCompleted(liveItemId, path)
                        }
                    }
                }

                WorkInfo.State.RUNNING -> {
                    succeeded = false
                    finished = false
                    dialogShown = false
                    if (timerActive) progressTimer.cancel()
                    progressTimer.start()
                    requireView()
                        .findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                        .visibility = View.VISIBLE
                    running = true
                    // The done drawable set on success stays on the bar, so a new download puts
                    // the in-progress drawable back.
                    requireView()
                        .findViewById<ProgressBar>(ViewIds.downloadVideoProgress)
                        .progressDrawable =
                        AppCompatResources.getDrawable(requireContext(), R.drawable.progress_bar_upload_video_worker)
                    if (!cancelOnClickSet) {
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                            .setOnClickListener(::onCancelClick)
                        cancelOnClickSet = true
                    }
                    // A user-canceled worker or an explicitly hidden strip keeps the bar out of
                    // view even while updates arrive.
                    if (!DownloadVideoWorker.isCancelled && !hidden) {
                        showProgress()
                    }
                    // Missing progress reads as 0.
                    val progress = workInfo.progress.getInt("progress", 0)

                    // Values up to 2 leave the bar and text unchanged; 45, for example, sets the
                    // bar to 45 and replaces the template's percent token with "45%".
                    if (progress > 2) {
                        val liveItemId = workInfo.progress.getString("liveItemId")
                        liveItemId?.let {
                            activeItemId = liveItemId
                            pendingItemId = liveItemId
                        }
                        requireView()
                            .findViewById<ProgressBar>(ViewIds.downloadVideoProgress)
                            .progress = progress
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.downloadingText)
                            .text = TranslatorHolder.translator("lv_download_progress_text")
                            .replace("<\$percent\$>", "$progress" + "%")
                    }
                    Log.d("DownloadVideoWorker", "$progress")


                }

                // On failure the shared flags and strip are cleared, but pendingItemId is kept.
                WorkInfo.State.FAILED -> {
                    succeeded = false
                    activeItemId = ""
                    running = false
                    requireView().findViewById<ConstraintLayout>(ViewIds.downloadingWrapper).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress).progress = 0
                    requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.downloadingText).text = ""

                }

                else -> {}
            }

        }catch (e : Exception){
            mLogger.printErrore("work info",e.message)
        }


    }

    /**
     * Only a parent implementing CloseListener is told; any other parent, or none, is ignored.
     */
    private fun notifyParentFragment() {
        val parentFragment = parentFragment
        if (parentFragment != null && parentFragment is CloseListener) {
            (parentFragment as CloseListener).onClose()
        }
    }

    /**
     * The dialog is cancelable, and dialogShown takes showIfAbsent's return value.
     */
    private fun showDownloadDialog(liveItemId: String, path: String) {
        DownloadCompletedDialog.newInstance(liveItemId, path).apply {
            isCancelable = true
            dialogShown = showIfAbsent(this@DownloadStreamProgressChecker.requireActivity().supportFragmentManager)
        }
    }

    /**
     * Does nothing unless the shared succeeded flag is set. Otherwise it fills the bar to 100 %,
     * sets up the button according to the host activity, and schedules resetDownloadUi 3500 ms
     * later on the progress bar's handler.
     */
    private fun setDownloadCompleted(liveItemId: String, path: String) {

        // Hides the strip, restores the button to gray "Cancel", records the path and may open the
        // completion dialog; it is skipped when finished is set or the fragment is destroyed.
        fun resetDownloadUi(completedPath: String, isImage: Boolean, liveItemId: String) {
            if (!finished) {
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    try {
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(ViewIds.downloadingWrapper).visibility =
                            View.GONE
                        requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress).progress =
                            0
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.downloadingText).text =
                            ""
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn).text =
                            "Cancel"
                        running = false
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.gray_1
                                )
                            )
                        currentPath = completedPath
                        Log.e(
                            "DownloadVideoWorker1", "${
                                activity?.javaClass?.name
                            }${
                                activity?.localClassName
                            }"
                        )

                        // Images never get the dialog. For videos the host activity must match
                        // activityClassName; outside a pager that is enough, while inside a pager
                        // the pager's currentLiveItem must have the same id as liveItemId.
                        if (!dismissed && !isImage) {
                            var showAlertDialog =
                                (activity?.javaClass?.name)
                                    .equals(activityClassName) && !hostedInPager

                            if (!showAlertDialog) {
                                if ((activity?.javaClass?.name)
                                        .equals(activityClassName) && hostedInPager
                                ) {
                                    val item =
                                        (parentFragment as LivePagerFragment).currentLiveItem
                                    if (item != null && item.id == liveItemId) {
                                        showAlertDialog = true
                                    }
                                }
                            }

                            if (showAlertDialog) {
                                if (!dialogShown) {
                                    showDownloadDialog(liveItemId, completedPath)
                                }
                                progressTimer.cancel()
                            }
                        }

                        // The timer is canceled on every path so its onFinish cannot run the
                        // completion a second time.
                        progressTimer.cancel()

                        // Hiding is queued on the main dispatcher after the rest of this block,
                        // and hidden is cleared so the next download can show the strip again.
                        CoroutineScope(Dispatchers.Main).launch {
                            requireView().findViewById<ConstraintLayout>(ViewIds.downloadingWrapper).visibility =
                                View.GONE
                            hideProgress()
                            hidden = false
                        }

                    } catch (e: java.lang.Exception) {
                        mLogger.printErrore("work info", e.message)
                    } finally {
                        // Runs even when a view lookup throws, so the parent always hears that the
                        // strip may have closed.
                        notifyParentFragment()
                    }

                }

            }



        }


        // Handles a tap on the "open" button: it shows the completion dialog for this path,
        // ignoring dialogShown.
        fun onCompletedButtonClick(
            completedPath: String,
            liveItemId: String,
            view: View
        ) {
            ClickTracer.onClickEnter(view)
            try {
                currentPath = completedPath
                showDownloadDialog(liveItemId, completedPath)
                progressTimer.cancel()

            } finally {
                ClickTracer.onClickExit()
            }
        }


        // isImage is worked out from the path's Uri before any view is touched; the reset later
        // uses it to decide whether a dialog is possible.
        CoroutineScope(Dispatchers.Main).launch {
            val isImage = LiveUtils.isImageUri(requireContext(), Uri.parse(path))

            if (succeeded) {
                // SUCCESS STATE – show 100%
                requireView()
                    .findViewById<ProgressBar>(ViewIds.downloadVideoProgress)
                    .progressDrawable =
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.progress_bar_upload_video_worker_done
                    )
                requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress).progress =
                    100
                requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.downloadingText).text =
                    TranslatorHolder.translator("lv_download_complete_text")

                // Only MainActivity turns the button into an open action (blank for images); other
                // activities hide it.
                if (activity is MainActivity) {
                    if (!isImage) {
                        requireView()
                            .findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                            .text = TranslatorHolder.translator("lv_download_open")
                    } else {
                        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                            .text = ""
                    }

                    requireView()
                        .findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )

                    requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                        .setOnClickListener {
                            onCompletedButtonClick(path, liveItemId, it)
                        }

                } else {
                    requireView()
                        .findViewById<TextViewFontNunitoItalic>(ViewIds.cancelBtn)
                        .visibility = View.GONE
                }

                // Reset the download UI after a short delay
                requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress)
                    .postDelayed({ resetDownloadUi(path, isImage, liveItemId) }, 3500)

            }


        }

    }

    /**
     * Clears hidden even when nothing is running, so the next RUNNING update can reveal the strip.
     */
    fun showProgress() {
        hidden = false
        if (running) {
            requireView().findViewById<ConstraintLayout>(ViewIds.downloadingWrapper)
                .visibility = View.VISIBLE
            notifyParentFragment()
        }
    }

    /**
     * Resets the bar and text, marks the strip as hidden so RUNNING updates keep it closed, then
     * notifies the parent.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress).progress = 0
        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.downloadingText).text = ""
        hidden = true
        requireView().findViewById<ConstraintLayout>(ViewIds.downloadingWrapper).visibility = View.GONE
        notifyParentFragment()

    }

    /**
     * Observes the tagged work with the view's lifecycle owner, so updates stop when the view is
     * destroyed. Each batch is posted to the progress bar so it runs on the UI thread.
     */
    fun registerWorkManagerChecker() {
        (activity)?.let {
            val scope = it.lifecycleScope

            if (scope != null) {
                scope.launch {
                    val workInfosLiveData =
                        WorkManager.getInstance(requireContext().applicationContext)
                            .getWorkInfosByTagLiveData("DownloadVideoWorker")
                    workInfosLiveData.observe(viewLifecycleOwner) { workInfos ->
                        requireView().findViewById<ProgressBar>(ViewIds.downloadVideoProgress).post {
                            when {
                                // If any job is running, only the first running one is processed
                                // and finished ones in the same batch are ignored.
                                workInfos.any { info -> info.state == WorkInfo.State.RUNNING } -> {
                                    val runningWorkInfo = workInfos.find { info -> info.state == WorkInfo.State.RUNNING }
                                    runningWorkInfo?.let {
                                        processWorkInfo(runningWorkInfo)
                                    }
                                }

                                else -> workInfos.forEach { workInfo ->
                                    if (workInfo.outputData.getString("liveItemId")
                                            .equals(activeItemId) || activeItemId == "" && workInfo.state == WorkInfo.State.FAILED
                                    ) {
                                        // Otherwise each finished job is processed when its output
                                        // id equals activeItemId, or when it failed while no item
                                        // is active.
                                        processWorkInfo(workInfo)
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_download_video_progress, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here ensures viewLifecycleOwner and requireView are available when the
        // observer is attached.
        registerWorkManagerChecker()

    }
}
