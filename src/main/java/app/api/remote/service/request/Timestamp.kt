package app.api.remote.service.request

/**
 * Phone and code are both String, so swapping them still compiles. Keep this argument order.
 */
suspend fun ApiRepository.login(map: Map<String, Any>, phone: String, code: String): Any? = LoginWithPhone(map, phone, code)
