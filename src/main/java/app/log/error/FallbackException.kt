/*
 * Exception type held in ErrorHolder.fallbackError; it carries only a message.
 */
package app.log.error

class FallbackException(s: String): Exception(s) {}
