/*
 * Holds a lunar list of untyped values, a name and a time string.
 */
package com.talbevik.solar

data class Now(
    val lunar: List<Any>,
    val name: String,
    val time: String
)
