/*
 * Checks and asks for the runtime permissions the app uses (camera, microphone, storage and media,
 * location, notifications) on behalf of one screen. Requests go out with the codes the screens
 * handle in onRequestPermissionsResult: 2 storage, 3 camera, 4 microphone, 5 location, 10 media.
 * The check* calls also note a missing permission as pending, so that requestPendingPermissions
 * asks for all of them at once. A permission the user turned down for good is remembered in the
 * app preferences (for example "CAMERA_DENIED"); the dialogs then lead to the app's system
 * settings instead of asking again. Dialog texts are translation keys.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galvivan.live.models.enums.Consts

class PermissionManager(private val context: Context) {

    private enum class Kind(val code: Int, val flag: String) {
        STORAGE(2, "STORAGE_DENIED"), CAMERA(3, "CAMERA_DENIED"), MICROPHONE(4, "AUDIO_DENIED"),
        LOCATION(5, "LOCATION_DENIED"), MEDIA(10, "MEDIA_DENIED"), NOTIFICATIONS(11, "NOTIFICATIONS_DENIED")
    }

    private val activity get() = context as? Activity
    private val prefs get() = context.getSharedPreferences(Consts.APP_ID, Context.MODE_PRIVATE)
    private val pending = LinkedHashSet<Kind>()

    private fun permissionsOf(kind: Kind): Array<String> = when (kind) {
        Kind.CAMERA -> arrayOf(Manifest.permission.CAMERA)
        Kind.MICROPHONE -> arrayOf(Manifest.permission.RECORD_AUDIO)
        Kind.LOCATION -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Kind.STORAGE, Kind.MEDIA -> when {
            Build.VERSION.SDK_INT >= 33 -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            Build.VERSION.SDK_INT >= 29 -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        Kind.NOTIFICATIONS -> if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()
    }

    private fun granted(kind: Kind) = permissionsOf(kind).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun check(kind: Kind): Boolean = granted(kind).also { if (!it) pending.add(kind) }

    // Not turned down for good: the app may still ask.
    private fun allowed(kind: Kind) = !prefs.getBoolean(kind.flag, false)

    private fun rationale(kind: Kind) = activity?.let { a ->
        permissionsOf(kind).any { ActivityCompat.shouldShowRequestPermissionRationale(a, it) }
    } ?: false

    private fun request(kind: Kind, requestCode: Int = kind.code) {
        val a = activity ?: return
        if (granted(kind)) return
        ActivityCompat.requestPermissions(a, permissionsOf(kind), requestCode)
    }

    // Asks through the activity's result registry, so that onResult runs when the user answered;
    // a denial without a rationale left means the permission was turned down for good.
    private fun requestThen(kind: Kind, onResult: (() -> Unit)?) {
        val a = activity as? ComponentActivity
        if (onResult == null || a == null) return request(kind)
        if (granted(kind)) return onResult()
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = a.activityResultRegistry.register("permission_" + kind.name + System.nanoTime(),
            ActivityResultContracts.RequestMultiplePermissions()) { results ->
            launcher.unregister()
            if (results.values.any { !it } && !rationale(kind)) setDenied(kind)
            onResult()
        }
        launcher.launch(permissionsOf(kind))
    }

    private fun setDenied(kind: Kind) = prefs.edit().putBoolean(kind.flag, true).apply()

    private fun showDialog(messageKey: String, positiveKey: String, onPositive: () -> Unit, onCancel: (() -> Unit)?) {
        val a = activity ?: return
        if (a.isFinishing) return
        AlertDialog.Builder(a)
            .setMessage(TranslatorHolder.translate(messageKey))
            .setPositiveButton(TranslatorHolder.translate(positiveKey)) { _, _ -> onPositive() }
            .setNegativeButton(TranslatorHolder.translate("permission_cancel")) { _, _ -> onCancel?.invoke() }
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }

    // Explains why the permission is needed and asks again on OK.
    private fun showRationale(kind: Kind, onCancel: (() -> Unit)?) =
        showDialog("permission_" + kind.name.lowercase() + "_rationale", "permission_ok", { request(kind) }, onCancel)

    // The permission was turned down for good: only the system settings can grant it.
    private fun showSettings(kind: Kind, onCancel: (() -> Unit)?) =
        showDialog("permission_" + kind.name.lowercase() + "_settings", "permission_settings", { openPermissionSettings() }, onCancel)

    // Asks while the app may, otherwise leads to the settings.
    private fun showAsk(kind: Kind, onCancel: (() -> Unit)?) =
        if (allowed(kind)) showRationale(kind, onCancel) else showSettings(kind, onCancel)

    private fun kindOf(name: String) = when (name.lowercase()) {
        "camera" -> Kind.CAMERA
        "microphone", "audio" -> Kind.MICROPHONE
        "location" -> Kind.LOCATION
        "storage" -> Kind.STORAGE
        "media" -> Kind.MEDIA
        "notifications" -> Kind.NOTIFICATIONS
        else -> null
    }

    fun checkCamera() = check(Kind.CAMERA)
    fun checkMicrophone() = check(Kind.MICROPHONE)
    fun checkLocation() = check(Kind.LOCATION)
    fun checkWriteStorage() = check(Kind.STORAGE)

    fun hasCameraPermission() = granted(Kind.CAMERA)
    fun hasCameraPermissionNoExe() = granted(Kind.CAMERA)
    fun hasMicrophonePermission() = granted(Kind.MICROPHONE)
    fun hasMicroPermissionNoExe() = granted(Kind.MICROPHONE)
    fun hasLocationPermissionNoExe() = granted(Kind.LOCATION)
    fun hasStoragePermission() = granted(Kind.STORAGE)
    fun hasMediaPermission() = granted(Kind.MEDIA)
    fun hasNotificationPermission() = granted(Kind.NOTIFICATIONS)
    fun areNotificationsEnabled() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun isCameraAllowed() = allowed(Kind.CAMERA)
    fun isMicrophoneAllowed() = allowed(Kind.MICROPHONE)
    fun isLocationAllowed() = allowed(Kind.LOCATION)
    fun isWriteStorageAllowed() = allowed(Kind.STORAGE)
    fun isNotificationAllowed() = allowed(Kind.NOTIFICATIONS)
    fun canRequestCameraPermission() = allowed(Kind.CAMERA)
    fun canRequestMicrophonePermission() = allowed(Kind.MICROPHONE)
    fun canRequestNotificationPermission() = allowed(Kind.NOTIFICATIONS)

    fun shouldShowCameraRationale() = rationale(Kind.CAMERA)
    fun shouldShowCameraPermissionRationale() = rationale(Kind.CAMERA)
    fun shouldShowMicrophoneRationale() = rationale(Kind.MICROPHONE)
    fun shouldShowLocationPermissionRationale() = rationale(Kind.LOCATION)
    fun shouldShowStorageRationale() = rationale(Kind.STORAGE)
    fun shouldRequestStoragePermission() = !granted(Kind.STORAGE) && allowed(Kind.STORAGE)

    fun hasPendingPermissions() = pending.isNotEmpty()

    fun clearPendingPermissions() = pending.clear()

    /** Asks for every permission noted by the check calls, with the given code or the first one's. */
    fun requestPendingPermissions(requestCode: Int? = null) {
        val a = activity ?: return
        val kinds = pending.filter { !granted(it) }
        pending.clear()
        if (kinds.isEmpty()) return
        ActivityCompat.requestPermissions(a, kinds.flatMap { permissionsOf(it).asList() }.toTypedArray(),
            requestCode ?: kinds.first().code)
    }

    fun requestCamera() = request(Kind.CAMERA)
    fun launchCameraRequest() = request(Kind.CAMERA)
    fun requestCameraPermission(onResult: (() -> Unit)? = null) = requestThen(Kind.CAMERA, onResult)
    fun requestMicrophone(onResult: (() -> Unit)? = null) = requestThen(Kind.MICROPHONE, onResult)
    fun requestMicrophonePermission(onResult: (() -> Unit)? = null) = requestThen(Kind.MICROPHONE, onResult)
    fun requestLocationPermission() = request(Kind.LOCATION)
    fun requestLocation() = request(Kind.LOCATION)
    fun requestLocationAgain() = request(Kind.LOCATION)
    fun requestStoragePermission() = request(Kind.STORAGE)
    fun requestMediaPermission() = request(Kind.MEDIA)
    fun requestPhotos() = request(Kind.MEDIA)
    fun requestPhotosAddToGallery() = request(Kind.STORAGE)

    /** Asks for storage through the screen's launcher when one is given. */
    fun requestWriteStorage(launcher: ActivityResultLauncher<String>? = null) {
        if (launcher == null) return request(Kind.STORAGE)
        permissionsOf(Kind.STORAGE).firstOrNull {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }?.let { launcher.launch(it) }
    }

    /**
     * Asks for POST_NOTIFICATIONS through the screen's launcher where the system needs it; when
     * notifications need no asking, onGranted runs at once.
     */
    fun requestNotificationPermission(launcher: ActivityResultLauncher<String>, onGranted: () -> Unit) {
        if (granted(Kind.NOTIFICATIONS)) onGranted() else launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun requestNotifications(launcher: ActivityResultLauncher<String>, onGranted: () -> Unit) =
        requestNotificationPermission(launcher, onGranted)

    fun requestPostNotifications(launcher: ActivityResultLauncher<String>, onGranted: () -> Unit) =
        requestNotificationPermission(launcher, onGranted)

    /** Remembers that the user turned the named permission down for good. */
    fun setDeniedFlag(name: String) {
        kindOf(name)?.let { setDenied(it) }
    }

    /** Forgets the turned-down marks of the permissions that were granted since, e.g. in the settings. */
    fun refreshPermissionStates() {
        val edit = prefs.edit()
        Kind.values().filter { granted(it) }.forEach { edit.remove(it.flag) }
        edit.apply()
    }

    /** After the camera was refused: marks it when no rationale is left, so the settings are offered next time. */
    fun handleCameraDenied() {
        if (!rationale(Kind.CAMERA)) setDenied(Kind.CAMERA)
    }

    /** Opens the app's page in the system settings. */
    fun openPermissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun showSettingsDialog(onCancel: (() -> Unit)? = null) =
        showDialog("permission_notifications_settings", "permission_settings", { openPermissionSettings() }, onCancel)

    fun showPermissionRequest() = showDialog("permission_live_rationale", "permission_ok", {
        pending.addAll(listOf(Kind.CAMERA, Kind.MICROPHONE, Kind.LOCATION))
        requestPendingPermissions()
    }, null)

    fun showPermissionRationale() = showRationale(Kind.NOTIFICATIONS, null)
    fun showPermissionDeniedDialog(name: String) = kindOf(name)?.let { showSettings(it, null) }
    fun showProhibitedDialog(onDismiss: () -> Unit = {}) = showSettings(Kind.MICROPHONE, onDismiss)

    fun showCameraRationale(onCancel: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) =
        showRationale(Kind.CAMERA) { onCancel?.invoke(); onDismiss?.invoke() }
    fun showCameraDialog(onCancel: (() -> Unit)? = null) = showAsk(Kind.CAMERA, onCancel)
    fun showCameraPermissionDialog(onCancel: () -> Unit) = showAsk(Kind.CAMERA, onCancel)
    fun showCameraPermissionPrompt() = showAsk(Kind.CAMERA, null)
    fun showCameraDenied(onCancel: () -> Unit) = showSettings(Kind.CAMERA, onCancel)
    fun showCameraProhibitedDialog(onCancel: () -> Unit) = showSettings(Kind.CAMERA, onCancel)
    fun showCameraSettingsDialog() = showSettings(Kind.CAMERA, null)
    fun showCameraSettingsPrompt() = showSettings(Kind.CAMERA, null)

    fun showMicrophoneRationale(onCancel: () -> Unit = {}) = showRationale(Kind.MICROPHONE, onCancel)
    fun showMicrophoneDialog() = showAsk(Kind.MICROPHONE, null)
    fun showMicrophonePermissionDialog(onCancel: () -> Unit) = showAsk(Kind.MICROPHONE, onCancel)
    fun showSecondMicrophoneDialog() = showSettings(Kind.MICROPHONE, null)

    fun showLocationRationale() = showRationale(Kind.LOCATION, null)
    fun showLocationDialog() = showAsk(Kind.LOCATION, null)

    fun showStorageRationale() = showRationale(Kind.STORAGE, null)
    fun showStorageSettingsDialog() = showSettings(Kind.STORAGE, null)

    fun showNotificationPermissionDialog(onCancel: () -> Unit) = showAsk(Kind.NOTIFICATIONS, onCancel)
}
