/*
 * Generic response wrapper: the JSON key "success" fills code, alongside message and a typed,
 * nullable content.
 */
package cn.com.zendelor.punchforest.common.bean

import com.google.gson.annotations.SerializedName

data class ApiData<out DataType>(@SerializedName("success") val code: String?, val message: String?, val content: DataType?) {
    companion object {
        const val FAILED_ERROR_TOKEN = "111111"
    }
}
