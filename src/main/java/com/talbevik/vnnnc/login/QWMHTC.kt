package com.talbevik.vnnnc.login

/** The login screen under the name Permission.kt opens it by. */
typealias QWMHTC = LoginActivity
