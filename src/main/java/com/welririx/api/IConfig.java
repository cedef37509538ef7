/*
 * Fetches configuration values as a key-to-value map, filtered by module and keys and sent with a
 * hash and the app version, through one suspend GET call.
 */
package com.welririx.api;

import com.welririx.libnetwork.network.BaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface IConfig {

    @GET("/api/v2/vals")
    Object updateConfig(@Query("mod") String mod,
                        @Query("keys") String keys,
                        @Query("hash") String hash,
                        @Query("app_version") String  app_version,
                        Continuation<? super BaseResponse<Map<String, Object>>> continuation);

}
