/*
 * Exception that carries only a message string and no cause.
 */
package app.log.error

class ConfigException(msg: String) : Exception(msg) {}
