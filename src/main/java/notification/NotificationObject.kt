/*
 * Holds one notification's fields, all nullable with empty-string or null defaults; only alert and
 * header can be reassigned after construction.
 */
package notification

import java.util.Calendar

class NotificationObject(val id: String? = "",
                         var alert: String? = "",
                         val chatId: String? = "",
                         val groupName: String? = "",
                         var header: String? = "",
                         val picture: String? = "",
                         val time: Calendar? = null) {

    // Equality is decided by the id alone
    override fun equals(other: Any?): Boolean {
        // A null argument yields false, and two objects whose ids are both null count as equal.
        return other is NotificationObject && this.id == other.id
    }

    /**
     * Hashes the id alone, as equality is decided by the id;
     * a null id gives 0.
     */
    override fun hashCode() = id?.hashCode() ?: 0

    override fun toString(): String {
        return "NotificationObject(id=$id, alert=$alert, chatId=$chatId, groupName=$groupName, header=$header, picture=$picture, time=$time)"
    }

}
