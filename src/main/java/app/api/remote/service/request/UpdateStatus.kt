/*
 * Suspending ApiRepository extension for checking update status.
 */
package app.api.remote.service.request

import com.sndnn.vmmvnv.VersionRequest

/**
 * Passes the VersionRequest to updateStatu and returns its result unchanged.
 */
suspend fun ApiRepository.getUpdateStatu(body: VersionRequest): Any? = updateStatu(body)
