/*
 * Walks one viewing session against MediaServerStub, with each call using guids from the previous
 * reply: it lists the library, takes the first TV show and its first episode, and fetches play
 * info and streams. It then opens playback, switches to the last audio stream, saves a position,
 * quits and reads the recently played list.
 */
package com.lorviro.nativevideo.example

import com.google.gson.reflect.TypeToken
import com.lorviro.nativevideo.entity.ResetAudioReqParams
import com.lorviro.nativevideo.service.IMediaPlayApi
import com.welririx.libtrimkit.utils.GsonUtil
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.MediaServerStub

/**
 * A user's path through the media server's play API, against the stand-in in stubs/.
 */
fun main() {
    val server = MediaServerStub()
    val api = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
        .create(IMediaPlayApi::class.java)
    runBlocking {
        // The !! relies on code 0, because an error reply carries no data and would throw here.
        val items = api.itemList(hashMapOf("page" to 1, "page_size" to 20)).data!!
        println("Library: ${items.list}")
        val show = items.list.first { it.type == "TV" }
        val episodes = api.episodeList(show.guid).data!!
        println("Episodes of ${show.title}: $episodes")
        val info = api.playInfo(hashMapOf("item_guid" to episodes.first().guid)).data!!
        println("Play info: $info")
        val streams = api.streamListInfo(info.media_guid, null).data!!
        println("Streams: $streams")
        println("Play: ${api.playPlay(hashMapOf("media_guid" to info.media_guid)).data}")
        val audio = streams.audio_streams.last().guid
        println("Switch audio: ${api.resetAudio(ResetAudioReqParams(info.media_guid, audio)).data}")
        val record = hashMapOf<String, Any>("item_guid" to info.item_guid, "media_guid" to info.media_guid, "ts" to 754)
        println("Save progress: ${api.record(record).code == 0}")
        // Quit needs the session that playPlay opened above, and without one the reply code is
        // non-zero.
        println("Quit: ${api.mediaQuit(hashMapOf("media_guid" to info.media_guid, "req" to "quit")).code == 0}")
        // The list arrives as a JSON string inside data, so it is parsed a second time.
        val recent = GsonUtil.fromJson(api.playList().data!!, object : TypeToken<List<Map<String, Any>>>() {}.type)
        println("Recently played: $recent")
    }
    server.stop()
}
