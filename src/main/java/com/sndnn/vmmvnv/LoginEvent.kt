package com.sndnn.vmmvnv

/** Posted on EventBus after a login. */
class LoginEvent(val message: String)
