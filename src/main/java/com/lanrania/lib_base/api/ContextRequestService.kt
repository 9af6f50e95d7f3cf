/*
 * Builds the one Retrofit client behind ContextRequestApi, with OkHttp timeouts, body logging and
 * Gson conversion. It is created on first access to apiService and reused afterwards.
 */
package com.lanrania.lib_base.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ContextRequestService {

    /**
     * 15 * 1000 ms is 15 seconds, used for read and connect; the write timeout keeps OkHttp's
     * default.
     */
    private const val TIME_OUT: Long = 15 * 1000

    private fun createClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .addInterceptor(createLoggingInterceptor())
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // BODY level logs whole requests and responses, so the token header's value is masked in
        // that output.
        interceptor.redactHeader("Authorization")
        return interceptor
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still build one client.
     */
    val apiService: ContextRequestApi by lazy {
        Retrofit.Builder()
            .client(createClientBuilder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverUrl("https://usermanage.example/api/v1/"))
            .build()
            .create(ContextRequestApi::class.java)
    }
}
