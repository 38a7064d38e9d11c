package cn.com.zendelor.punchforest.common.bean

import k.f.c.b0.b

/**
 * Only id, token and name must be given. The rest default to null, and isNewUser to false.
 */
data class User(
    var id: String?,
    var token: String?,
    @b("nickname") var name: String?,
    @b("avatarPath") var avatar: String? = null,
    @b("area") var mobileArea: String? = null,
    @b("mobile") var mobilePhone: String? = null,
    var invitationCode: String? = null,
    @b("shareUrl") var invitationUrl: String? = null,
    var balance: String? = null,
    @b("isNew") var isNewUser: Boolean = false)
