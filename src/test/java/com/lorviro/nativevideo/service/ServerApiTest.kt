/*
 * Drives each Retrofit interface through its annotations and the Gson converter against a
 * MediaServerStub. JUnit builds a new test instance for each method, so every test starts from the
 * freshly loaded library, and @After stops the server. Writes are checked by a later read of the
 * same state. Play-change tests call open() first, because changes need an open session for md1.
 */
package com.lorviro.nativevideo.service

import com.lorviro.nativevideo.entity.ISOLanguageModel
import com.lorviro.nativevideo.entity.PlayQualityReqParams
import com.lorviro.nativevideo.entity.ResetAudioReqParams
import com.lorviro.nativevideo.entity.ResetSubTitleReqParams
import com.lorviro.trimstatisticslib.utils.IStatisticsApi
import com.welririx.api.IConfig
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.MediaServerStub

/** Each call goes through the real interface and Gson converter to the stand-in. */
class ServerApiTest {
    private val server = MediaServerStub()
    private val retrofit = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
    private val play = retrofit.create(IMediaPlayApi::class.java)
    private val action = retrofit.create(IMediaActionApi::class.java)

    @After
    fun stop() = server.stop()

    private fun p(vararg pairs: Pair<String, Any>) = hashMapOf(*pairs)

    /**
     * Opens md1 with its first audio stream and no subtitle and returns the link; the change tests
     * then modify the session this leaves.
     */
    private suspend fun open() = play.playPlay(p("media_guid" to "md1")).data!!.play_link

    @Test
    fun isoLookupsNameEachCodeInTheAskedLanguage() = runBlocking<Unit> {
        val api = retrofit.create(IConfigApi::class.java)
        // Country codes, two-letter language codes and three-letter language codes are each named
        // in the language given first: DE is Allemagne in French, and fr is Französisch in German.
        assertTrue(ISOLanguageModel("DE", "Allemagne") in api.isoLanguage66("fr", hashMapOf()).data!!)
        assertTrue(ISOLanguageModel("fr", "Französisch") in api.isoLanguage91("de", hashMapOf("X-Client" to "t")).data!!)
        assertTrue(ISOLanguageModel("deu", "German") in api.isoLanguage92("en", hashMapOf()).data!!)
    }

    @Test
    fun remoteSettingsGiveOnlyTheAskedKeys() = runBlocking<Unit> {
        // Only the listed comma-separated keys of the player module come back, and an unknown
        // module gives a non-zero code.
        val reply = retrofit.create(IConfig::class.java).updateConfig("player", "skip_trailer,subtitle_font", null, "1.0")
        assertEquals(mapOf("skip_trailer" to true, "subtitle_font" to "NORMAL"), reply.data)
        assertNotEquals(0, retrofit.create(IConfig::class.java).updateConfig("nope", null, null, null).code)
    }

    @Test
    fun statisticsUploadReachesItsOwnHost() = runBlocking<Unit> {
        val target = HttpUrl.get(server.url)
        // Rewrites the scheme, host and port of every request to the server's own and keeps the
        // path and query, so uploads reach it whatever absolute URL the interface uses.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url().newBuilder().scheme("http").host(target.host()).port(target.port()).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        val api = retrofit.newBuilder().client(client).build().create(IStatisticsApi::class.java)
        api.upload(p("event" to "open"))
        // The server counts uploaded batches, so the second upload answers "2".
        assertEquals("2", api.upload(p("event" to "play")).data)
    }

    @Test
    fun subtitleSearchMatchesKeywordAndLanguage() = runBlocking<Unit> {
        // The keyword matches titles without regard to case, as "LONG road" shows, and the
        // language must equal the stream's; only c2 passes both.
        val found = action.searchSubTitle(p("keyword" to "LONG road", "language" to "deu")).data!!.subtitles
        assertEquals(listOf("c2"), found.map { it.guid })
    }

    @Test
    fun preDownloadTellsWhetherTheCatalogueHasIt() = runBlocking<Unit> {
        assertEquals(true, action.preDownloadSubtitle(p("guid" to "c1")).data)
        assertEquals(false, action.preDownloadSubtitle(p("guid" to "c9")).data)
    }

    @Test
    fun nasDownloadAddsASubtitleStream() = runBlocking<Unit> {
        // Downloading catalogue entry c1 into md1 adds a new subtitle stream with c1's language,
        // and that stream then shows in md1's stream list.
        val stream = action.subtitleNasDownload(p("guid" to "c1", "media_guid" to "md1")).data!!
        assertEquals("fra", stream.language)
        assertTrue(stream in play.streamListInfo("md1", null).data!!.subtitle_streams)
    }

    @Test
    fun subtitleFileByStreamGuid() = runBlocking<Unit> {
        // The file comes back as raw text rather than in an envelope, and an unknown stream guid
        // gives HTTP 404.
        assertTrue("The road is long." in action.subtitleDownload("t1").body()!!.string())
        assertEquals(404, action.subtitleDownload("t9").code())
    }

    @Test
    fun subtitleFileByFullUrl() = runBlocking<Unit> {
        assertTrue("We made it." in action.subtitleDownloadForFullPath(server.url + "v/api/v1/subtitle/dl/t2").body()!!.string())
    }

    @Test
    fun deleteSubtitleOnlyOnce() = runBlocking<Unit> {
        // The first delete removes t1 and answers true, while the second finds nothing and answers
        // false; md1 then lists no subtitle streams.
        assertEquals(true, action.deleteSubtitle(p("guid" to "t1")).data)
        assertEquals(false, action.deleteSubtitle(p("guid" to "t1")).data)
        assertEquals(emptyList<Any>(), play.streamListInfo("md1", null).data!!.subtitle_streams)
    }

