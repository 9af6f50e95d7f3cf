/*
 * Retrofit endpoint that posts the JSON event body and returns the parsed response untyped.
 */
package com.lanrania.lib_base.upload.oppo

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UploadLocalService {


    @POST("api/public/convert-data")
    @Headers("Content-Type: application/json")
    suspend fun uploadDataToSelfService(
        @Body postBody: RequestBody
    ): Any?
}
