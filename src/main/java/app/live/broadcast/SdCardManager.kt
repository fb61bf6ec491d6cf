/*
 * Works out every on-disk location the app uses from one base directory: images, media, serialized
 * objects and the database. It creates the folders those locations need, then reads and writes
 * files there. Construction runs initPaths before init, so every path field is set before
 * createDirectories uses it, and callers reach the object only through getInstance. File getters
 * wrap a fixed path, or a directory plus an id and extension; save methods encode a Bitmap as JPEG
 * at quality 100; list methods return absolute paths oldest-first. I/O failures are swallowed,
 * with stack traces printed only when Util.isDebug() is true.
 */
package app.live.broadcast

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.mLogger
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

/**
 * The constructor is private, so getInstance is the only way to build one; the context is used
 * only during construction to resolve directories and is not kept in a field.
 */
class SdCardManager private constructor(context: Context) {

    /**
     * Root of every other path here; it stays empty until initPaths runs, and anything built from
     * it before then would point at the filesystem root.
     */
    @JvmField
    var internalPath = ""
    /**
     * Absolute path of the external files directory, or empty when there is none; no other path in
     * this class is built from it.
     */
    @JvmField
    var externalPath = ""

    @JvmField
    var userPicPath = ""

    private var tempBroadcastImagePath = ""
    private var defaultBroadcastImagePath = ""
    private var lastBroadcastImagePath = ""
    private var themeBroadcastImagePath = ""


    private var tempImagePath = ""
    @JvmField
    var customChatBgPath = ""

    private var customPollImagePath = ""

    private var sharePicPath = ""
    private var shareVideoPath = ""
    private var shareAudioPath = ""


    private var chatsPicturesDir = ""
    /**
     * Built from messagePicturesSuffix when initPaths runs, so changing the suffix later does not
     * move this directory.
     */
    @JvmField
    var messagePicturesDir = ""

    private var thumbnailsDir = ""


    private var tempDir = ""
    private var videoDir = ""
    @JvmField
    var compressedVideoDir = ""
    private var audioDir = ""
    private var liveVideoDir = ""


    @JvmField
    var groupImagePath = ""
    private var idImagePath = ""

    @JvmField
    var groupImageCoverPath = ""
    private var liveImageCoverPath = ""


    private var appModelDir = ""

    private var langFilePath = ""
    private var categoriesFilePath = ""
    private var subCategoriesFilePath = ""

    private var configFilePath = ""

    private var databasePath = ""

    companion object {

        /**
         * Created once on the first getInstance call and reused afterwards.
         */
        @Volatile
        private var instance: SdCardManager? = null


        /**
         * Appended to the video directory, so the share video and share audio files both sit in
         * media/video.
         */
        private var shareVideoSuffix = "/share_vid.mp4"
        private var shareAudioSuffix = "/share_aud.m4a"

        /**
         * Read both by initPaths and by createDirectories, so the two agree on the message
         * pictures folder.
         */
        @JvmField
        var messagePicturesSuffix = "/message_pictures"

        /**
         * The outer null check skips locking once the object exists; the inner check stops two
         * threads that both passed the outer check from each building an instance. Only the first
         * caller's context is used.
         */
        @JvmStatic
        fun getInstance(context: Context): SdCardManager {
            if (instance == null) {
                synchronized(SdCardManager::class.java) {
                    if (instance == null)
                        instance = SdCardManager(context)
                }
            }

            // In debug builds the base path is logged on every call, not only on creation.
            if (Util.isDebug()) {
                mLogger.printInfo("SDCardManager INTERNAL_SDCARD_PATH", instance!!.internalPath)
            }
            return instance!!
        }

        // Other callers name getInstance so.
        @JvmStatic fun obtain(context: Context) = getInstance(context)
        @JvmStatic fun from(context: Context) = getInstance(context)
        @JvmStatic fun forContext(context: Context) = getInstance(context)

        fun getShareVideoSuffix(): String =
            shareVideoSuffix

    }

