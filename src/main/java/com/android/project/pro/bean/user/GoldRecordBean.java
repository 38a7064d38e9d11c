/*
 * Response bean for a record list: content holds a total count and a list of transactions with
 * type, amount, order data and times.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class GoldRecordBean extends BaseBean {

    public Content content;

    public static class Content {

        /**
         * Kept apart from list; nothing here makes total equal list.size().
         */
        public int total;
        public ArrayList<Item> list;

    }

    public static class Item {

        public String id;
        public String userId;
        public String type;
        public String transactionType;
        public int transactionAmount;
        public int orderType;
        public String transactionName;
        public String orderId;
        public String isDeleted;
        public int version;
        public long createTime;
        public long updateTime;

    }

}