    @Test
    fun itemListPagesTheTopLevel() = runBlocking<Unit> {
        // Page 2 of size 1 skips (2 - 1) * 1 = 1 top-level item and takes the next one, while
        // total still counts both.
        val page = play.itemList(p("page" to 2, "page_size" to 1)).data!!
        assertEquals(2, page.total)
        assertEquals(listOf("s1"), page.list.map { it.guid })
    }

    @Test
    fun episodesOfAShowInOrder() = runBlocking<Unit> {
        assertEquals(listOf(1, 2), play.episodeList("s1").data!!.map { it.episode_number })
    }

    @Test
    fun watchedShowsInTheList() = runBlocking<Unit> {
        // Only e2 changes, so episodes 1 and 2 read false, true.
        play.watchedItem(p("item_guid" to "e2"))
        assertEquals(listOf(false, true), play.episodeList("s1").data!!.map { it.watched })
    }

    @Test
    fun playInfoOfAnItem() = runBlocking<Unit> {
        assertEquals("md1", play.playInfo(p("item_guid" to "m1")).data!!.media_guid)
        // An unknown item gives the error shape, a non-zero code with null data.
        val unknown = play.playInfo(p("item_guid" to "nope"))
        assertNotEquals(0, unknown.code)
        assertNull(unknown.data)
    }

    @Test
    fun streamsOfAMedia() = runBlocking<Unit> {
        assertEquals(listOf("a1", "a2"), play.streamListInfo("md1", null).data!!.audio_streams.map { it.guid })
    }

    @Test
    fun oneStreamsInfo() = runBlocking<Unit> {
        assertEquals("fra", play.streamInfo(p("guid" to "a2")).data!!.language)
    }

    @Test
    fun qualitiesAreTheSourceAndLowerSteps() = runBlocking<Unit> {
        val qualities = play.playQuality(p("media_guid" to "md1")).data!!
        // The source height, 2160, comes first, then each fixed step below it. Bitrate scales by
        // the squared height ratio, so 1080 gets a quarter of the source rate, and the expected
        // 4000000 means a 16000000 source.
        assertEquals(listOf(2160, 1080, 720, 480), qualities.map { it.resolution })
        assertEquals(4000000L, qualities[1].bitrate)
    }

    @Test
    fun playOpensASessionWithTheSelection() = runBlocking<Unit> {
        val link = play.playPlay(p("media_guid" to "md1", "subtitle_guid" to "t1")).data!!.play_link
        // The link's query lists the session's non-null choices; with no audio_guid given, the
        // first audio stream, a1, is chosen.
        assertTrue(link, "/md1/" in link && "audio=a1" in link && "subtitle=t1" in link)
    }

    @Test
    fun transcodeChangesTheResolution() = runBlocking<Unit> {
        open()
        // Transcode and quality requests both set the session's resolution, which then shows in
        // the new link.
        val link = play.transcode(p("req" to "transcode", "media_guid" to "md1", "resolution" to 720)).data!!.play_link
        assertTrue(link, "resolution=720" in link)
    }

    @Test
    fun resetQualityChangesTheResolution() = runBlocking<Unit> {
        open()
        assertTrue("resolution=1080" in play.resetQuality(PlayQualityReqParams("md1", 1080, 4000000)).data!!.play_link)
    }

    @Test
    fun resetSubTitleChangesTheSubtitle() = runBlocking<Unit> {
        open()
        assertTrue("subtitle=t1" in play.resetSubTitle(ResetSubTitleReqParams("md1", "t1")).data!!.play_link)
    }

    @Test
    fun resetAudioChangesTheAudio() = runBlocking<Unit> {
        open()
        assertTrue("audio=a2" in play.resetAudio(ResetAudioReqParams("md1", "a2")).data!!.play_link)
        // a9 is not among md1's audio streams, so the switch is refused.
        assertNotEquals(0, play.resetAudio(ResetAudioReqParams("md1", "a9")).code)
    }

    @Test
    fun quitClosesTheSession() = runBlocking<Unit> {
        open()
        assertEquals(0, play.mediaQuit(p("req" to "quit", "media_guid" to "md1")).code)
        assertNotEquals(0, play.resetAudio(ResetAudioReqParams("md1", "a2")).code)
    }

    @Test
    fun recordSavesTheProgress() = runBlocking<Unit> {
        play.record(p("item_guid" to "m1", "media_guid" to "md1", "ts" to 754))
        // The position is sent as an Int but comes back as Long 754, because ts is a Long field.
        assertEquals(754L, play.playInfo(p("item_guid" to "m1")).data!!.ts)
    }

    @Test
    fun playListIsTheRecordedItemsAsText() = runBlocking<Unit> {
        play.record(p("item_guid" to "e1", "media_guid" to "md2", "ts" to 30))
        // The list is JSON text holding only item_guid and ts, so media_guid is dropped.
        assertEquals("""[{"item_guid":"e1","ts":30}]""", play.playList().data)
    }

    @Test
    fun configByItemShowsInPlayInfo() = runBlocking<Unit> {
        play.setConfigByItem(p("item_guid" to "m1", "speed" to "1.5"))
        assertEquals(mapOf("speed" to "1.5"), play.playInfo(p("item_guid" to "m1")).data!!.config)
    }
}
