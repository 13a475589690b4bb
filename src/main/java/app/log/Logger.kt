/*
 * Base logger whose debug and info calls forward to the log method each subclass implements.
 */
package app.log

abstract class Logger(var minLevel: LogLevel) {

    /**
     * Uses enum order: with minLevel INFO, INFO and ERROR pass but DEBUG does not.
     */
    fun isLoggable(lvl: LogLevel): Boolean = minLevel <= lvl

    abstract fun log(level: LogLevel, msg: String)
    fun debug(msg: String) = log(LogLevel.DEBUG, msg)
    fun info(msg: String) = log(LogLevel.INFO, msg)

}