    /**
     * Example: if getExternalFilesDir(null) is /storage/emulated/0/Android/data/pkg/files,
     * internalPath becomes /storage/emulated/0/Android/data/pkg, and userPicPath becomes that plus
     * /images/user_pic.jpg.
     */
    private fun initPaths(context: Context) {
        val extDir = context.getExternalFilesDir(null)

        // Uses the parent of the external app files directory when one exists, otherwise the
        // parent of the internal filesDir.
        internalPath =
            if (extDir != null)
                (context.getExternalFilesDir(null)?.parentFile?.path ?: "")
            else
                context.filesDir.parentFile.path

        externalPath = context.getExternalFilesDir(null)?.absolutePath ?: ""

        userPicPath = "$internalPath/images/user_pic.jpg"

        tempBroadcastImagePath = "$internalPath/images/temp_broadcast_image.jpg"

        defaultBroadcastImagePath = "$internalPath/images/default_broadcast_image.jpg"

        lastBroadcastImagePath = "$internalPath/images/last_broadcast_image.jpg"
        themeBroadcastImagePath = "$internalPath/images/theme_broadcast_image.jpg"
        tempImagePath = "$internalPath/images/temp.jpg"
        customChatBgPath = "$internalPath/TruffleLive/custom_chat_bg.jpg"
        customPollImagePath = "$internalPath/TruffleLive/custom_poll_img.jpg"
        sharePicPath = "$internalPath/images/share_pic.jpg"

        // Because this shares media/video with videoDir, listVideoFiles also returns share_vid.mp4
        // and share_aud.m4a.
        shareVideoPath = "$internalPath/media/video" +
            shareVideoSuffix
        shareAudioPath = "$internalPath/media/video" +
            shareAudioSuffix
        chatsPicturesDir = "$internalPath/images/chats_pictures"
        messagePicturesDir = "$internalPath/images" +
            messagePicturesSuffix
        thumbnailsDir = "$internalPath/images/thumbnails"
        tempDir = "$internalPath/temp"
        videoDir = "$internalPath/media/video"
        compressedVideoDir = "$internalPath/media/compressed_video"
        audioDir = "$internalPath/media/audio"
        // Live videos use the same directory as message videos, so a live id and a message id with
        // the same text map to the same file.
        liveVideoDir = "$internalPath/media/video"
        groupImagePath = "$internalPath/images/chats_pictures/group_img.jpg"
        idImagePath = "$internalPath/images/chats_pictures/id_img.jpg"
        groupImageCoverPath = "$internalPath/images/chats_pictures/group_img_cvr.jpg"
        liveImageCoverPath = "$internalPath/images/chats_pictures/live_img_cvr.jpg"
        appModelDir = "$internalPath/objects/appModel"
        langFilePath = "$internalPath/objects/lang.dat"
        categoriesFilePath = "$internalPath/objects/cat.dat"
        subCategoriesFilePath = "$internalPath/objects/sub_cat.dat"
        configFilePath = "$internalPath/objects/config_file.dat"
        databasePath = "$internalPath/db/truffle.db"
    }

    private fun init() {
        createDirectories()
    }

    /**
     * mkdirs creates any missing parents and does nothing for folders that already exist, so
     * calling this again is harmless. Because it is public, callers can recreate the tree after
     * its folders are removed.
     */
    fun createDirectories() {
        File("$internalPath/images/").mkdirs()
        File("$internalPath/TruffleLive/").mkdirs()
        File("$internalPath/media/video/").mkdirs()
        File("$internalPath/media/compressed_video/").mkdirs()
        File("$internalPath/images/thumbnails/").mkdirs()
        File("$internalPath/temp/").mkdirs()
        File("$internalPath/media/").mkdirs()
        File("$internalPath/media/audio/").mkdirs()
        File("$internalPath/images/chats_pictures/").mkdirs()
        File("$internalPath/images$messagePicturesSuffix/").mkdirs()
        File("$internalPath/objects/").mkdirs()
        File("$internalPath/db/").mkdirs()

        File(messagePicturesDir).mkdirs()
        File(chatsPicturesDir).mkdirs()
        File(audioDir).mkdirs()
        File(liveVideoDir).mkdirs()
        File(appModelDir).mkdirs()


        // The parent here is the images folder, already created above; the call is a no-op once it
        // exists.
        File(userPicPath).parentFile.mkdirs()
        File(sharePicPath).parentFile.mkdirs()
    }


