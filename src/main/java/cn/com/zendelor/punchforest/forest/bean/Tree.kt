package cn.com.zendelor.punchforest.forest.bean

import k.f.c.b0.b

/**
 * All fields are nullable, so any of them may be absent; price is held as a String, not a number.
 */
data class Tree(
    val id: String?,
    @b("treeName") val name: String?,
    @b("treeIconShop") val shopIcon: String?,
    @b("treeIcon0") val icon0: String?,
    @b("treeIcon1") val icon1: String?,
    @b("treeIcon2") val icon2: String?,
    @b("treeIcon3") val icon3: String?,
    @b("treeIcon4") val icon4: String?,
    @b("treeIcon5") val icon5: String?,
    @b("treeIcon6") val icon6: String?,
    @b("treeIcon7") val icon7: String?,
    @b("treeIconDeath") val deadIcon: String?,
    @b("treePrice") val price: String?,
) {

    companion object {
        /**
         * 未种植
         */
        const val STATUS_WAIT_FOR_PLANT = 20

        /**
         * 已死亡
         */
        const val STATUS_DEAD = 10

        /**
         * Growth stages 0 to 7 stay clear of the dead (10) and unplanted (20) codes.
         */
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
