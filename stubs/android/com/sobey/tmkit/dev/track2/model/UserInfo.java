// Stand-in for the TMKit analytics service: the signed-in user attached to events.
package com.sobey.tmkit.dev.track2.model;

public class UserInfo {
    public String userCode;
    public String userName;
    public String realName;
    public String status;
    public String email;
    public String mobile;
    public String headPic;
    public String deleted;
    public int sex;
}
