/*
 * A plain mutable holder of integer counters and one text field, all defaulting to zero or empty
 * so it can be created without arguments and filled in later.
 */
package com.galvivan.live.models

class TagCounters {
    var dateCreated: Int = 0
    var dateUpdated: Int = 0
    var usersCount: Int = 0
    var imageCount: Int = 0
    var recordCount: Int = 0
    var totalFeed: Int = 0
    var liveCount: Int = 0
    var privateGroupCount: Int = 0
    var publicGroupCount: Int = 0
    var paidImageCount: Int = 0
    var paidRecordCount: Int = 0
    var totalCount: Int = 0
    var totalImages: Int = 0
    var totalRecordings: Int = 0
    var text: String = ""
}
