/*
 * Declares the subtitle endpoints as Kotlin suspend calls through Retrofit. The two download calls
 * return the raw Response<ResponseBody>, so callers see the status and headers and read the bytes
 * themselves. Search, server-side download, pre-download and delete send a map body and get back a
 * BaseResponse envelope.
 */
package com.lorviro.nativevideo.service;

import com.welririx.libnetwork.network.BaseResponse;
import com.lorviro.nativevideo.entity.SearchSubtitleModel;
import com.lorviro.nativevideo.entity.SubtitleStream;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface IMediaActionApi {

    /**
     * With encoded set to true the guid goes into the path without URL-encoding, so any slashes or
     * percent escapes in it reach the server unchanged.
     */
    @GET("/v/api/v1/subtitle/dl/{stream_guid}")
    Object subtitleDownload(
            @Path(value = "stream_guid", encoded = true) String stream_guid,
            Continuation<? super Response<ResponseBody>> continuation);

    @Streaming
    @GET
    Object subtitleDownloadForFullPath(
            @Url String path,
            Continuation<? super Response<ResponseBody>> continuation);

    @POST("/v/api/v1/subtitle/download")
    Object subtitleNasDownload(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<SubtitleStream>> continuation);


    @POST("/v/api/v1/subtitle/search")
    Object searchSubTitle(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<SearchSubtitleModel>> continuation);

    @POST("/v/api/v1/subtitle/predownload")
    Object preDownloadSubtitle(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<Boolean>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "/v/api/v1/subtitle/del")
    Object deleteSubtitle(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<Boolean>> continuation);
}
