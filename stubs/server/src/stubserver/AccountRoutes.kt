package stubserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object AccountRoutes : Route {
    override fun handle(req: RecordedRequest): MockResponse? = null
}
