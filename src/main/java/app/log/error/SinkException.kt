/*
 * Exception that carries only a message string and no cause.
 */
package app.log.error

class SinkException(msg:String): Exception(msg)
