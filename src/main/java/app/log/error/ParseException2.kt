/*
 * Exception that carries only a message string and no cause.
 */
package app.log.error

class ParseException2(msg: String) : Exception(msg) {}
