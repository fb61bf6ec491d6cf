/*
 * Downloads effect archives and the effect list through EffectsApi on the given dispatcher,
 * turning every outcome into a Resource instead of throwing. getEffectData checks free space,
 * saves the archive as a zip in the effects directory, unzips it and always deletes the zip. HttpException
 * failures are mapped by code to status or server exceptions. getEffectsList reads the lazy cloud
 * URL and maps each entry with EffectMapper.
 */
package app.effects.api

import android.os.StatFs
import android.util.Log

import ar.quabetra.ArResourceManager

import app.effects.NotEnoughSpaceException
import app.effects.ServerErrorException
import app.effects.StatusCodeException
import app.effects.data.EffectMapper
import app.data.Resource
import app.effects.util.ResIds
import app.effects.util.ZipHelper

import com.fenriro.sdk.alvevo.data.source.model.ArEffect

import java.io.File
import java.io.InputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

import okhttp3.ResponseBody

class EffectsRemoteDataSource(
    private val effectsApi: EffectsApi,
    private val arEffectsCloudUrl: Lazy<String>,
    private val arEffectsResourceManager: ArResourceManager,
    private val ioDispatcher: CoroutineDispatcher
) {


    companion object {
        private const val TAG = "EffectsRemoteDataSource"
    }

    /**
     * @return error if has error, string path to extracted zip
     */
    suspend fun getEffectData(effectName: String): Resource<String> {
        return withContext(ioDispatcher) {
            try {
                val responseBody = effectsApi.downloadArchive(effectName)
                val statFs = StatFs(arEffectsResourceManager.getEffectsDir().path)
                val availableBytes = statFs.availableBytes
                // Requires three times the archive size in free space
                if (responseBody.contentLength() * 3  > availableBytes) {
                    // For example, a 10 MB archive with 25 MB free fails because 30 > 25. An
                    // unknown length of -1 makes the product negative, so the check passes.
                    responseBody.close()
                    throw NotEnoughSpaceException()
                }
                // Whatever writeEffectToMemory returns, success or error, becomes this method's
                // result. The file name comes from ResIds.getName, not the raw effectName.
                writeEffectToMemory(responseBody, ResIds.getName(effectName))
            } catch (httpE: HttpException) {
                Log.w(TAG, httpE)
                val code = httpE.code()
                // Codes 400 to 415 become StatusCodeException and 500 to 505 become
                // ServerErrorException. Any other code, such as 416, keeps the original HttpException.
                val requestException = when (code) {
                    in 400 until 416 -> {
                        StatusCodeException(httpE.code())
                    }
                    in 500 until 506 -> {
                        ServerErrorException(httpE.code())
                    }
                    else -> httpE
                }
                Resource.Error(requestException)
            } catch (ex: Exception) {
                Log.w(TAG, ex)
                Resource.Error(ex)
            }
        }
    }

    suspend fun getEffectsList(): Resource<List<ArEffect>> {
        return withContext(ioDispatcher) {
            try {
                // Reading the lazy URL here means any failure computing it is caught below like a
                // network error.
                val cloudUrl = arEffectsCloudUrl.value
                val responseModel = effectsApi.fetchEffects(cloudUrl)
                val arEffects = responseModel.effects.map { EffectMapper.toArEffect(it) }
                Resource.Success(arEffects)

            } catch (ex: Exception) {
                Log.w(TAG, ex)
                Resource.Error<List<ArEffect>>(ex)
            }
        }
    }

    /**
     * @return success with path string to new effect, else - error
     */
    private suspend fun writeEffectToMemory(
        responseBody: ResponseBody,
        name: String
    ): Resource<String> {
        return withContext(ioDispatcher) {
            val file = File("${arEffectsResourceManager.getEffectsDir()}/$name.zip")
            try {
                saveToFile(responseBody.byteStream(), file)
                val extractedEffect = ZipHelper.unzip(file)
                Resource.Success(extractedEffect.toString())
            } catch (ex: Exception) {
                Log.w(TAG, ex)
                Resource.Error<String>(ex)
            } finally {
                // This runs on success and failure, so the zip is removed even if unzip throws and
                // only the extracted output stays.
                file.delete()
            }
        }
    }

    private suspend fun saveToFile(body: InputStream, destinationFile: File) {
        withContext(ioDispatcher) {
            // Nested use closes both the response stream and the file stream even when copying
            // fails.
            body.use { input ->
                destinationFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }
    }
}
