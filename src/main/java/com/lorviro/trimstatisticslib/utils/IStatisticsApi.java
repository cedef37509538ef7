/*
 * Uploads a batch of statistics events as a map body, suspending until a BaseResponse wrapping a
 * String comes back.
 */
package com.lorviro.trimstatisticslib.utils;

import com.welririx.libnetwork.network.BaseResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface IStatisticsApi {
    /**
     * An absolute URL here overrides the Retrofit base URL, so uploads reach this fixed host
     * whatever client creates the interface.
     */
    @POST("https://events.stats.example/api/v1/fe_batch")
    Object upload(
            @Body HashMap<String, Object> params,
            Continuation<? super BaseResponse<String>> continuation
    );
}
