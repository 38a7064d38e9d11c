/*
 * Serializable settings for a picture crop: which kind of picture it is, plus a team id.
 */
package com.android.project.pro.bean;

import java.io.Serializable;

public class CropBean implements Serializable {
    public int pictureType;//1是修改个人头像 3是个人签名里添加头像，5是团队头像，其余如原来一样，如果是修改团队头像的话需要传teamId
    public String teamId;//团队id
}
