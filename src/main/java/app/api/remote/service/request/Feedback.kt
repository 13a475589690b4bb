/*
 * Suspending ApiRepository extension that submits a FeedbackRequest.
 */
package app.api.remote.service.request

import com.sndnn.vmmvnv.FeedbackRequest

/**
 * Returns sendFeedback's result unchanged.
 */
suspend fun ApiRepository.feedback(request: FeedbackRequest): Any? = sendFeedback(request)
