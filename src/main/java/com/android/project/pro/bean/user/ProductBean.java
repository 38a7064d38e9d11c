/*
 * Response bean listing products, each with name, price, days, description, detail, and sort and
 * status fields.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

import java.util.List;

public class ProductBean extends BaseBean {

    public List<Content> content;

    public static class Content {

        public String id;
        public String name;
        public String appleId;
        /**
         * An int, while TreeBean keeps treePrice as a double.
         */
        public int price;
        public int days;
        public String des;
        public String detail;
        public int activity;
        public int sort;
        public int status;
        public int version;
        public String isDeleted;

    }

}
