// Stand-in for the app's back ends: what every part of the stub server shares (the route type, JSON replies, data
// files, request paths and parameters).
package stubserver

import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** One part of the stub back end: answers the requests it knows, null for the others. */
interface Route {
    fun handle(req: RecordedRequest): MockResponse?
}

val gson = Gson()

fun json(body: Any?): MockResponse =
    MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

/** A data file of stubs/server/data, as text. */
fun data(name: String): String =
    Route::class.java.getResource("/stubdata/$name")!!.readText()

/** The request's path without the query string and leading slash. */
val RecordedRequest.route: String
    get() = requestUrl!!.encodedPath.trimStart('/')

/** A query parameter, else a form field of the body. */
fun RecordedRequest.param(name: String): String? =
    requestUrl!!.queryParameter(name) ?: formFields()[name]

private fun RecordedRequest.formFields(): Map<String, String> {
    if (headers["Content-Type"]?.startsWith("application/x-www-form-urlencoded") != true) return emptyMap()
    return body.clone().readUtf8().split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }
}
