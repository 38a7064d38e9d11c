/*
 * Response bean holding four order strings, a prepay id, nonce, timestamp and signature, all kept
 * as text.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

public class WXOrderBean extends BaseBean {

    public Content content;

    public static class Content {

        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;

    }

}