    ///////////// Methods ///////////////////////////////////////
    @Synchronized
    fun getUserPicFile() = File(userPicPath)

    fun clearUserPicCache() {
        MemoryCacheUtils.removeFromCache(
            userPicPath, ImageLoader.getInstance()
            .getMemoryCache()
        )
        DiskCacheUtils.removeFromCache(
            userPicPath,
            ImageLoader.getInstance()
            .getDiskCache()
        )

        MemoryCacheUtils.removeFromCache(
            "file://$userPicPath",
            ImageLoader.getInstance()
            .getMemoryCache()
        )
        DiskCacheUtils.removeFromCache(
            "file://$userPicPath",
            ImageLoader.getInstance()
            .getDiskCache()
        )

    }


    @Synchronized
    fun getTempBroadcastImageFile() = File(tempBroadcastImagePath)

    /**
     * Points to temp/temp.jpg, not tempImagePath under images, which matches where saveTempBitmap
     * writes.
     */
    @Synchronized
    fun getTempImageFile() = File("$tempDir/temp.jpg")


    @Synchronized
    fun getCustomChatBgFile() = File(customChatBgPath)

    @Synchronized
    fun getCustomPollImageFile() = File(customPollImagePath)

    @Synchronized
    fun getSharePicFile() = File(sharePicPath)

    @Synchronized
    fun getShareVideoFile() = File(shareVideoPath)

    @Synchronized
    fun getShareAudioFile() = File(shareAudioPath)


    /**
     * A null path makes the File constructor throw, and that exception is caught. A missing file
     * is skipped, and the result of delete is ignored, so callers never learn whether removal
     * happened.
     */
    @Synchronized
    fun deleteFile(filePath: String?) {
        try {
            val f = File(filePath)
            if (f.exists()) f.delete()

        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        }
    }

    @Synchronized
    fun getGroupImageFile() = File(groupImagePath)

    @Synchronized
    fun getIdImageFile() = File(idImagePath)


    fun getThemeBroadcastImagePath(): String {
        return themeBroadcastImagePath
    }

    fun getIdImagePath(): String {
        return idImagePath
    }

    fun getDefaultBroadcastImagePath(): String {
        return defaultBroadcastImagePath
    }

    fun getTempBroadcastImagePath(): String {
        return tempBroadcastImagePath
    }

    fun getShareVideoPath() = shareVideoPath

    fun getCustomPollImagePath(): String {
        return customPollImagePath
    }

    fun getLastBroadcastImagePath(): String {
        return lastBroadcastImagePath
    }

    fun getDatabasePath(): String {
        return databasePath
    }

    /** The folder that holds the database file, and removal of a folder with everything in it. */
    val databaseFolder: String get() = File(databasePath).parent.orEmpty()
    fun deleteFolder(path: String) = File(path).deleteRecursively()
    /** The folder for temporary copies (temp/ under the app's files). */
    val tempDirectory: String get() = tempDir

    /**
     * Returns null when the file is absent or when opening or deserializing it fails with the
     * caught exceptions; otherwise returns the map written by whatever serialized config_file.dat.
     */
    fun readConfigMap(): Map<String, ArrayList<String>>? {
        var configMap: HashMap<String, ArrayList<String>>? = null
        try {
            val f = File(configFilePath)
            if (f.exists()) {
                val inputStream =
                    FileInputStream(
                configFilePath)
                configMap = inputStream.use {
                    ObjectInputStream(it).readObject() as HashMap<String, ArrayList<String>>
                }
            }

            return configMap
        } catch (e: FileNotFoundException) {
            if (Util.isDebug())
                e.printStackTrace()
        } catch (e: IOException) {
            if (Util.isDebug())
                e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            if (Util.isDebug())
                e.printStackTrace()
        }
        return null

    }

