/*
 * Common base that gives every response bean a success flag and a message string.
 */
package com.android.project.pro.bean;

import java.io.Serializable;

/**
 * @explain 请求数据返回的基础类，方便返回的数据判断请求是否成功以及请求失败后返回的消息
 */
public class BaseBean implements Serializable {
    public String success;
    public String message;
}
