package cn.com.zendelor.punchforest.core.loader

import com.android.project.constant.CONSTANT
import com.android.project.util.file.FileUtil

/**
 * Start-up work that can run off the main thread: the temp folder that the camera and crop screens write to.
 */
object BackgroundLoader {

    fun load() {
        FileUtil.getFile(CONSTANT.cacheTemp).mkdirs()
    }
}
