/*
 * Holds nullable current and forced version numbers, plus title, description and url.
 */
package cn.com.zendelor.punchforest.common.bean

data class Version(
    val currentVersion: Int?,
    val forceVersion: Int?,
    val title: String?,
    val description: String?,
    val url: String?
)
