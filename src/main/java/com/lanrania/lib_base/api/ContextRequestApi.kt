/*
 * Declares the Retrofit endpoints the app calls: login, verification codes, feature switches, ad
 * configs, feedback, free-use counts, account and goods. ContextRequestService turns this
 * interface into a live client, so each method is a suspend call that must run in a coroutine and
 * that throws on network failure or, for a non-2xx reply, an HttpException. Paths have no leading
 * slash, so Retrofit resolves them under the base URL's path rather than its root. Most calls
 * identify the app with an Appid header; account calls send an Authorization token instead, and
 * preOrder sends both.
 */
package com.lanrania.lib_base.api

import com.lanrania.lib_base.entity.AdConfigEntity
import com.lanrania.lib_base.entity.AntiCheatPriorityEntity
import com.lanrania.lib_base.entity.CaptchaEntity
import com.lanrania.lib_base.entity.DisableEntity
import com.lanrania.lib_base.entity.FeedbackTypeEntity
import com.lanrania.lib_base.entity.FreeCountEntity
import com.lanrania.lib_base.entity.GoodsInfoEntity
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.entity.RefreshCaptchaRequest
import com.lanrania.lib_base.entity.SendCodeRequest
import com.lanrania.lib_base.entity.SwitchAdEntity
import com.lanrania.lib_base.entity.base.BaseResponseEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ContextRequestApi {

    /**
     * Shares path, header and body type with yzmLogin below, so which login happens depends only
     * on the RequestBody the caller builds.
     */
    @POST("users/logIn")
    suspend fun alyLogin(@Header("Appid") appid: String, @Body body: RequestBody): BaseResponseEntity<LoginEntity>

    @POST("users/logIn")
    suspend fun yzmLogin(@Header("Appid") appid: String, @Body body: RequestBody): BaseResponseEntity<LoginEntity>

    @POST("sendCode")
    suspend fun sendCode(@Header("Appid") appid: String, @Body body: SendCodeRequest):
            BaseResponseEntity<CaptchaEntity>

    /**
     * Posts to a sub-path of sendCode and answers with the same CaptchaEntity type.
     */
    @POST("sendCode/captcha/refresh")
    suspend fun refreshCaptcha(@Header("Appid") appid: String, @Body body: RefreshCaptchaRequest):
            BaseResponseEntity<CaptchaEntity>

    @GET("switchList")
    @Headers("Content-Type: application/json")
    suspend fun switchList(@Header("Appid") appid: String):
            BaseResponseEntity<List<SwitchAdEntity>>

    /**
     * Returns Unit, so Retrofit discards any reply body, and only a failing status or network
     * error reaches the caller, as an exception.
     */
    @Headers("Content-Type: application/json")
    @POST("feedback")
    suspend fun feedbackInfo(@Header("Appid") appid: String, @Body body: RequestBody)

    /**
     * Kotlin callers that omit multiAdSpace send multi_ad_space=1. All query values are strings,
     * so a numeric version code must be converted first.
     */
    @GET("ad_configs")
    @Headers("Content-Type: application/json")
    suspend fun getAdConfigs(
        @Header("Appid") appid: String, @Query("channel") channel: String,
        @Query("version_code") versionCode: String,
        @Query("oaid") oaid: String,
        @Query("multi_ad_space") multiAdSpace: String = "1"
    ):
            BaseResponseEntity<AdConfigEntity>

    /**
     * Sends no Appid header, unlike most calls here; the two list endpoints that follow do the
     * same.
     */
    @GET("feedback/type")
    suspend fun getFeedbackTypeList(): BaseResponseEntity<MutableList<FeedbackTypeEntity>>

    /**
     * 疑似网赚虚拟类风控设备
     */
    @Headers("Content-Type: application/json")
    @POST("suspected_device")
    suspend fun reportSuspectedDeviceInfo(@Header("Appid") appid: String, @Body body: RequestBody)


    /**
     * 反作弊优先级列表
     */
    @GET("anti_cheat_priority")
    suspend fun getAntiCheatPriorityList(): BaseResponseEntity<MutableList<AntiCheatPriorityEntity>>

    /**
     * 获取黑名单APP列表
     */
    @GET("black_list_app")
    suspend fun getBlackAppList(): BaseResponseEntity<MutableList<String>>

    /**
     * 获取次数
     */
    @GET("free_time")
    suspend fun getFreeCount(
        @Header("Appid") appid: String, @Query("channel") channel: String,
        @Query("version_code") version_code: String,
        @Query("oaid") oaid: String
    ):
            BaseResponseEntity<MutableList<FreeCountEntity>>

    /**
     * 获取配置
     */
    @GET("vip_disable")
    suspend fun getDisable(
        @Header("Appid") appid: String, @Query("channel") channel: String,
        @Query("version_code") version_code: String,
    ): BaseResponseEntity<DisableEntity>

    /**
     * 使用次数上报
     */
    @Headers("Content-Type: application/json")
    @POST("free_time/report")
    suspend fun reportFreeUse(
        @Header("Appid") appid: String,
        @Body body: RequestBody
    ): BaseResponseEntity<Any>


    /**
     * Only the Authorization header identifies the account, and Retrofit sends the string exactly
     * as passed, so any scheme prefix must already be part of it.
     */
    @DELETE("users/logOff")
    suspend fun logOff( @Header("Authorization") authorization: String): BaseResponseEntity<Any>

    @GET("users/getUserInfo")
    suspend fun getUserInfo(
        @Header("Authorization") authorization: String
    ): BaseResponseEntity<LoginEntity>


    /**
     * The payload type is Any, so Gson yields generic maps, lists or primitives that the caller
     * must inspect itself.
     */
    @POST("pay/preOrder")
    suspend fun preOrder(
        @Header("Authorization") authorization: String, @Header("Appid") appid: String, @Body body: RequestBody
    ): BaseResponseEntity<Any>

    /**
     * Query values go out in parameter order, e.g. page "1" and page_size "20" give
     * ?page=1&page_size=20&channel=… on the request.
     */
    @GET("goods/getList")
    suspend fun getGoods(
        @Header("Appid") appid: String,
        @Query("page") page: String,
        @Query("page_size") page_size: String, @Query("channel") channel: String
    ): BaseResponseEntity<GoodsInfoEntity>
}
