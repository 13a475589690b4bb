// Stand-in for the own back end's account part: tourist registration, SMS-code login, feedback, the version config
// and the agreement texts.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The own back end's account part: tourist registration and SMS-code login (tokens issued and
 * checked), feedback (kept in memory), the version config (data/version.json) and the agreement
 * texts (data/protocols.json). Replies use the ApiResponse envelope {code, message, data}.
 */
object AccountRoutes : Route {

    private const val PREFIX = "ntyyap/agmbrv/"
    private const val TOKEN_LIFE_MS = 7L * 24 * 60 * 60 * 1000
    private const val CODE_LIFE_MS = 5L * 60 * 1000
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    private class Session(val deviceId: String, val expiresAt: Long)
    private class SmsCode(val code: String, val expiresAt: Long)

    private val random = SecureRandom()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val smsCodes = ConcurrentHashMap<String, SmsCode>()

    /** Every feedback received, in order (each is the request body as sent). */
    val feedbacks = CopyOnWriteArrayList<JsonObject>()

    /** The version config answered instead of data/version.json's while set (a JSON text of the same shape). */
    @Volatile
    var versionConfig: String? = null

    override fun handle(req: RecordedRequest): MockResponse? = when (req.route) {
        PREFIX + "user/touristsRegisterOrGetInfo.json" -> touristsRegisterOrGetInfo(req)
        PREFIX + "user/sendAuthSms.json" -> sendAuthSms(req)
        PREFIX + "user/phoneLoginAccount.json" -> phoneLoginAccount(req)
        PREFIX + "feedback/add.json" -> addFeedback(req)
        PREFIX + "configInfo/list.json" -> configInfoList(req)
        PREFIX + "protocol/config/getConfig.json" -> protocolConfig()
        else -> null
    }

    /** The SMS code last sent to [phone] and still valid, else null. */
    fun smsCodeOf(phone: String): String? = smsCodes[phone]?.takeIf { it.expiresAt > now() }?.code

    private fun touristsRegisterOrGetInfo(req: RecordedRequest): MockResponse {
        val body = bodyJson(req)
        val deviceId = body.string("reqimei") ?: req.getHeader("reqimei")
        if (deviceId.isNullOrBlank()) return reply(400, "缺少设备标识")
        if (body.string("appSource").isNullOrBlank()) return reply(400, "缺少应用来源")
        val token = body.string("token")
        val session = token?.let { validSession(it) }
        if (token != null && session != null && session.deviceId == deviceId) {
            return reply(200, "ok", mapOf("token" to token))
        }
        return reply(200, "ok", mapOf("token" to issueToken(deviceId)))
    }

    private fun sendAuthSms(req: RecordedRequest): MockResponse {
        val phone = req.param("phoneNumber")
        if (phone == null || !PHONE.matches(phone)) return reply(400, "请输入正确的手机号码")
        if (req.getHeader("deviceId").isNullOrBlank()) return reply(400, "缺少设备标识")
        val code = (random.nextInt(9000) + 1000).toString()
        smsCodes[phone] = SmsCode(code, now() + CODE_LIFE_MS)
        println("[stub server] SMS code for $phone (${req.param("from")}): $code")
        return reply(200, "发送成功")
    }

    private fun phoneLoginAccount(req: RecordedRequest): MockResponse {
        val token = req.getHeader("token")
        if (token.isNullOrBlank() || validSession(token) == null) return reply(401, "token过期，请重新获取")
        val phone = req.param("phoneNumber")
        if (phone == null || !PHONE.matches(phone)) return reply(400, "请输入正确的手机号码")
        val sent = smsCodes[phone]
        if (sent == null || sent.expiresAt <= now()) return reply(400, "验证码已失效，请重新获取")
        if (sent.code != req.param("code")) return reply(400, "验证码错误")
        smsCodes.remove(phone)
        val deviceId = req.getHeader("reqimei") ?: req.getHeader("deviceId") ?: ""
        return reply(200, "登录成功", mapOf("token" to issueToken(deviceId)))
    }

    private fun addFeedback(req: RecordedRequest): MockResponse {
        val body = bodyJson(req)
        if (body.string("content").isNullOrBlank()) return reply(400, "反馈内容不能为空")
        if (body.string("contactInformation").isNullOrBlank()) return reply(400, "联系方式不能为空")
        feedbacks.add(body)
        return reply(200, "提交成功", "提交成功，感谢您的反馈")
    }

    private fun configInfoList(req: RecordedRequest): MockResponse {
        val key = bodyJson(req).string("configKey") ?: return reply(400, "缺少配置项")
        val entry = JsonParser.parseString(versionConfig ?: data("version.json")).asJsonObject.get(key)?.asJsonObject
            ?: return reply(404, "配置不存在")
        return reply(
            200, "ok",
            mapOf("configValue" to entry.get("value").toString(), "status" to entry.get("status").asInt)
        )
    }

    private fun protocolConfig(): MockResponse =
        reply(200, "ok", JsonParser.parseString(data("protocols.json")))

    private fun issueToken(deviceId: String): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = Session(deviceId, now() + TOKEN_LIFE_MS)
        return token
    }

    private fun validSession(token: String): Session? {
        val session = sessions[token] ?: return null
        if (session.expiresAt <= now()) {
            sessions.remove(token)
            return null
        }
        return session
    }

    private fun reply(code: Int, message: String, data: Any? = null): MockResponse =
        json(mapOf("code" to code, "message" to message, "data" to data))

    private fun bodyJson(req: RecordedRequest): JsonObject {
        val text = req.body.clone().readUtf8()
        if (text.isBlank()) return JsonObject()
        return try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }
    }

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun now() = System.currentTimeMillis()
}
