/*
 * Retrofit endpoint that POSTs a prebuilt JSON body of conversion data and returns the parsed
 * response untyped.
 */
package com.lanrania.lib_base.upload.xiaomi

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

//信息流小米回传
interface UploadLocalService {

    @POST("api/public/convert-data")
    @Headers("Content-Type: application/json")
    suspend fun uploadDataToSelfService(@Body postBody: RequestBody): Any

}
