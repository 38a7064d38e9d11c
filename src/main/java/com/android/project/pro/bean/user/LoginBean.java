/*
 * Response bean for a login result: user id, name, avatar, token, invitation code, share URL and
 * binding flags.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

public class LoginBean extends BaseBean {

    public Content content;

    public static class Content {
        public String id;
        public String nickname;
        public String avatarPath;
        public String token;
        public String invitationCode;
        public String shareUrl;
        public int isBingWeChat;
        public int isBingApple;
        /**
         * A boolean, unlike the int flags above; it is false when never set.
         */
        public boolean isNew;
    }


}
