package com.sndnn.vmmvnv

/** JSON body of configInfo/list.json. */
class VersionRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
