// Stand-in for the key service and the appkey data API of the four tabs: keys, pets, solar terms, brain-teasers
// and their pictures.
package stubserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import java.util.concurrent.TimeUnit

/**
 * The four tabs' back end: the key SDK's keyInfo.json (the keys of data/keys.json), and the appkey
 * data API over data/pets.json (pet/byclass, pet/query), data/jieqi.json (jieqi/query, jieqi/detail)
 * and data/jzw.json (jzw/search), plus the pictures they name (img/, from data/img). The data API
 * answers {status, msg, result}; an appkey other than the one keyInfo.json hands out gets status 101.
 */
object TabRoutes : Route {

    private const val KEY_INFO = "ntyyap/agmbrv/sdk/keyInfo.json"
    private val IMAGE = Regex("^img/([a-z0-9_]+\\.png)$")

    private class Keys(
        val appSource: String,
        val jishu: String,
        val baiduAk: String,
        val baiduSk: String,
        val callshow: String,
        val zijieAk: String,
        val zijieSk: String
    )

    private class Pet(
        val type: Int, val name: String, val pic: String, val nation: String, val life: String,
        val price: String, val sticky: String, val beauty: String, val shout: String, val odour: String,
        val friendly: String, val saliva: String, val lint: String, val active: String,
        val message: String, val feed: String, val relative: String, val pick: String
    )

    private class Term(
        val jieqiid: Int, val name: String, val time: String, val date: String, val pic: String,
        val jianjie: String, val youlai: String, val xisu: String
    )

    private class Brain(val content: String, val answer: String)

    /** While set, a test's pet page (type to page) whose connection drops, as on a network failure. */
    var droppedPetPage: Pair<Int, Int>? = null

    /** While set, a test's pet type whose pages are answered 300 ms late. */
    var slowPetType: Int? = null

    private val keys by lazy { gson.fromJson(data("keys.json"), Keys::class.java) }
    private val pets by lazy { gson.fromJson(data("pets.json"), Array<Pet>::class.java).toList() }
    private val terms by lazy { gson.fromJson(data("jieqi.json"), Array<Term>::class.java).toList() }
    private val brains by lazy { gson.fromJson(data("jzw.json"), Array<Brain>::class.java).toList() }

    override fun handle(req: RecordedRequest): MockResponse? {
        val route = req.route
        return when (route) {
            KEY_INFO -> keyInfo(req)
            "pet/byclass" -> withAppkey(req) { petsByClass(req) }
            "pet/query" -> withAppkey(req) { petByName(req) }
            "jieqi/query" -> withAppkey(req) { jieqiList(req) }
            "jieqi/detail" -> withAppkey(req) { jieqiDetail(req) }
            "jzw/search" -> withAppkey(req) { jzwSearch(req) }
            else -> IMAGE.find(route)?.let { image(it.groupValues[1]) }
        }
    }

    /** The key SDK's call: the app's keys for its appSource and an account. */
    private fun keyInfo(req: RecordedRequest): MockResponse {
        if (req.method != "POST") return keyReply(405, "请使用POST")
        if (req.param("appSource") != keys.appSource) return keyReply(400, "应用不存在")
        if (req.param("account").isNullOrBlank()) return keyReply(400, "缺少账号")
        return keyReply(
            200, "ok", mapOf(
                "jishu" to keys.jishu,
                "baiduAk" to keys.baiduAk,
                "baiduSk" to keys.baiduSk,
                "callshow" to keys.callshow,
                "zijieAk" to keys.zijieAk,
                "zijieSk" to keys.zijieSk
            )
        )
    }

    private fun keyReply(code: Int, message: String, data: Any? = null) =
        json(mapOf("code" to code, "message" to message, "data" to data))

    private fun withAppkey(req: RecordedRequest, answer: () -> MockResponse): MockResponse {
        val appkey = req.param("appkey")
        if (appkey.isNullOrEmpty()) return reply(101, "APPKEY为空")
        if (appkey != keys.jishu) return reply(101, "APPKEY不存在")
        return answer()
    }

    private fun reply(status: Int, msg: String, result: Any? = null) =
        json(mapOf("status" to status, "msg" to msg, "result" to result))

