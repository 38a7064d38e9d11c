package cn.com.zendelor.punchforest.home.bean

/**
 * Null when the JSON has no "list" key, which differs from an empty list.
 */
data class GoldRecordList(
    val list: List<GoldRecord>?
)
