/*
 * One reason a user can give when reporting content or a user, as the server lists them: the id
 * sent back with the report and the text shown in the list.
 */
package com.galvivan.live.models

data class ReportReason(
    var id: Int = 0,
    var reason: String? = null
)
