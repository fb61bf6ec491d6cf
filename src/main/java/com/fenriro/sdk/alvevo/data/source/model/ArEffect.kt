/*
 * One AR effect as the effects database (table ArEffect) and the effect lists keep it: a mask or a
 * colour LUT with its name, the path or URL of its files, a preview, the server's eTag and its
 * type id (1001 masks, 1000 LUTs). ArEffectDaoImpl builds it empty and fills it through the setters.
 */
package com.fenriro.sdk.alvevo.data.source.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ArEffect")
data class ArEffect(
    @PrimaryKey
    var id: Int = 0,
    var name: String = "",
    var uri: String? = null,
    var preview: String? = null,
    var eTag: String? = null,
    var typeId: Int = 0,
    var arType: String? = null,
)