    /** One page of the pets of a type (0 dogs, 1 cats); page from 1, pagesize 10 unless given. */
    private fun petsByClass(req: RecordedRequest): MockResponse {
        val type = req.param("type")?.toIntOrNull()
        if (type != 0 && type != 1) return reply(201, "宠物类型有误")
        val page = req.param("page")?.toIntOrNull() ?: 1
        val pageSize = req.param("pagesize")?.toIntOrNull() ?: 10
        if (page < 1 || pageSize < 1) return reply(202, "分页参数有误")
        if (droppedPetPage == type to page) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        val ofType = pets.filter { it.type == type }
        val list = ofType.drop((page - 1) * pageSize).take(pageSize).map {
            mapOf("name" to it.name, "pic" to picUrl(req, it.pic))
        }
        return reply(0, "ok", mapOf("page" to page, "pagesize" to pageSize, "total" to ofType.size, "list" to list))
            .apply { if (type == slowPetType) setBodyDelay(300, TimeUnit.MILLISECONDS) }
    }

    /** One pet's details by its exact name. */
    private fun petByName(req: RecordedRequest): MockResponse {
        val name = req.param("name")
        if (name.isNullOrBlank()) return reply(201, "宠物名称为空")
        val pet = pets.firstOrNull { it.name == name } ?: return reply(203, "没有信息")
        return reply(
            0, "ok", mapOf(
                "name" to pet.name, "pic" to picUrl(req, pet.pic), "nation" to pet.nation, "life" to pet.life,
                "price" to pet.price, "sticky" to pet.sticky, "beauty" to pet.beauty, "shout" to pet.shout,
                "odour" to pet.odour, "friendly" to pet.friendly, "saliva" to pet.saliva, "lint" to pet.lint,
                "active" to pet.active, "message" to pet.message, "feed" to pet.feed,
                "relative" to pet.relative, "pick" to pet.pick
            )
        )
    }

    /** The 24 terms. */
    private fun jieqiList(req: RecordedRequest): MockResponse {
        val list = terms.map {
            mapOf("jieqiid" to it.jieqiid, "name" to it.name, "time" to it.time, "pic" to picUrl(req, it.pic))
        }
        return reply(0, "ok", mapOf("list" to list))
    }

    /** One term's details; sections without text are left out. */
    private fun jieqiDetail(req: RecordedRequest): MockResponse {
        val id = req.param("jieqiid")?.toIntOrNull()
        val term = terms.firstOrNull { it.jieqiid == id } ?: return reply(201, "节气不存在")
        return reply(
            0, "ok", mapOf(
                "jieqiid" to term.jieqiid, "name" to term.name, "date" to term.date,
                "pic" to picUrl(req, term.pic), "jianjie" to term.jianjie.ifEmpty { null },
                "youlai" to term.youlai.ifEmpty { null }, "xisu" to term.xisu.ifEmpty { null }
            )
        )
    }

    /** Brain-teasers; pagenum from 1, pagesize 10 unless given. */
    private fun jzwSearch(req: RecordedRequest): MockResponse {
        val pageNum = req.param("pagenum")?.toIntOrNull() ?: 1
        val pageSize = req.param("pagesize")?.toIntOrNull() ?: 10
        if (pageNum < 1 || pageSize < 1) return reply(202, "分页参数有误")
        val list = brains.drop((pageNum - 1) * pageSize).take(pageSize).map {
            mapOf("content" to it.content, "answer" to it.answer)
        }
        return reply(0, "ok", mapOf("total" to brains.size, "pagenum" to pageNum, "pagesize" to pageSize, "list" to list))
    }

    /** A picture path of the data files as a URL on the address the request was sent to (its Host header). */
    private fun picUrl(req: RecordedRequest, pic: String): String {
        val url = req.requestUrl!!
        return "${url.scheme}://${req.getHeader("Host") ?: "${url.host}:${url.port}"}/$pic"
    }

    private fun image(name: String): MockResponse? {
        val bytes = Route::class.java.getResourceAsStream("/stubdata/img/$name")?.use { it.readBytes() } ?: return null
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))
    }
}
