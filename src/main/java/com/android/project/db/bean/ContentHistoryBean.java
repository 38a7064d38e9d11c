package com.android.project.db.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 内容历史记录
 */
@Table(name = "ContentHistoryBean")
public class ContentHistoryBean implements Serializable {

    @Column(name = "content")
    public String content;

    /**
     * This column and updateTime are the ones DBManager's onUpgrade handler acts on.
     */
    @Column(name = "times")
    public int times;

    @Column(name = "updateTime")
    public long updateTime;

    @Column(name = "id", isId = true, autoGen = false)
    public long id;

}
