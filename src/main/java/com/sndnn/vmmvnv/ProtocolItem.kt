package com.sndnn.vmmvnv

/** One agreement text: configKey such as "user_agreement", configValue the text. */
class ProtocolItem(val configKey: String?, val configValue: String?)
