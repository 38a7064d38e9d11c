package cn.com.zendelor.punchforest.common.helper

import androidx.core.content.FileProvider

/**
 * Generic FileProvider from AndroidX
 */
class GenericFileProvider : FileProvider()
