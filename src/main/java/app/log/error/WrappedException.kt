/*
 * Exception that keeps the given parent exception as its cause, beside the message.
 */
package app.log.error

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent) {}
