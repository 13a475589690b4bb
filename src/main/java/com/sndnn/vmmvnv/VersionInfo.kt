package com.sndnn.vmmvnv

/** Parsed from ConfigResponse.configValue. */
class VersionInfo(
    var versionId: String?,
    var versionBody: String?,
    var downloadUrl: String?,
    var mustUpdate: Boolean?
)
