/*
 * Builds Graph API POST requests to "me/staging_resources" that carry one image under the "file"
 * parameter, always typed as image/png. The Uri entry point sends file Uris through the File
 * variant, which opens a read-only descriptor, and attaches content Uris directly; any other Uri
 * throws. Each request is returned unsent, with the given callback attached.
 */
package staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.annotation.Keep
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

object StagingUploader {
    /**
     * Convenience method to upload an image via the Uri to server to create a StagingResource.
     */
    @Keep
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun uploadImageUri(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        // A file Uri whose path is null skips the first branch and is judged by the later checks
        // instead.
        val path = imageUri.path

        return if (Utility.isFileUri(imageUri) && path != null) {
            uploadImageFile(accessToken, File(path), callback)
        } else if (Utility.isContentUri(imageUri)) {
            // Unlike the file branch, nothing is opened here; the Uri itself goes into the
            // attachment.
            val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val bundle = Bundle(1)
            bundle.putParcelable("file", attachment)
            GraphRequest(
                accessToken,
                "me/staging_resources",
                bundle,
                HttpMethod.POST,
                callback
            )
        } else {
            // Raised as an unchecked FacebookException, not the declared FileNotFoundException.
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Convenience method to upload an image file to server to create a StagingResource.
     */
    @Keep
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun uploadImageFile(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        // Throws FileNotFoundException when the file cannot be opened, which is why both methods
        // declare it.
        val pfd: ParcelFileDescriptor = ParcelFileDescriptor.open(
            file, ParcelFileDescriptor.MODE_READ_ONLY
        )

        // The MIME type is fixed to image/png whatever format the file really has.
        val attachment = GraphRequest.ParcelableResourceWithMimeType(pfd, "image/png")
        val bundle = Bundle(1)
        bundle.putParcelable("file", attachment)

        return GraphRequest(
            accessToken,
            "me/staging_resources",
            bundle,
            HttpMethod.POST,
            callback
        )
    }
}
