package com.sndnn.vmmvnv

/** One config entry: configValue is a JSON text (a VersionInfo for "version_message_info"), status 1 = in force. */
class ConfigResponse(val configValue: String?, val status: Int)
