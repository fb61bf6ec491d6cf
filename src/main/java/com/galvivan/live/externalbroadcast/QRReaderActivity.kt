/*
 * Scans QR codes with the back camera and, when one carries the expected marker prefix, asks the
 * server to create a live stream and publishes its ingest details to the id read from the code.
 * onCreate reads the extras and, once camera permission is present, calls startQrScanning, which
 * builds the ML Kit scanner and obtains the CameraX provider asynchronously before bindCamera
 * attaches preview and analysis to this activity's lifecycle. FrameAnalyzer passes each frame to
 * the scanner; the first matching code clears the analyzer and hands the id to
 * createStreamWithServer. That method calls createLive on an IO coroutine and switches to the main
 * thread to save invited users, publish, set the result and leave.
 */
package com.galvivan.live.externalbroadcast

import app.feed.TrackingHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.UtilsV2
import app.api.AppComponentHolder
import app.model.ErrorCode
import app.ads.PermissionManager
import app.ads.translator
import inviteusers.InvitedUsersModel
import gui.chat.actions.ActivityNavigator
import app.repositories.LiveRepository
import app.resources2.ViewIds
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QRReaderActivity : BaseActivity() {
    private val permissionManager = PermissionManager(this)
    /**
     * Assigned in bindCamera; FrameAnalyzer clears its analyzer on the first matching code, so no
     * later frames are scanned.
     */
    lateinit var imageAnalysis:ImageAnalysis
    /**
     * Built in startQrScanning before the camera is bound, so it already exists when analyze first
     * runs.
     */
    lateinit var scanner: BarcodeScanner
    /**
     * Set only when the extras contain "broadcastSettings", and onCreate starts scanning only
     * inside that branch.
     */
    lateinit var broadcastSettings: BroadcastSettings
    /**
     * Optional; when present it receives the created live item and is saved under that item's id.
     */
    private var invitedUsersModel: InvitedUsersModel? = null
    @Inject
    lateinit var liveRepository: LiveRepository
    /**
     * Kept so onBackPressed can unbind every use case before the activity closes.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var analysisExecutor: ExecutorService? = null

    /**
     * Injection runs at construction so liveRepository is ready before onCreate.
     */
    init {
        AppComponentHolder.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_reader)
        val extras = intent.extras
        extras?.apply {
            if(containsKey("invitedUsersModel")) {
                invitedUsersModel = getParcelable("invitedUsersModel")
            }
            if(containsKey("broadcastSettings")) {
                broadcastSettings = getParcelable("broadcastSettings")!!
                // Without permission a request is made, and scanning begins later from
                // onRequestPermissionsResult if it is granted.
                if(!permissionManager.checkCamera()) {
                    permissionManager.requestCameraPermission {}
                }else {
                    startQrScanning()
                }
            }
        }
        TrackingHelper.trackScreen("Scan Remote QR Code")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            3 -> {
                // On a grant, scanning starts; otherwise the rationale is shown when checkCamera
                // is false and isCameraAllowed is true, and the permission prompt in every other
                // case.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrScanning()
                } else {
                    if(!permissionManager.checkCamera() && permissionManager.isCameraAllowed()) {
                        permissionManager.showCameraRationale({})
                    }else {
                        permissionManager.showCameraPermissionPrompt()
                    }
                }
            }
            else -> {
                // Ignore all other requests.
            }
        }
    }

    private fun startQrScanning() {
        // A LinkMovementMethod is needed for the clickable span set on the next line to react to
        // taps.
        findViewById<TextViewFontNunitoRegular>(ViewIds.subTitle).movementMethod = LinkMovementMethod.getInstance()
        UtilsV2.setClickableRedText(findViewById<TextViewFontNunitoRegular>(ViewIds.subTitle), listOf(translator("faq_title"))) {
            ActivityNavigator.instance.openFaqRemoteStreams(this@QRReaderActivity)
        }
        // Restricting the scanner to QR codes keeps other barcode formats out of the results.
        val options =
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE)
                .build()
        scanner = BarcodeScanning.getClient(options)
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the camera is bound on the main thread once
        // the provider future completes.
        cameraProviderFuture.addListener(Runnable {
            cameraProvider = cameraProviderFuture.get()
            bindCamera(cameraProvider!!)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Both outcomes reach the UI through a main-thread coroutine. A null response or an error code
     * other than stream capacity does nothing, and scanning stays stopped.
     */
    private fun createStreamWithServer(coguestUserId:String) {
        CoroutineScope(Dispatchers.IO+UtilsV2.coroutineExceptionHandler).launch {
            val liveResponse = liveRepository.createLiveStream(broadcastSettings,LiveItem.Orientation.PORTRAIT,false,true,false,true)
            if(liveResponse?.isSuccess == true) {
                val liveItem = liveResponse.value
                // The ingest URL and stream name are both required; if either is null, nothing is
                // published and the screen stays open.
                if(liveItem?.rtmpIngestUrl != null && liveItem.streamName != null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        invitedUsersModel?.apply {
                            this.liveItem = liveItem
                            AppPreferences.getInstance().saveInvited(liveItem.id,this)
                        }
                    //publish
                        PubnubManager.publishMessage(coguestUserId, GsonHelper.getFullGsonSerializer().toJson(ExternalRequestPubnubObject(liveItem.rtmpIngestUrl!!,liveItem.streamName!!,coguestUserId)))
                        // RESULT_OK is set before leaving so the caller can tell the stream was
                        // created.
                        setResult(Activity.RESULT_OK)
                        onBackPressed()
                    }
                }
            } else if (liveResponse?.errorCode == ErrorCode.StreamCapacity.value) {
                CoroutineScope(Dispatchers.Main).launch {
                    ActivityNavigator.instance.showStreamCapacityDialog(this@QRReaderActivity)
                }
            }
        }
    }
    /**
     * The camera is unbound at once, then default back handling runs after a 500 ms delay on the
     * main thread.
     */
    override fun onBackPressed() {
        cameraProvider?.unbindAll()
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            super.onBackPressed()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        if (::scanner.isInitialized) scanner.close()
        analysisExecutor?.shutdown()
    }
    private fun bindCamera(cameraProvider:ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        preview.setSurfaceProvider(findViewById<PreviewView>(ViewIds.previewView).surfaceProvider)
        // STRATEGY_KEEP_ONLY_LATEST drops frames that arrive while one is being analyzed, so only
        // the newest frame waits.
        val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
        // A single thread means analyze calls run one after another, never at the same time.
        val executor = Executors.newSingleThreadExecutor()
        analysisExecutor = executor
        analysis.setAnalyzer(executor,FrameAnalyzer())
        imageAnalysis = analysis
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, analysis)
    }
    inner class FrameAnalyzer : ImageAnalysis.Analyzer {
        @SuppressLint("UnsafeExperimentalUsageError")
        override fun analyze(imageProxy:ImageProxy) {
            val mediaImage = imageProxy.image
            if (mediaImage != null) {
                val image =
                    InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                // Processing is asynchronous; frames that give no barcode or a failure are simply
                // discarded.
                scanner.process(image).addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        val valueType = barcode.valueType
                        when (valueType) {
                            // Only plain-text codes are considered; URL, contact and other value
                            // types are ignored.
                            Barcode.TYPE_TEXT -> {
                                val value = barcode.rawValue
                                if(value != null) {
                                    Log.d("QRReadActivity",value)
                                    // Either case of the marker matches. For example, a raw value
                                    // of the marker followed by "abc" gives the id "abc" once both
                                    // case forms are removed.
                                    if (value.contains("TRUFFLELIVE::") || value.contains("TRUFFLELIVE::".lowercase())) {
                                        imageAnalysis.clearAnalyzer()
                                        val threadId =
                                            value.replace("TRUFFLELIVE::", "").replace("TRUFFLELIVE::".lowercase(),"")
                                        createStreamWithServer(threadId)
                                    }
                                }
                            }
                        }
                    }
                }.addOnFailureListener {
                    it.printStackTrace()
                }.addOnCompleteListener {
                    // The proxy is closed after either success or failure, which lets CameraX
                    // deliver the next frame.
                    imageProxy.close()
                }
            }
        }
    }

    companion object
}
