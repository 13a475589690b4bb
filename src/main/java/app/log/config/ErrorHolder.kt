/*
 * Single shared slot; fallbackError must be assigned before any read, or Kotlin throws.
 */
package app.log.config

import app.log.error.FallbackException

object ErrorHolder {
    lateinit var fallbackError: FallbackException
}