    /**
     * listFiles returns null when the folder is missing or is not a directory, and the result is
     * then an empty list. Example: files modified at 300, 100 and 200 come back in the order 100,
     * 200, 300.
     */
    fun listMessagePictures(): ArrayList<String> {
        val list = ArrayList<String>()

        val files = File(messagePicturesDir).listFiles()

        // oldest first
        val modifiedAscComparator = {
                f1: File,
                f2: File ->
            f1.lastModified().compareTo(f2.lastModified())
        }
        if (files != null) Arrays.sort(files, modifiedAscComparator)
        files?.forEach {
            list.add(it.absolutePath)
        }
        return list
    }

    /**
     * Collections.sort is stable, so files with equal modification times keep their listing order.
     */
    fun listVideoFiles(): ArrayList<String> {
        val list = ArrayList<String>()

        val filesTemp = File(videoDir).listFiles()
        val filesForChat = File(videoDir).listFiles()
        val files = ArrayList<File>()

        if (filesTemp != null) files.addAll(Arrays.asList(*filesTemp))
        if (filesForChat != null) files.addAll(filesForChat.filterNot { files.contains(it) })

        // oldest first
        val modifiedAscComparator = {
                f1: File,
                f2: File ->
            f1.lastModified().compareTo(f2.lastModified())
        }
        Collections.sort(files, modifiedAscComparator)
        files.forEach {
            list.add(it.absolutePath)
        }

        return list
    }

    /**
     * The id is used verbatim as the file name: messageId "42" gives videoDir/42.mp4. The file may
     * not exist yet.
     */
    @Synchronized
    fun getMessageVideoFile(messageId: String) = File("$videoDir/$messageId.mp4")


    @Synchronized
    fun getCompressedVideoFile(messageId: String) = File("$compressedVideoDir/$messageId.mp4")

    @Synchronized
    fun getLiveVideoFile(liveId: String) = File("$liveVideoDir/$liveId.mp4")

    @Synchronized
    fun getAudioFile(messageId: String) = File("$audioDir/$messageId.m4a")

    fun loadCustomChatBackground(context: Context?) : Bitmap? =
        BitmapUtils.decodeSampledBitmap(context, Uri.parse("file://$customChatBgPath"))

    @Synchronized
    fun getMessagePictureFile(messageId: String) = File("$messagePicturesDir/$messageId.jpg")

    /**
     * The link string becomes the file name with no extension added, matching what
     * saveMessagePictureLink writes.
     */
    @Synchronized
    fun getMessagePictureFileByLink(link: String) = File("$messagePicturesDir/$link")

    @Synchronized
    fun getThumbnailFile(messageId: String) = File("$thumbnailsDir/$messageId.jpg")

    // Save File ///////////////////////////////////////////////
    @Synchronized
    fun saveBitmapToUri(bmp: Bitmap?, uri: Uri) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(uri.path)
            bmp?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                if (Util.isDebug()) e.printStackTrace()
            }
        }
    }

    // save message picture
    @Synchronized
    fun saveMessagePicture(bmp: Bitmap, messageId: String) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream("$messagePicturesDir/$messageId.jpg")
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                if (Util.isDebug()) e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun saveMessagePictureLink(bmp: Bitmap?, link: String) {
        File("$messagePicturesDir/$link")

        var out: FileOutputStream? = null
        try {
            out = FileOutputStream("$messagePicturesDir/$link")
            bmp?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                if (Util.isDebug()) e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun saveBitmapToPath(bmp: Bitmap?, path: String?) {
        File(path)

        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(path)
            bmp?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                if (Util.isDebug()) e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun saveTempBitmap(bmp: Bitmap) {
        File("$tempDir/temp.jpg")
        File("$tempDir/temp.jpg")

        var out: FileOutputStream? = null
        try {
            out = FileOutputStream("$tempDir/temp.jpg")
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                if (Util.isDebug()) e.printStackTrace()
            }
        }
    }

    // save user picture
    @Synchronized
    fun saveUserPicture(bmp: Bitmap?) {
        clearUserPicCache()
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(userPicPath)
            bmp?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            if (Util.isDebug()) e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                if (Util.isDebug()) e.printStackTrace()
            }
        }
    }


    /**
     * Runs after the property initializers, so the empty-string defaults are replaced first.
     * initPaths must come before init, because createDirectories builds its folders from those
     * paths.
     */
    init {
        initPaths(context)
        init()
    }
}
