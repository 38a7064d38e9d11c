/*
 * Response bean carrying a list of tree definitions, each with a name, number, price, sign-in
 * count and a set of icon strings.
 */
package com.android.project.pro.bean;

import java.util.List;

public class TreeBean extends BaseBean {

    public List<Content> content;


    public static class Content {
        public String id;
        public String treeName;
        public int treeNumber;
        /**
         * Icons 0 to 7 are separate fields rather than an array, so code that picks one by number
         * must map that number to the field itself.
         */
        public String treeIcon0;
        public String treeIcon1;
        public String treeIcon2;
        public String treeIcon3;
        public String treeIcon4;
        public String treeIcon5;
        public String treeIcon6;
        public String treeIcon7;
        public String treeIconDeath;
        public String treeIconShop;
        public int version;
        public String isDeleted;
        public int needSignTimes;
        public double treePrice;

    }
}
