/*
 * Declares the playback endpoints as Kotlin suspend calls through Retrofit, each resolving to a
 * BaseResponse envelope. Most calls send a loosely typed map body. Quality, subtitle and audio
 * resets send typed request objects instead. The path /v/api/v1/media/p serves five methods
 * (transcode, the three resets and mediaQuit) with the same verb. Only the body sent and the
 * result type each caller expects tell them apart, so these methods must keep building their
 * bodies distinctly. Stream and episode lookups put the item guid in the path rather than the
 * body.
 */
package com.lorviro.nativevideo.service;

import com.welririx.libnetwork.network.BaseResponse;
import com.lorviro.nativevideo.entity.EpisodeItemModel;
import com.lorviro.nativevideo.entity.ItemListEntity;
import com.lorviro.nativevideo.entity.MediaStreamInfoModel;
import com.lorviro.nativevideo.entity.MediaStreamListInfoModel;
import com.lorviro.nativevideo.entity.PlayInfoModel;
import com.lorviro.nativevideo.entity.PlayPlayModel;
import com.lorviro.nativevideo.entity.PlayQualityModel;
import com.lorviro.nativevideo.entity.PlayQualityReqParams;
import com.lorviro.nativevideo.entity.ResetAudioReqParams;
import com.lorviro.nativevideo.entity.ResetMediaModel;
import com.lorviro.nativevideo.entity.ResetSubTitleReqParams;
import com.lorviro.nativevideo.entity.TranscodeModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface IMediaPlayApi {
    /**
     * The play list comes back as a plain String inside the envelope, so any parsing is left to
     * the caller.
     */
    @GET("/v/api/v1/play/list")
    Object playList(
            Continuation<? super BaseResponse<String>> continuation
    );

    @POST("/v/api/v1/play/play")
    Object playPlay(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<PlayPlayModel>> continuation
    );

    @POST("/v/api/v1/play/info")
    Object playInfo(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<PlayInfoModel>> continuation
    );

    @POST("/v/api/v1/play/record")
    Object record(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<Object>> continuation
    );

    @POST("/v/api/v1/play/quality")
    Object playQuality(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<List<PlayQualityModel>>> continuation
    );

    @POST("/v/api/v1/play/setConfigByItem")
    Object setConfigByItem(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<Object>> continuation
    );

    /**
     * This shares its path with resetQuality, resetSubTitle, resetAudio and mediaQuit. The map
     * body here is what sets this call apart, and its result is read as a TranscodeModel.
     */
    @POST("/v/api/v1/media/p")
    Object transcode(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<TranscodeModel>> continuation
    );

    @GET("/v/api/v1/stream/list/{guid}")
    Object streamListInfo(
            @Path("guid") String guid,
            @Query("before_play") Integer beforePlay,
            Continuation<? super BaseResponse<MediaStreamListInfoModel>> continuation
    );

    @POST("/v/api/v1/stream")
    Object streamInfo(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<MediaStreamInfoModel>> continuation
    );

    /**
     * This goes to the same path as transcode, but its typed body is serialized in place of a map,
     * and the result is read as a ResetMediaModel.
     */
    @POST("/v/api/v1/media/p")
    Object resetQuality(
            @Body PlayQualityReqParams params,
            Continuation<? super BaseResponse<ResetMediaModel>> continuation
    );

    @POST("/v/api/v1/media/p")
    Object resetSubTitle(
            @Body ResetSubTitleReqParams params,
            Continuation<? super BaseResponse<ResetMediaModel>> continuation
    );

    @POST("/v/api/v1/media/p")
    Object resetAudio(
            @Body ResetAudioReqParams params,
            Continuation<? super BaseResponse<ResetMediaModel>> continuation
    );

    @POST("/v/api/v1/item/list")
    Object itemList(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<ItemListEntity>> continuation
    );

    @POST("/v/api/v1/item/watched")
    Object watchedItem(
        @Body HashMap<String, Object> params,
        Continuation<? super BaseResponse<Object>> continuation
    );

    @GET("/v/api/v1/episode/list/{guid}")
    Object episodeList(
        @Path("guid") String guid,
        Continuation<? super BaseResponse<List<EpisodeItemModel>>> continuation
    );

    /**
     * This also posts to the shared media path. Its result type is Object, so callers get the
     * envelope without a typed payload.
     */
    @POST("/v/api/v1/media/p")
    Object mediaQuit(
        @Body HashMap<String, Object> params,
        Continuation<? super BaseResponse<Object>> continuation
    );
}
