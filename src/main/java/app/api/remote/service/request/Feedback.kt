package app.api.remote.service.request

import com.app.bean.FeedbackRequest

/**
 * Passes the request on unchanged. The result is untyped Any?, so callers must cast it.
 */
suspend fun ApiRepository.feedback(beanWm: FeedbackRequest): Any? = RunningWithUser(beanWm)
