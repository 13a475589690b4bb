// Stand-in for the app's two back ends (the own back end and the appkey data API): one MockWebServer on this
// machine, doing the work over the data files in stubs/server/data.
package stubserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

object StubServer {

    /** The port of R.string.base_url_own and R.string.base_url_data. */
    const val PORT = 18080

    private val routes = listOf<Route>(AccountRoutes, PhotoRoutes, TabRoutes)
    private var server: MockWebServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse =
                    routes.firstNotNullOfOrNull { it.handle(request) } ?: MockResponse().setResponseCode(404)
            }
            start(InetAddress.getByName("127.0.0.1"), PORT)
        }
    }

    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
    }
}
