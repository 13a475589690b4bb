package app.log.config

import app.log.Config

object ErrorHolder {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fallbackError: Config
}
