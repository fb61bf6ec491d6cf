/*
 * Lets the user assemble a content pack from media: files being uploaded appear at the top and
 * media already on the server appear below, all in one list, and the chosen server items go back
 * to the caller. Each picked file becomes a WorkManager upload job. One observer watches every
 * upload job, updates progress on the local rows and, when a job succeeds, moves the returned item
 * into the server list. Server items arrive page by page from the view model, with isLoading and
 * hasMorePages guarding requests. The ConcatAdapter order is fixed: index 0 is the local adapter
 * over selectedItems and index 1 is the server adapter over uploadedItems. Many methods cast the
 * adapter by that index, so the order must not change.
 */
package com.galvivan.live.content_packs.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.galvivan.live.R
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.workmanagers.UploadMediaItemWorker
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.drarador.viewmodels.MediaItemsViewModel
import app.databinding.ContentPackGalleryBinding
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.media.MediaAdapter
import app.media.MediaItemAdapter
import app.repositories.ContentPackageRepository
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID
import javax.inject.Inject

class ContentPackGalleryActivity : BaseActivity() {

    lateinit var binding: ContentPackGalleryBinding
    /**
     * Used only for deleting server items; it is injected in init, so it is ready before any click
     * can use it.
     */
    @Inject
    lateinit var contentPackageRepository: ContentPackageRepository
    init {
        // The init block runs at construction, before onCreate, so injected fields are set before
        // any UI callback fires.
        AppComponentHolder.getComponent().inject(this)}

