/*
 * Response bean whose payload is a list of HabitContentBean habit entries.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class HabitBean extends BaseBean {

    public ArrayList<HabitContentBean> content;

}
