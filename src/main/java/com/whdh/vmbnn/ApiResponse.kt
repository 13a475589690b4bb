package com.whdh.vmbnn

/**
 * Envelope of the own back end: code 200 means success.
 */
class ApiResponse<T>(val code: Int, val message: String?, val data: T?)
