package app.log

/**
 * minLevel ERROR only affects isLoggable; log drops messages at every level.
 */
class ErrorLogger : Logger(LogLevel.ERROR) {

    // Discards every message
    override fun log(level: LogLevel, msg: String) {
    }

}
