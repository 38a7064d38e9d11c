/*
 * Response bean whose payload is a single TeamBean result.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

public class SearchTeamBean extends BaseBean {

    public TeamBean content;

}
