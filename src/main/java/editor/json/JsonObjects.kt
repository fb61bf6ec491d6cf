/*
 * JSON helpers for the licence token: the object under a key, or null when the key is missing or
 * holds no object.
 */
package editor.json

import org.json.JSONObject

object JsonObjects {
    @JvmStatic
    fun optObject(json: JSONObject, key: String): JSONObject? = json.optJSONObject(key)
}
