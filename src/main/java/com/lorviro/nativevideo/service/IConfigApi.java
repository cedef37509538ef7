/*
 * Declares three Retrofit suspend calls that fetch ISO-coded tag lists, one per path. Each takes a
 * language query and a per-request header map, and resolves to a BaseResponse wrapping a list of
 * ISOLanguageModel. The three signatures match, so the path alone decides which list comes back.
 */
package com.lorviro.nativevideo.service;

import com.welririx.libnetwork.network.BaseResponse;
import com.lorviro.nativevideo.entity.ISOLanguageModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface IConfigApi {

    @GET("/v/api/v1/tag/iso3166")
    Object isoLanguage66(
            @Query("lan") String lan,
            @HeaderMap HashMap<String, String> header,
            Continuation<? super BaseResponse<List<ISOLanguageModel>>> continuation);

    @GET("/v/api/v1/tag/iso6391")
    Object isoLanguage91(
            @Query("lan") String lan,
            @HeaderMap HashMap<String, String> header,
            Continuation<? super BaseResponse<List<ISOLanguageModel>>> continuation);

    @GET("/v/api/v1/tag/iso6392")
    Object isoLanguage92(
            @Query("lan") String lan,
            @HeaderMap HashMap<String, String> header,
            Continuation<? super BaseResponse<List<ISOLanguageModel>>> continuation);
}
