/*
 * Response bean whose payload is a list of TeamBean circles.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class MyTeamBean extends BaseBean {

    public ArrayList<TeamBean> content;

}
