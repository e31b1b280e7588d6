/*
 * Bean filled by Gson through reflection on its fields; it has no setters, so an instance gets its
 * data only from JSON, and TMSharedPUtil stores and loads it in that form.
 */
package com.pelnelix.ventures.bean;

/**
 * The signed-in member, as the server sends it and as it is stored (Gson).
 * An empty instance (member_id 0) stands for nobody signed in.
 */
public class TMUser {
    /**
     * Gson matches JSON keys to these field names, so renaming a field stops it from being filled
     * from stored or server JSON.
     */
    private int member_id;
    private String member_code;
    private String token;
    private String head_pic;
    private String member_name;
    private String member_nickname;
    private String member_real_name;
    private String mobile;
    private String email;
    private String sex;
    private int status;
    private int deleted;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public String getToken() {
        return token;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getMember_real_name() {
        return member_real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getDeleted() {
        return deleted;
    }
}
