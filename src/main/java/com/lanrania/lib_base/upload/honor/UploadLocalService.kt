/*
 * Declares the Retrofit endpoint that posts a prebuilt JSON body to api/public/user-monitor. The
 * overload that takes a token also sends it as a token header, and payments use that overload.
 */
package com.lanrania.lib_base.upload.honor

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface UploadLocalService {


    @POST("api/public/user-monitor")
    @Headers("Content-Type: application/json")
    suspend fun uploadDataToSelfService(@Body postBody: RequestBody?): Any?

    @POST("api/public/user-monitor")
    @Headers("Content-Type: application/json")
    suspend fun uploadDataToSelfService( @Header("token") token: String? = null,@Body postBody: RequestBody?): Any?
}
