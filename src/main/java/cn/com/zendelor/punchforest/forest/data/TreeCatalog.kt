package cn.com.zendelor.punchforest.forest.data

import cn.com.zendelor.punchforest.forest.bean.Tree

import com.android.project.pro.bean.TreeBean
import com.android.project.ui.habit.util.TreeDataUtil

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

/**
 * The tree catalog of the Kotlin screens: the program's one tree list (TreeDataUtil, from treeList) as Tree
 * beans.
 */
object TreeCatalog {

    /** The trees loaded so far; empty until a load has answered. */
    val trees: List<Tree>
        get() = TreeDataUtil.getInstance().mData?.map { tree(it) } ?: emptyList()

    /** Hands on the catalog: at once when TreeDataUtil holds it, else once treeList answers. */
    fun load(callBack: (List<Tree>) -> Unit) {
        TreeDataUtil.getInstance().getData { callBack(trees) }
    }

    /** Suspends until the catalog is loaded (see load with a callback). */
    suspend fun load(): List<Tree> = suspendCancellableCoroutine { cont -> load { cont.resume(it) } }

    private fun tree(c: TreeBean.Content) = Tree(
        c.id, c.treeName, c.treeIconShop, c.treeIcon0, c.treeIcon1, c.treeIcon2, c.treeIcon3,
        c.treeIcon4, c.treeIcon5, c.treeIcon6, c.treeIcon7, c.treeIconDeath, c.treePrice.toString()
    )
}
