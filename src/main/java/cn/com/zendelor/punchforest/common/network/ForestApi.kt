package cn.com.zendelor.punchforest.common.network

import cn.com.zendelor.punchforest.common.bean.ApiData
import cn.com.zendelor.punchforest.home.bean.GoldRecordList
import cn.com.zendelor.punchforest.home.bean.Habit

import com.android.project.api.BaseAPI
import com.android.project.pro.bean.user.UserFundBean

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server calls of the Kotlin screens, on the endpoints the Java program uses for the same jobs.
 */
interface ForestApi {

    @GET(BaseAPI.habitList)
    suspend fun getHabits(): Response<ApiData<List<Habit>>>

    /** month "yyyy-MM" keeps only that month's punch rows; null keeps all. */
    @GET(BaseAPI.habitDetail)
    suspend fun getHabitDetail(@Query("habitId") habitId: String, @Query("month") month: String?): Response<ApiData<Habit>>

    @GET(BaseAPI.allForest)
    suspend fun getForest(): Response<ApiData<List<Habit>>>

    /** Fields as NewHabitActivity sends them: isEasy, treeId, icon, habitName, type, days, [times], [remind], [question]. */
    @FormUrlEncoded
    @POST(BaseAPI.create)
    suspend fun addHabit(@FieldMap fields: Map<String, String>): Response<ApiData<Any>>

    /** Fields as addHabit's, with habitId and without isEasy and treeId. */
    @FormUrlEncoded
    @POST(BaseAPI.update)
    suspend fun updateHabit(@FieldMap fields: Map<String, String>): Response<ApiData<Any>>

    @FormUrlEncoded
    @POST(BaseAPI.delete)
    suspend fun deleteHabit(@Field("habitId") habitId: String): Response<ApiData<Any>>

    /** sort: the habit ids in display order as a JSON array. */
    @FormUrlEncoded
    @POST(BaseAPI.habitSort)
    suspend fun sortHabits(@Field("sort") sort: String): Response<ApiData<Any>>

    /** The one-time gold reward for sharing a grown tree. */
    @FormUrlEncoded
    @POST("shareHabit")
    suspend fun shareHabit(@Field("habitId") habitId: String): Response<ApiData<Any>>

    @FormUrlEncoded
    @POST(BaseAPI.nickname)
    suspend fun modifyUserName(@Field("name") name: String): Response<ApiData<Any>>

    /** portrait: the URL of the uploaded avatar. */
    @FormUrlEncoded
    @POST(BaseAPI.portrait)
    suspend fun modifyAvatar(@Field("portrait") portrait: String): Response<ApiData<Any>>

    @GET(BaseAPI.userInfo)
    suspend fun getUserInfo(): Response<UserFundBean>

    @GET(BaseAPI.trans)
    suspend fun getGoldRecords(@Query("pageSize") pageSize: String, @Query("pageNumber") pageNumber: String): Response<ApiData<GoldRecordList>>
}
