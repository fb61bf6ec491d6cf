/*
 * Holds one nullable levels config in memory. ensureConfigLoaded fetches it in the background only
 * while none is held, and setConfig replaces it directly.
 */
package app.live.broadcast

import app.repositories.LiveRepository
import com.galvivan.live.live_elements.entities.livelevelsconfig.LiveLevelsConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LiveLevelsConfigManager {

    private var levelsConfig: LiveLevelsConfig? = null

    private fun fetchConfigFile() {
        GlobalScope.launch {
            val apiResponse = LiveRepository().liveLevelsConfig()

            // The first response only decides whether to go on. The stored value comes from a
            // second request and can be null.
            if (apiResponse != null && apiResponse.isSuccess) {
                val levelsConfigResponse = LiveRepository().liveLevelsConfig()
                val levelsConfigDTO = levelsConfigResponse?.value

                levelsConfig = levelsConfigDTO
            }
        }
    }

    fun getConfig(): LiveLevelsConfig? {
        return levelsConfig
    }

    /**
     * If a range with status 2 has description "Gold", the result is "Gold". With no match or no
     * config the result is "2". Null ranges throw.
     */
    fun getStatusDescription(status: Int): String {
        levelsConfig?.let { levelsConfig ->
            for (range in levelsConfig.broadcasterLevelsConfig!!.ranges!!) {
                if (range.status == status) {
                    return range.description!!
                }
            }
        }
        return status.toString()
    }

    /**
     * Calls made before a fetch finishes each start another fetch.
     */
    fun ensureConfigLoaded() {
        if (levelsConfig == null) {
            fetchConfigFile()
        }
    }

    fun setConfig(config: LiveLevelsConfig?) {
        levelsConfig = config
    }
}
