/*
 * Flat public fields in snake_case: ids, names, avatar, mobile number, session token and device
 * code.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The signed-in member as handed to H5 pages.
 */
public class WebUser {
    public int member_id;
    public String member_code;
    public String member_name;
    public String member_nickname;
    public String member_real_name;
    public String head_pic;
    public String mobile;
    public String token;
    public String device_code;
}
