/*
 * Severity levels; declaration order DEBUG, INFO, ERROR sets how they compare.
 */
package app.log

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR
}