    /**
     * Holds the paged request (page, limit) and exposes the mediaItems LiveData that
     * observeServerItems appends from.
     */
    private val galleryViewModel: MediaItemsViewModel  by viewModels()
    /**
     * Backs the index-0 adapter: rows for files being uploaded, plus at most one "dummy" padding
     * row. Each row is keyed by a temporary mediaId that is also the tag of its upload job.
     */
    private val selectedItems=ArrayList<MediaItem>()
    /**
     * Backs the index-1 adapter: server items in page order, with freshly uploaded items inserted
     * at the front.
     */
    private val uploadedItems=ArrayList<MediaItem>()
    /**
     * True while a page request is in flight. It is set before each loadMediaItems call and
     * cleared only when the observer delivers a page, so repeated onLoadMore calls don't stack
     * requests.
     */
    private var isLoading = false
    /**
     * Cleared once a page shorter than the request limit arrives, and never set back, so paging
     * stops for the life of the activity.
     */
    private var hasMorePages = true
    /**
     * Temp ids whose terminal state was already handled. The work LiveData re-emits the whole job
     * list on every change, so without this a succeeded job would be added again on each emission.
     */
    private val processedFileIds = mutableListOf<String>()



    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onMediaPickerResult(result)
        }

    private fun setupSubmitButton() {
        binding.nextBtn.setOnClickListener {
            val resultIntent = Intent().apply {
                // The result is the server adapter's selection, returned under the same extra name
                // that setupRecyclerViews seeds it from.
                putParcelableArrayListExtra("selectedMediaItems", (binding.recycler.adapter as ConcatAdapter).adapters[1].let { it as MediaAdapter }.selectedItems)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun updateSelectionLabel() {
        // The translated template holds the placeholder <$num$>, which is replaced with the chosen
        // count; for example, 3 chosen items puts "3" in its place.
        val selectedItems = TranslatorHolder.getTranslator().invoke("media_gallery_selected_items")
        binding.numFilesChosen.text = selectedItems.replace("<\$num\$>",
            ((binding.recycler.adapter as ConcatAdapter).adapters[1] as MediaAdapter).selectedItems.size.toString())
    }

    private fun setupRecyclerViews() {
        val selectedAdapter = MediaItemAdapter(selectedItems)
        val serverAdapter   = MediaAdapter(uploadedItems)
        // SHARED_STABLE_IDS requires every child adapter to report stable ids, so
        // setHasStableIds(true) is called on both adapters before they are added. Ids must also
        // not collide across the two lists.
        val concatConfig = ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
            .build()
        val concatAdapter = ConcatAdapter(concatConfig)
        selectedAdapter.setHasStableIds(true)
        concatAdapter.addAdapter(selectedAdapter)  // position 0
        serverAdapter.setHasStableIds(true)
        concatAdapter.addAdapter(serverAdapter)    // position 1
        serverAdapter.listener=object : MediaAdapter.MediaAdapterListener
        {
            override fun onMediaClicked(
                mediaItem: MediaItem,
                position: Int
            ) {
                // The delete call runs on IO. The list is changed only after a successful
                // response, and the change is posted back to Main because RecyclerView data must
                // change on the UI thread. A null or failed response shows the network error
                // dialog instead.
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch() {
                    val response = contentPackageRepository.deleteMediaItems(arrayListOf(mediaItem.mediaId!!))
                    if (response?.isSuccess == true) {
                        CoroutineScope(Dispatchers.Main).launch {
                            uploadedItems.remove(mediaItem)
                            serverAdapter.notifyDataSetChanged()
                            updateEmptyState()
                        }
                    }
                    else{
                        CoroutineScope(Dispatchers.Main).launch {
                            AlertDialogFragment.Builder.showNetworkError(supportFragmentManager)
                        }
                    }

                }

            }

            override fun onLoadMore() {
                loadNextPage()
            }
            override fun onSelectionChanged() {
                updateSubmitButton()
                updateSelectionLabel()
            }

        }
        // Clicking a local row removes it. Because the local adapter comes first in the concat,
        // the position is used directly as an index into selectedItems, and -1 (no position) is
        // ignored.
        selectedAdapter.listener = object : MediaItemAdapter.OnMediaItemClickListener {
            override fun onItemClicked(mediaItem: MediaItem, position: Int) {
                mediaItem.mediaId?.let { WorkManager.getInstance(this@ContentPackGalleryActivity).cancelAllWorkByTag(it) }
                if (position != -1) selectedItems.removeAt(position)
                // Parity is recomputed after every single removal; see padItemsToEven.
                padItemsToEven()
                selectedAdapter.notifyDataSetChanged()
                updateEmptyState()
            }
        }
        // Seeds the selection from the launching intent; if the extra is absent, the selection
        // starts empty.
        serverAdapter.selectedItems.addAll(intent.getParcelableArrayListExtra<MediaItem>("selectedMediaItems") ?: arrayListOf<MediaItem>())
        binding.recycler.adapter = concatAdapter
        updateSelectionLabel()
    }

    private fun initializeUi() {
        binding.addMore.setOnClickListener { onAddMediaClicked(it) }
        binding.uploadBtn.setOnClickListener { onEmptyAddMediaClicked(it) }
        binding.backButton.setOnClickListener { onBackClicked(it) }
        // Must run before updateSubmitButton and any other cast of binding.recycler.adapter,
        // because those casts throw while no adapter is set.
        setupRecyclerViews()
        observeServerItems()

        setupSubmitButton()
        updateSubmitButton()

        // Set before the initial request so that loadNextPage can't bump the page before the first
        // result arrives.
        isLoading=true
        galleryViewModel.loadMediaItems()
    }

    private fun onAddMediaClicked(view: View) {
        openMediaPicker()
    }

    private fun onEmptyAddMediaClicked(view: View) {
        openMediaPicker()
    }

    private fun onBackClicked(view: View) {
        finish()
    }
    private fun showVideoDurationAlert(){
        val alert= TopInfoDropDown.newInstanceWithUnderline(
            TranslatorHolder.getTranslator()
                 .invoke("attach_media_max_vid_dur_alert"),
            null, null, null, true, 3000L, false, R.drawable.call_info_top_bg, false
        )

        alert.show(supportFragmentManager)
    }

    /**
     * Called for each RUNNING progress emission and once per failed emission with progress -1.
     * When a local row matches the temp id, its progress is stored and the local adapter redraws
     * that row by tag, then the method returns. When no row matches, a row is built from the
     * values the worker reported and added, so the job still shows in the list.
     */
    private fun uploadFileProgress(
        fileTempId: String?,
        fileType: Int,
        realName: String?,
        localFileUri:String?,
        progressResult: Int
    ) {

        val item=selectedItems.firstOrNull { it.mediaId==fileTempId }

        item?.progress = progressResult

        if (item!=null)
        {
            CoroutineScope(Dispatchers.Main).launch {
                ((binding.recycler.adapter as? ConcatAdapter)?.let {
                (it.adapters[0] as? MediaItemAdapter)?.updateProgressByTag(progressResult, fileTempId!!, this@ContentPackGalleryActivity)
            })
            }

            return
        }
        else{
            // The row is rebuilt from worker-reported values; an unrecognised type number falls
            // back to Image.
            val mediaItem = MediaItem(
                mediaId = fileTempId!!,
                creator = MediaItem.ItemCreator(
                    phoneNumber = Util.getMyPhoneNumber(),
                    username = Util.getMyUser().name
                ),
                path = localFileUri!!,
                type = MediaItem.Type.fromInt(fileType) ?: MediaItem.Type.Image,
                counters = MediaItem.Counters(),  // default
                realName = realName!!,
                progress = progressResult
            )

            CoroutineScope(Dispatchers.Main).launch {

                selectedItems.add(mediaItem)
                padItemsToEven()
                (binding.recycler.adapter as? ConcatAdapter)?.
                adapters?.get(0)?.notifyDataSetChanged()

                // The empty view is swapped for the list only if the empty view was showing.
                if (binding.emptyCase.visibility == View.VISIBLE) {
                    binding.emptyCase.visibility = View.GONE
                    binding.recycler.visibility = View.VISIBLE
                    binding.numFilesChosen.visibility = View.VISIBLE
                }

            }
        }
    }

    private fun updateEmptyState() {

        // The list counts as empty only when both lists are empty; a lone dummy row in
        // selectedItems counts as content.
        if (uploadedItems.isNullOrEmpty() && selectedItems.isNullOrEmpty()) {
            binding.emptyCase.visibility=View.VISIBLE
            binding.recycler.visibility=View.GONE
            binding.numFilesChosen.visibility=View.GONE

        } else {
            binding.emptyCase.visibility=View.GONE
            binding.recycler.visibility=View.VISIBLE
            binding.numFilesChosen.visibility=View.VISIBLE

        }
    }

    private fun updateSubmitButton() {
        val serverAdapter = (binding.recycler.adapter as ConcatAdapter).adapters[1] as MediaAdapter
        // Submit stays disabled, at half opacity, until the selection reaches the configured
        // minimum; for example, a minimum of 3 with 2 chosen keeps it disabled.
        if( serverAdapter.selectedItems.size < AppModelManager.getInstance().liveSettings2.contentPackage.itemsPerPackage.min) {
            binding.nextBtn.isEnabled = false
            binding.nextBtn.alpha = 0.5f
        }
        else {
            binding.nextBtn.isEnabled = true
            binding.nextBtn.alpha = 1.0f
        }
    }

    private fun padItemsToEven() {
        // Keeps the local item count even by adding or removing a dummy placeholder
        if (selectedItems.size > 0 && selectedItems.size % 2 != 0) {
            // Trace with real items A, B: after adding C the list A, B, C is odd with no dummy, so
            // a dummy is added (4). After removing A, the list B, C, dummy is odd with a dummy
            // present, so the dummy is removed (2). An empty list is left alone. One call only
            // corrects a count that is off by one, so callers run it after each single add or
            // remove.
            val hasDummyAlready = selectedItems.firstOrNull { it.mediaId == "dummy" } != null
            if (!hasDummyAlready) {
                val dummyItem = MediaItem(
                    mediaId = "dummy",
                    creator = MediaItem.ItemCreator(
                        phoneNumber = Util.getMyPhoneNumber(),
                        username = Util.getMyUser().name
                    ),
                    path = "dummy",
                    type = MediaItem.Type.Image,
                    counters = MediaItem.Counters(),  // default
                    realName = "dummy",
                    progress = 0
                )
                selectedItems.add(dummyItem)
            } else {
                selectedItems.remove(selectedItems.firstOrNull { it.mediaId == "dummy" })
            }
        }
    }

    private fun loadNextPage() {
        // Requests are skipped while one is in flight or after the last page.
        if (!isLoading && hasMorePages) {
            isLoading = true
            // The page number is bumped in place on the view model's request, and the observer
            // appends the new page to uploadedItems.
            galleryViewModel.mediaItemsRequest.page++
            galleryViewModel.loadMediaItems()
        }
    }

    private fun handleSelectedUri(selectedFileUri: Uri) {
        // The duration is divided by 1000 to get seconds; for example, 95000 gives 95. Anything
        // over the configured maximum shows the alert and is not uploaded.
        val durationInSeconds = UtilsV2.getMediaFileDuration(this, selectedFileUri.toString()) / 1000
        if (durationInSeconds > AppModelManager.getInstance().liveSettings2
                .contentPackage.maxVideoDurationSeconds) {
            showVideoDurationAlert()
            return
        }
        val fileNameToUpload=UtilsV2.getFileNameFromUri(
            selectedFileUri, this
        )
        val mimeType = this.contentResolver.getType(selectedFileUri)
        // Any mime type that doesn't start with "image/", including a null one, is treated as
        // video.
        val fileType = if (mimeType?.startsWith("image/") == true) MediaItem.Type.Image else MediaItem.Type.Video

        val mediaItem = MediaItem(
            mediaId = UUID.randomUUID().toString(),
            creator = MediaItem.ItemCreator(
                phoneNumber = Util.getMyPhoneNumber(),
                username = Util.getMyUser().name
            ),
            path = selectedFileUri.toString(),
            type =fileType,
            counters = MediaItem.Counters(),  // default
            realName = fileNameToUpload,
            progress = 0
        )
        if (mediaItem.type==MediaItem.Type.Video) {
            // For videos, the first frame is saved as "thumbnail_<id>.jpg" in the compressed video
            // directory before the upload is queued.
            val bitmap =  UtilsV2.loadVideoFirstFrameFromUri(this,selectedFileUri)
            val fileName = "thumbnail_" + mediaItem.mediaId + ".jpg"
            val file =  File( SdCardManager.getInstance(this).compressedVideoDir, fileName)
            SdCardManager.getInstance(this).saveBitmapToUri(bitmap, Uri.fromFile(file))
        }

        // The local row is added on Main, and the empty view gives way to the list as in
        // uploadFileProgress.
        CoroutineScope(Dispatchers.Main).launch {
            selectedItems.add(mediaItem)
            padItemsToEven()
            (binding.recycler.adapter as? ConcatAdapter)?.
            adapters?.get(0)?.notifyDataSetChanged()

            if (binding.emptyCase.visibility == View.VISIBLE) {
                binding.emptyCase.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
                binding.numFilesChosen.visibility = View.VISIBLE
            }

        }

        // Input keys read by the worker. The extension is the text after the last dot, the whole
        // name when there is no dot, or null when the name is null.
        val inputData = workDataOf(
            "transcodeBeforeSend" to (fileType == MediaItem.Type.Video),
            "tempFileName" to mediaItem.mediaId,
            "localFileUri"    to selectedFileUri.toString(),
            "fileType"        to fileType.value,
            "realName"        to fileNameToUpload,
            "extension"       to fileNameToUpload?.substringAfterLast("."),

        )

        // Tagging the job with the temp id lets the FAILED branch cancel it by id and lets the
        // CANCELLED branch find its row. WorkManager also adds the worker class name as a tag,
        // which is what observeUploadWork watches.
        val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadMediaItemWorker>()
            .setInputData(inputData
            )
            .addTag(mediaItem.mediaId!!)
            .build()
        WorkManager.getInstance(this).enqueue(uploadWorkRequest)

    }

    /**
     * One observer covers every upload job, because all of them carry the worker class name tag.
     * The observer is bound to this activity's lifecycle, so updates arrive on the main thread
     * and stop when the activity is destroyed.
     */
    private fun observeUploadWork(tag: String) {
        val workManager = WorkManager.getInstance(applicationContext)
        val liveData = workManager.getWorkInfosByTagLiveData(tag)

        liveData.observe(this) { workInfoList ->
            for (workInfo in workInfoList) {
                when (workInfo.state) {
                    WorkInfo.State.RUNNING -> {
                        // The default of -1 marks emissions in which the worker has not yet set a
                        // progress value; those are skipped.
                        val progress =  workInfo.progress.getInt("progress",-1)
                        if (progress!=-1)
                        {
                            val fileTempId = workInfo.progress.getString("fileTempId")
                            // These key names must match the ones the worker writes into its
                            // progress data.
                            val fileType = workInfo.progress.getInt("filetype", MediaItem.Type.Image.value)
                            val realName = workInfo.progress.getString("realName")
                            val localFileUri = workInfo.progress.getString("localFileUri")
                            Log.d("UploadMediaItemWorker", "fileTempId : ${fileTempId}, fileType : ${fileType}, realName : ${realName}, progress : $progress")
                            uploadFileProgress(fileTempId,fileType,realName,localFileUri,progress)
                        }

                    }
                    WorkInfo.State.SUCCEEDED -> {
                        val fileTempId = workInfo.outputData.getString("fileTempId")
                        val fileType = workInfo.outputData.getInt("filetype", MediaItem.Type.Image.value)
                        val realName = workInfo.outputData.getString("realName")
                        val mediaItem=GsonHelper.getFullGsonSerializer().fromJson( workInfo.outputData.getString("resultMediaItem"), MediaItem::class.java)
                        // The id is checked before the item is used, so repeated emissions of the
                        // same finished job do nothing.
                        if (processedFileIds.contains(fileTempId)) continue
                        // Jobs without a local row here are left to the server page.
                        if (selectedItems.none { it.mediaId == fileTempId }) continue
                        processedFileIds.add(fileTempId!!)
                        // The item is added only if the server list doesn't already contain it.
                        if (mediaItem!=null && uploadedItems.contains(mediaItem)==false) {
                            CoroutineScope(Dispatchers.Main).launch {

                                // Inserting at index 0 puts the new upload first in the server
                                // section. The matching temp row is then dropped and padding is
                                // recomputed before both adapters refresh.
                                uploadedItems.add(0, mediaItem)
                                val tempitem = selectedItems.firstOrNull { it.mediaId == fileTempId }
                                if (tempitem != null) {
                                    selectedItems.remove(tempitem)
                                }
                                padItemsToEven()
                                (binding.recycler.adapter as ConcatAdapter).
                                adapters[0].notifyDataSetChanged()
                                (binding.recycler.adapter as ConcatAdapter).
                                adapters[1].notifyDataSetChanged()
                                updateEmptyState()

                            }
                        }
                        Log.d("UploadMediaItemWorker", "fileTempId : ${fileTempId}, fileType : ${fileType}, realName : ${realName}, progressResult : Succeed")
                    }
                    WorkInfo.State.FAILED -> {
                        val fileTempId = workInfo.outputData.getString("fileTempId")
                        val fileType = workInfo.outputData.getInt("filetype", MediaItem.Type.Image.value)
                        val realName = workInfo.outputData.getString("realName")
                        // The failure is logged once per id, but the cancel and the progress
                        // report below run on every emission of this job.
                        if (!processedFileIds.contains(fileTempId)) {
                            processedFileIds.add(fileTempId!!)
                            Log.d("UploadMediaItemWorker", "fileTempId : ${fileTempId}, fileType : ${fileType}, realName : ${realName}, progressResult : Failed")
                        }
                        if (fileTempId != null) {
                            // Cancels all work that carries this temp id as a tag.
                            WorkManager.getInstance(binding.root.context).cancelAllWorkByTag(fileTempId)
                        }
                        // Reports progress -1 for the row, and passes an empty local uri in case a
                        // row has to be built.
                        uploadFileProgress(fileTempId,fileType,realName,"",-1)
                    }

                    WorkInfo.State.CANCELLED -> {
                        // The request's own tag is the one that isn't the worker class name
                        val selTag = workInfo.tags.firstOrNull{it != UploadMediaItemWorker::class.java.name}
                        // The temp row is removed only the first time the cancelled job is seen;
                        // the empty state is rechecked either way.
                        if (processedFileIds.contains(selTag)) continue
                        processedFileIds.add(selTag!!)
                        CoroutineScope(Dispatchers.Main).launch {
                            val tempitem = selectedItems.firstOrNull { it.mediaId == selTag }
                            if (tempitem != null) {
                                selectedItems.remove(tempitem)
                                padItemsToEven()
                                (binding.recycler.adapter as ConcatAdapter).
                                adapters[0].notifyDataSetChanged()
                            }
                            updateEmptyState()
                        }


                    }
                    else -> {


                    }
                }
            }
        }
    }

    private fun observeServerItems() {
        galleryViewModel.mediaItems.observe(this)  {

            // A page shorter than the limit is treated as the last one; for example, a limit of 20
            // with 12 items returned stops paging.
            if(it.size < galleryViewModel.mediaItemsRequest.limit)
            {
                hasMorePages=false
            }
            CoroutineScope(Dispatchers.Main).launch {
                // Pages are appended, so uploadedItems accumulates every page in order; isLoading
                // is cleared only after the append.
                uploadedItems.addAll(it)
                (binding.recycler.adapter as? ConcatAdapter)?.
                adapters?.get(1)?.notifyDataSetChanged()
                updateEmptyState()
                isLoading=false
            }
        }
    }

    private fun openMediaPicker() {
        ActivityNavigator.getInstance().openMediaPicker(pickMediaLauncher, multiSelect = true)
    }

    private fun onMediaPickerResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val selectedFileUri = data?.data
            // A multi-select returns its picks in clipData, which is checked first; a single pick
            // arrives as data.data.
            if (data?.clipData != null) {
                val itemCount = data.clipData!!.itemCount
                for (i in 0 until itemCount) {
                    val uri = data.clipData!!.getItemAt(i).uri
                    handleSelectedUri(uri)
                }

            } else if (selectedFileUri != null) {
                handleSelectedUri(selectedFileUri)}

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initializeUi, since every UI method reads it.
        binding = ContentPackGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initializeUi()
        // Observation starts after the adapters are set up, so the adapter casts succeed. LiveData
        // delivers the current job states once the activity has started, so jobs already tracked
        // by WorkManager are reported too.
        observeUploadWork(UploadMediaItemWorker::class.java.name)
    }


}
