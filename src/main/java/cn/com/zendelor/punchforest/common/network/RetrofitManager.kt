package cn.com.zendelor.punchforest.common.network

import com.android.project.ui.main.util.UserInfo

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

/**
 * The Kotlin screens' one Retrofit client: the service interface on the same server as the Java network
 * layer. Callers pass BaseAPI.baseUrl, read when the client is built. Like NetExecutor, every request carries
 * the signed-in user's token in the header "token".
 */
class RetrofitManager<T> private constructor(baseUrl: String, serviceClass: Class<T>) {

    val service: T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(serviceClass)

    companion object {

        private val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val userInfo = UserInfo.getInstance()
                val token = if (userInfo.isLogin()) userInfo.userInfoBean.token else null
                chain.proceed(
                    if (token.isNullOrEmpty()) chain.request()
                    else chain.request().newBuilder().header("token", token).build()
                )
            }
            .build()

        @JvmStatic
        fun <T> getInstance(baseUrl: String, serviceClass: Class<T>): RetrofitManager<T> =
            RetrofitManager(baseUrl, serviceClass)
    }
}
