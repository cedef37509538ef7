// Stand-in for the NAS media server, the remote settings server and the statistics host, which
// are not rebuilt here: a plain server on loopback that answers the routes of the five Retrofit
// interfaces from a small library read from a JSON file and kept in memory. Writes change that
// state, so later reads show them. A request it can't serve gets code 1 and a msg.
package stub

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale

class MediaServerStub(libraryFile: String = "stubs/library.json", port: Int = 0) {
    class Item(
        val guid: String, val title: String, val type: String, val parent_guid: String?,
        val episode_number: Int?, val media_guid: String?, var watched: Boolean
    )

    class Stream(
        val guid: String, val type: String?, val codec: String?, val language: String?, val resolution: Int?,
        val bitrate: Long?, val title: String?, val text: String?
    )

    class Media(val video_streams: List<Stream>, val audio_streams: List<Stream>, val subtitle_streams: MutableList<Stream>)

    class Library(
        val items: List<Item>, val media: Map<String, Media>, val catalogue: List<Stream>,
        val settings: Map<String, Map<String, Any?>>
    )

    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val library = gson.fromJson(File(libraryFile).readText(), Library::class.java)
    private val records = LinkedHashMap<String, Any?>()
    private val configs = HashMap<String, Map<String, Any?>>()
    private val sessions = HashMap<String, MutableMap<String, Any?>>()
    private val batches = ArrayList<String>()
    private var downloads = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        if (path.startsWith("/v/api/v1/subtitle/dl/")) {
            val text = subtitleStream(path.substringAfterLast('/'))?.text
            return send(exchange, if (text == null) 404 else 200, text ?: "no such subtitle stream")
        }
        val reply = try {
            mapOf("code" to 0, "msg" to "", "data" to answer(path.removePrefix("/v/api/v1/"), query(exchange), body))
        } catch (e: RuntimeException) {
            mapOf("code" to 1, "msg" to (e.message ?: e.toString()))
        }
        send(exchange, 200, gson.toJson(reply))
    }

    private fun send(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    @Suppress("UNCHECKED_CAST")
    private fun answer(route: String, query: Map<String, String>, body: String): Any? {
        val p = (if (body.isBlank()) null else gson.fromJson(body, Map::class.java)) as Map<String, Any?>? ?: emptyMap()
        fun text(key: String) = p[key] as String? ?: error("missing $key")
        val lan = Locale.forLanguageTag(query["lan"] ?: "en")
        return when (route) {
            "tag/iso3166" -> Locale.getISOCountries().map { iso(it, Locale("", it).getDisplayCountry(lan)) }
            "tag/iso6391" -> Locale.getISOLanguages().map { iso(it, Locale(it).getDisplayLanguage(lan)) }
            "tag/iso6392" -> Locale.getISOLanguages().map { Locale(it) }
                .map { iso(it.isO3Language, it.getDisplayLanguage(lan)) }.distinctBy { it["code"] }
            "/api/v2/vals" -> {
                val mod = query["mod"] ?: error("missing mod")
                val values = library.settings[mod] ?: error("no module $mod")
                query["keys"]?.split(',')?.let { keys -> values.filterKeys { it in keys } } ?: values
            }
            "/api/v1/fe_batch" -> {
                batches += body
                batches.size.toString()
            }
            "subtitle/search" -> mapOf("subtitles" to library.catalogue.filter {
                it.title!!.contains(text("keyword"), ignoreCase = true) && p["language"].let { l -> l == null || l == it.language }
            })
            "subtitle/predownload" -> library.catalogue.any { it.guid == text("guid") }
            "subtitle/download" -> {
                val file = library.catalogue.find { it.guid == text("guid") } ?: error("no subtitle ${text("guid")}")
                Stream("dl${++downloads}", "subtitle", null, file.language, null, null, file.title, file.text)
                    .also { media(text("media_guid")).subtitle_streams += it }
            }
            "subtitle/del" -> library.media.values.any { m -> m.subtitle_streams.removeIf { it.guid == text("guid") } }
            "item/list" -> {
                val items = library.items.filter { it.parent_guid == p["parent_guid"] }
                val size = (p["page_size"] as Number?)?.toInt() ?: items.size
                val page = (p["page"] as Number?)?.toInt() ?: 1
                mapOf("total" to items.size, "list" to items.drop((page - 1) * size).take(size))
            }
            "item/watched" -> true.also { item(text("item_guid")).watched = true }
            "play/info" -> item(text("item_guid")).let {
                mapOf("item_guid" to it.guid, "media_guid" to it.media_guid, "ts" to (records[it.guid] ?: 0),
                    "config" to configs[it.guid])
            }
            "stream" -> library.media.values.flatMap { it.video_streams + it.audio_streams + it.subtitle_streams }
                .find { it.guid == text("guid") } ?: error("no stream ${text("guid")}")
            "play/quality" -> media(text("media_guid")).video_streams.first().let { source ->
                val height = source.resolution!!
                (listOf(height) + listOf(1080, 720, 480).filter { it < height }).map {
                    mapOf("resolution" to it, "bitrate" to source.bitrate!! * it * it / height / height)
                }
            }
            "play/play" -> {
                val guid = text("media_guid")
                val media = media(guid)
                sessions[guid] = linkedMapOf(
                    "resolution" to media.video_streams.first().resolution,
                    "audio" to (p["audio_guid"] ?: media.audio_streams.first().guid),
                    "subtitle" to p["subtitle_guid"]
                )
                playLink(guid)
            }
            "media/p" -> {
                val guid = text("media_guid")
                val session = sessions[guid] ?: error("no open session for $guid")
                when (p["req"]) {
                    "quit" -> return true.also { sessions.remove(guid) }
                    "transcode", "quality" -> session["resolution"] = (p["resolution"] as Number).toInt()
                    "subtitle" -> session["subtitle"] = stream(media(guid).subtitle_streams, text("subtitle_guid"))
                    "audio" -> session["audio"] = stream(media(guid).audio_streams, text("audio_guid"))
                    else -> error("unknown req ${p["req"]}")
                }
                playLink(guid)
            }
            "play/record" -> true.also {
                records.remove(item(text("item_guid")).guid)
                records[text("item_guid")] = p["ts"]
            }
            "play/list" -> gson.toJson(records.entries.reversed().map { mapOf("item_guid" to it.key, "ts" to it.value) })
            "play/setConfigByItem" -> true.also { configs[item(text("item_guid")).guid] = p - "item_guid" }
            else -> when {
                route.startsWith("episode/list/") -> item(route.substringAfterLast('/')).let { show ->
                    library.items.filter { it.parent_guid == show.guid }.sortedBy { it.episode_number }
                }
                route.startsWith("stream/list/") -> media(route.substringAfterLast('/'))
                else -> error("no route $route")
            }
        }
    }

    private fun iso(code: String, name: String) = mapOf("code" to code, "name" to name)

    private fun item(guid: String) = library.items.find { it.guid == guid } ?: error("no item $guid")

    private fun media(guid: String) = library.media[guid] ?: error("no media $guid")

    private fun stream(streams: List<Stream>, guid: String) =
        streams.find { it.guid == guid }?.guid ?: error("no stream $guid")

    private fun subtitleStream(guid: String) = library.media.values.flatMap { it.subtitle_streams }.find { it.guid == guid }

    private fun playLink(media: String) =
        mapOf("play_link" to "${url}v/media/$media/index.m3u8?" +
            sessions[media]!!.filterValues { it != null }.entries.joinToString("&"))
}
