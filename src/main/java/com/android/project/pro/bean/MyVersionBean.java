/*
 * Response bean whose payload is a single string, read alongside the inherited success and
 * message.
 */
package com.android.project.pro.bean;

public class MyVersionBean extends BaseBean
{
    public String content;

}
