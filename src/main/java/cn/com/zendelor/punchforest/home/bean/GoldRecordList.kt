package cn.com.zendelor.punchforest.home.bean

/**
 * A page of gold records (trans). list is null when the JSON has no "list" key, which differs from an
 * empty list; pages is the number of pages.
 */
data class GoldRecordList(
    val list: List<GoldRecord>?,
    val pages: Int?
)
