package com.welririx.libnetwork.network

/**
 * The envelope of every server reply: code 0 with data, or a non-zero code with msg.
 */
data class BaseResponse<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
