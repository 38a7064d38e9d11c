package com.android.project.pro.eventbus;

/**
 * @Description 监听水印模板信息是否已更新
 */

public class WMUpdate {
}
