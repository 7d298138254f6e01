/*
 * Holds one user's profile together with a result and message. The profile covers username, real
 * name, nickname, sex, user type, zhlb and yhtx. All are stored and read back unchanged through
 * getters and setters.
 */
package com.teltevex.xunzhitu_stu.bean;

public class TelteVexUserInfo {
    private String username;//用户名
    private String sex;//性别
    private String realnickname;//姓名
    /**
     * id is a string while loginid is an int, so the two are separate values and cannot be
     * compared directly.
     */
    private String id;
    private int loginid;
    private String usertype;//用户身份
    /**
     * result is a string rather than a number or boolean, so any check on it is a string
     * comparison. It is null until set.
     */
    private String result;//用户返回结果
    private String msg;//用户返回信息
    private String zhlb;//用户班级
    private String yhtx;//用户头像
    /**
     * nickname has no comment and is kept separately from realnickname. Setting one never changes
     * the other.
     */
    private String nickname;
    public String getId() {
        return id;
    }
    public int getLoginid() {
        return loginid;
    }
    public String getMsg() {
        return msg;
    }
    public String getNickname() {
        return nickname;
    }
    public String getRealnickname() {
        return realnickname;
    }
    public String getResult() {
        return result;
    }
    public String getSex() {
        return sex;
    }
    public String getUsername() {
        return username;
    }
    public String getUsertype() {
        return usertype;
    }
    public String getYhtx() {
        return yhtx;
    }
    public String getZhlb() {
        return zhlb;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLoginid(int loginid) {
        this.loginid = loginid;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setRealnickname(String realnickname) {
        this.realnickname = realnickname;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
    public void setYhtx(String yhtx) {
        this.yhtx = yhtx;
    }
    public void setZhlb(String zhlb) {
        this.zhlb = zhlb;
    }
}
