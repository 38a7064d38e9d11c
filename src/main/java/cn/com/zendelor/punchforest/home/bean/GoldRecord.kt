/*
 * Holds one gold-coin transaction parsed by Gson, with JSON keys mapped onto shorter property
 * names; every property is nullable.
 */
package cn.com.zendelor.punchforest.home.bean

import com.google.gson.annotations.SerializedName

data class GoldRecord(
    /** INCOME或EXPEND */
    @SerializedName("transactionType")
    val type: String?,
    /** 具体来源 */
    @SerializedName("transactionName")
    val info: String?,
    /** 金币数 */
    @SerializedName("transactionAmount")
    val amount: Int?,
    @SerializedName("createTime")
    val time: Long?
){
    /**
     * The two known transactionType values; type is a plain String, so other values still parse.
     */
    companion object {
        /** 增加金币 */
        const val TYPE_ADD = "INCOME"
        /** 减少金币 */
        const val TYPE_SUB = "EXPEND"
    }
}
