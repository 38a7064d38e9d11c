/*
 * Holds the address constants of both network layers. Kotlin callers pass baseUrl to
 * RetrofitManager.getInstance on each request, so a new value reaches the next client built. The
 * other strings are endpoint names resolved against baseUrl, grouped under user, habit, membership
 * and circle headings.
 */
package com.android.project.api;

/**
 * Server addresses. baseUrl comes from the "punchforest.baseUrl" setting, by default the replacement
 * server (stubs/server) on this machine; a test may also assign it. Every other constant is a path
 * relative to baseUrl (NetRequest requests baseUrl + path).
 */
public class BaseAPI {
    /**
     * Not final, so an assignment applies to requests built afterwards. Retrofit needs the value
     * to end with a slash for the relative paths to resolve under it.
     */
    public static String baseUrl = System.getProperty("punchforest.baseUrl", "http://127.0.0.1:8080/api/");

    // 用户
    public static final String wxlogin = "wxlogin";
    public static final String userInfo = "userInfo";
    public static final String signout = "signout";
    public static final String logoff = "logoff";
    public static final String nickname = "nickname";
    public static final String portrait = "portrait";
    /**
     * ForestApi requests the gold records page by page on trans.
     */
    public static final String trans = "trans";
    public static final String invitationRecord = "invitationRecord";

    // 习惯
    public static final String habitList = "habitList";
    /**
     * habitList, habitDetail, create, update, delete and habitSort are used as values in
     * ForestApi's Retrofit annotations, which Kotlin accepts because they are static final String
     * constants.
     */
    public static final String habitSign = "habitSign";
    public static final String habitSignCancel = "habitSignCancel";
    public static final String create = "create";
    public static final String update = "update";
    public static final String plantTree = "plantTree";
    public static final String delete = "delete";
    public static final String habitSort = "habitSort";
    public static final String habitDetail = "habitDetail";
    public static final String yearSign = "yearSign";
    public static final String allForest = "allForest";
    /**
     * treeList is the request behind the tree list that TreeDataUtil holds.
     */
    public static final String treeList = "treeList";

    // 会员
    public static final String vipproduct = "vipproduct";
    public static final String viporder = "viporder";
    public static final String vipresult = "vipresult";

    // 圈子
    public static final String myTeam = "myTeam";
    public static final String circleSelectTeam = "circleSelectTeam";
    public static final String circleJoin = "circleJoin";
    public static final String circleCreate = "circleCreate";
    public static final String circleUpdate = "circleUpdate";
    public static final String circleDetail = "circleDetail";
    public static final String circleOut = "circleOut";
    public static final String circleHabit = "circleHabit";
    public static final String circleUserList = "circleUserList";
    public static final String circleHabitList = "circleHabitList";
}
