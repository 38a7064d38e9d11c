/*
 * Mutable user profile and token as parsed by Gson. SerializedName maps the keys nickname,
 * avatarPath, area, mobile, shareUrl and isNew onto differently named properties.
 */
package cn.com.zendelor.punchforest.common.bean

import com.google.gson.annotations.SerializedName

data class User(
    var id: String?,
    var token: String?,
    @SerializedName("nickname") var name: String?,
    @SerializedName("avatarPath") var avatar: String? = null,
    @SerializedName("area") var mobileArea: String? = null,
    @SerializedName("mobile") var mobilePhone: String? = null,
    var invitationCode: String? = null,
    @SerializedName("shareUrl") var invitationUrl: String? = null,
    var balance: String? = null,
    @SerializedName("isNew") var isNewUser: Boolean = false)
