/*
 * Describes one tree item read from JSON through Gson, whose SerializedName keys map each property
 * to its JSON field, and keeps integer status codes in a companion object. Every property is a
 * nullable String.
 */
package cn.com.zendelor.punchforest.forest.bean

import com.google.gson.annotations.SerializedName

/**
 * The price comes in as a String like every other property, and no numeric parsing happens here.
 */
data class Tree(
    val id: String?,
    @SerializedName("treeName") val name: String?,
    @SerializedName("treeIconShop") val shopIcon: String?,
    @SerializedName("treeIcon0") val icon0: String?,
    @SerializedName("treeIcon1") val icon1: String?,
    @SerializedName("treeIcon2") val icon2: String?,
    @SerializedName("treeIcon3") val icon3: String?,
    @SerializedName("treeIcon4") val icon4: String?,
    @SerializedName("treeIcon5") val icon5: String?,
    @SerializedName("treeIcon6") val icon6: String?,
    @SerializedName("treeIcon7") val icon7: String?,
    @SerializedName("treeIconDeath") val deadIcon: String?,
    @SerializedName("treePrice") val price: String?,
) {

    /**
     * The named statuses 10 and 20 lie outside the 0 to 7 range of the numbered ones, so no two
     * codes share a value.
     */
    companion object {
        /**
         * 未种植
         */
        const val STATUS_WAIT_FOR_PLANT = 20

        /**
         * 已死亡
         */
        const val STATUS_DEAD = 10

        const val STATUS_0 = 0
        const val STATUS_1 = 1
        const val STATUS_2 = 2
        const val STATUS_3 = 3
        const val STATUS_4 = 4
        const val STATUS_5 = 5
        const val STATUS_6 = 6
        const val STATUS_7 = 7
    }
}
