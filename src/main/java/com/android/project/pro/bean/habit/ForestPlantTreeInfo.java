/*
 * Serializable record of one planted tree under a habit, linking tree, habit and user ids with
 * sign-in counts and status.
 */
package com.android.project.pro.bean.habit;

import java.io.Serializable;

public class ForestPlantTreeInfo implements Serializable {

    public String id;
    public String treeId;
    public String habitId;
    public String userId;
    public String type;
    public int times;
    public int signTimes;
    public int isShare;
    public String treeName;
    public String signDays;
    public String treeIcon;
    public int status;
    /**
     * A String here, while HabitContentBean declares isEasy as an int.
     */
    public String isEasy;
    public String createBy;
    public int version;
    public String isDeleted;
    public int treeStatus;

}
