/*
 * Retrofit interface that POSTs a prebuilt JSON body to api/public/user-monitor and returns the
 * Gson-parsed response as Any.
 */
package com.lanrania.lib_base.upload.huawei

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 上传数据Service
 */
interface UploadLocalService {
    
    @POST("api/public/user-monitor")
    @Headers("Content-Type: application/json")
    suspend fun uploadDataToSelfService(
        @Body postBody: RequestBody
    ): Any
    
}
