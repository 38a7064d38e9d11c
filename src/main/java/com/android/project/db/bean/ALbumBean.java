/*
 * Maps one album entry to the ALbumBean table; albumkId is the primary key and is not generated,
 * so callers must set it, and isSelect has no column and is never stored.
 */
package com.android.project.db.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 相册数据
 */
@Table(name = "ALbumBean")
public class ALbumBean implements Serializable {

    @Column(name = "originPicturePath")
    public String originPicturePath;

    @Column(name = "albumPath")
    public String albumPath;

    @Column(name = "type")
    public int type;

    @Column(name = "albumkId", isId = true, autoGen = false)
    public long albumkId;

    public boolean isSelect;
}
