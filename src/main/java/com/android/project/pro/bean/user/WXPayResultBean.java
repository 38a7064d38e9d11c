/*
 * Response bean whose payload is a single description string.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

public class WXPayResultBean extends BaseBean {

    public Content content;

    public static class Content {

        public String des;

    }

}
