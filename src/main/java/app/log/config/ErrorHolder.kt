package app.log.config

import app.log.error.FallbackException as Config

object ErrorHolder {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fallbackError: Config
}
