package com.sndnn.vmmvnv

/** JSON body of feedback/add.json. feedbackType: 1 suggestion, 2 complaint, 3 fault, 99 other, 11 report. */
class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
