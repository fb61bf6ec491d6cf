/*
 * Helpers for decoding, classifying and saving images from Android resources and content URIs.
 * calculateInSampleSize feeds decodeSampledBitmapFromResource, which decodes a resource twice:
 * once for bounds only, then scaled. checkIfGif first checks the URI text and otherwise resolves a
 * file path through getPathFromUri and decodes that file. isImagePath classifies a path string,
 * and saveBitmap writes a bitmap as JPEG to a URI's path.
 */
package app.ads

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Movie
import android.graphics.drawable.AnimatedImageDrawable
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class BitmapUtils2 {

    companion object {
        /**
         * Reads the outWidth and outHeight left in options by a bounds-only decode, and returns 1
         * when the image already fits. Otherwise it starts from the smaller rounded size ratio and
         * raises it until the sampled pixel count is at most twice the requested count. The factor
         * can be any integer, not only a power of two.
         */
        fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {

                // For a 4000x3000 image and a 1000x1000 request these are 3 and 4, so inSampleSize
                // starts at 3.
                val halfHeight: Int = Math.round(height.toFloat() / reqHeight.toFloat())
                val halfWidth: Int = Math.round(width.toFloat() / reqWidth.toFloat())

                // Choose the smallest ratio as inSampleSize value, this will guarantee
                // a final image with both dimensions larger than or equal to the
                // requested height and width.
                inSampleSize = if (halfHeight < halfWidth) halfHeight else halfWidth

                // This offers some additional logic in case the image has a strange
                // aspect ratio. For example, a panorama may have a much larger
                // width than height. In these cases the total pixels might still
                // end up being too large to fit into the memory allocated to 
                // the activity. 
                val totalPixels = width * height.toFloat()

                // Anything more than 2x the requested pixels we'll sample down
                // further.
                val totalReqPixelsCap = reqWidth * reqHeight * 2.toFloat()

                // In that example 12,000,000 / 9 is about 1,333,333, under the 2,000,000 cap, so
                // the factor stays 3. A 12000x1000 panorama starts at 1 and climbs to 3, because
                // 12,000,000 / 4 is still over the cap.
                while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
                    inSampleSize++
                }
            }
            return inSampleSize
        }

        /**
         * The result comes from the URI text alone when it contains one of the listed extensions.
         * Otherwise the file at the resolved path is decoded on Dispatchers.Default. withTimeout
         * caps the wait at 2500 ms and throws TimeoutCancellationException to the caller when that
         * is exceeded.
         */
        suspend fun checkIfGif(appCompatActivity: FragmentActivity,uriPath: Uri):Boolean?{
            var loading : Boolean? = null
            withTimeout(2500L) {
                loading = suspendCancellableCoroutine { continuation ->
                    try {
                        // Matching is by substring, so .gif anywhere in the URI wins over the
                        // later image extensions.
                        if(uriPath.toString().contains(".gif")){
                            continuation.resume(true)
                            return@suspendCancellableCoroutine
                        }else if(uriPath.toString().contains(".jpg") || uriPath.toString().contains(".png") || uriPath.toString().contains(".jpeg")){
                            continuation.resume(false)
                            return@suspendCancellableCoroutine
                        }
                        val path = getPathFromUri(appCompatActivity, uriPath)
                        val file = File(path)
                        CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {

                            // ImageDecoder and AnimatedImageDrawable exist only from API 28, so
                            // older devices use Movie, where a non-null result counts as a GIF.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {   //Android SDK version >= P

                                val source = ImageDecoder.createSource(file)
                                val drawableObject = ImageDecoder.decodeDrawable(source)
                                if (drawableObject is AnimatedImageDrawable) {
                                    continuation.resume(true)
                                } else {
                                    continuation.resume(false)
                                }
                            } else { //For Android SDK < P
                                val movie = FileInputStream(file).use { fileInputStream ->
                                    Movie.decodeStream(fileInputStream)
                                }
                                continuation.resume(movie != null)

                            }
                        }
                    }
                    catch(e:Throwable){
                        Log.e("hello",e.message.toString())
                        continuation.resume(false)
                    }
                }
            }
            return loading
        }

        fun decodeSampledBitmapFromResource(
            res: Resources,
            resId: Int,
            reqWidth: Int,
            reqHeight: Int
        ): Bitmap {

            // First decode with inJustDecodeBounds=true to check dimensions
            return BitmapFactory.Options().run {
                // The bounds-only decode fills outWidth and outHeight without allocating pixels,
                // and calculateInSampleSize reads them next.
                inJustDecodeBounds = true
                BitmapFactory.decodeResource(res, resId, this)

                // Calculate inSampleSize
                inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                inJustDecodeBounds = false

                BitmapFactory.decodeResource(res, resId, this)
            }
        }


        /**
         * Expects a document ID of the form type:id, for example image:42, and reads MediaStore's
         * _data column for row 42. It returns "" when no row matches. Any exception, such as a
         * missing colon or a null cursor, falls to LiveUtils.getPathFromUri, and "" is returned
         * when that gives null or uriPath is null.
         */
        fun getPathFromUri(appCompatActivity: Context, uriPath: Uri?): String {
            try {
                val wholeID = DocumentsContract.getDocumentId(uriPath);

                // Split at colon, use second item in the array
                val id = wholeID.split(":").get(1);

                val column = "_data"
                val sel = MediaStore.Images.Media._ID + "=?";
                val projection = arrayOf(column)
                val cursor: Cursor? = appCompatActivity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    sel, arrayOf(id), null)

                var path = ""
                val columnIndex: Int = cursor!!.getColumnIndex(projection[0])
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex)
                    }
                } finally {
                    cursor.close()
                }
                return path;

            } catch (e: Exception) {
                if(uriPath!=null){
                    val realPath = Util.getRealPathFromURIV2(appCompatActivity, uriPath)
                    realPath?.let {
                        return it
                    }
                }
                return ""
            }
        }

        /**
         * A null path gives false. Any path containing image, such as a MediaStore images URI,
         * gives true; otherwise one of the listed extensions must appear somewhere in the string.
         */
        fun isImagePath(path: String?): Boolean {
            if(path == null){
                return false
            }
            return if(path.contains("image")){
                true
            }else path.contains(".jpeg") || path.contains(".jpg") || path.contains(".png") || path.contains(
                ".gif")
        }

        /**
         * Synchronized on the companion object, so concurrent saves run one at a time. It opens
         * uri.path directly as a file and writes JPEG at quality 100. Failures are only logged.
         */
        @Synchronized
        fun saveBitmap(bmp: Bitmap, uri: Uri) {
            val fos: FileOutputStream = try {
                FileOutputStream(uri.path!!)
            } catch (e: Exception) {
                Log.d(Companion::class.java.getName(), "Error saving image")
                // Returning here skips compress and close, since no stream was opened.
                return
            }
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            } catch (e: Exception) {
                Log.d(Companion::class.java.getName(), "Error saving image")
            } finally {
                try {
                    fos.close()
                } catch (e: IOException) {
                    Log.d(Companion::class.java.getName(), "Error saving image")
                }
            }
        }


    }


}
