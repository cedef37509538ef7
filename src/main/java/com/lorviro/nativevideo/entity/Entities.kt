/*
 * Immutable data holders that Gson fills from the media server's replies and that Retrofit sends
 * as request bodies. ItemListEntity nests Item for one page of the library,
 * MediaStreamListInfoModel groups a media's streams by kind, and each play_link model carries the
 * stream URL returned after playback is opened or changed.
 */
package com.lorviro.nativevideo.entity

// The server's JSON keys are snake_case, and so are these fields. Every field has a default so
// that Gson fills them through the no-arg constructor.

data class ISOLanguageModel(val code: String = "", val name: String = "")

data class ItemListEntity(val total: Int = 0, val list: List<Item> = emptyList()) {
    data class Item(
        val guid: String = "", val title: String = "", val type: String = "", val watched: Boolean = false
    )
}

data class EpisodeItemModel(
    val guid: String = "", val title: String = "", val episode_number: Int = 0, val watched: Boolean = false
)

/**
 * config stays null when the reply has no settings for the item, and a default Gson reads the
 * numbers nested in its Any values as Double.
 */
data class PlayInfoModel(
    val item_guid: String = "", val media_guid: String = "", val ts: Long = 0,
    val config: Map<String, Any>? = null
)

data class MediaStreamInfoModel(
    val guid: String = "", val type: String = "", val codec: String? = null,
    val language: String? = null, val resolution: Int? = null
)

data class SubtitleStream(val guid: String = "", val title: String = "", val language: String? = null)

data class MediaStreamListInfoModel(
    val video_streams: List<MediaStreamInfoModel> = emptyList(),
    val audio_streams: List<MediaStreamInfoModel> = emptyList(),
    val subtitle_streams: List<SubtitleStream> = emptyList()
)

data class SearchSubtitleModel(val subtitles: List<SubtitleStream> = emptyList())

data class PlayQualityModel(val resolution: Int = 0, val bitrate: Long = 0)

data class PlayPlayModel(val play_link: String = "")

data class TranscodeModel(val play_link: String = "")

data class ResetMediaModel(val play_link: String = "")

/**
 * Each params type fixes its own req, so callers give only the guids and the new value;
 * MediaServerStub's media/p route switches on this value.
 */
data class PlayQualityReqParams(
    val media_guid: String = "", val resolution: Int = 0, val bitrate: Long = 0, val req: String = "quality"
)

data class ResetSubTitleReqParams(
    val media_guid: String = "", val subtitle_guid: String = "", val req: String = "subtitle"
)

data class ResetAudioReqParams(val media_guid: String = "", val audio_guid: String = "", val req: String = "audio")
