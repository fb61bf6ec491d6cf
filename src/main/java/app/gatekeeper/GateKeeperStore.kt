/*
 * Holds gate keeper flags per app id in memory; each save replaces that app's whole set, and the
 * last entry wins for a repeated name.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Null means the app was never saved; an empty save yields an empty list.
        return gateKeepersByApp[appId]?.map { it.value }
    }

    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepersMap = ConcurrentHashMap<String, GateKeeper>().apply {
            gateKeeperList.forEach { gateKeeper ->
                put(gateKeeper.name, gateKeeper)
            }
        }
        gateKeepersByApp[appId] = gateKeepersMap
    }
}
