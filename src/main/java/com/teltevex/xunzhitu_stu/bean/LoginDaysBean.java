/*
 * Holds a count of consecutive login days and the points tied to logins; both are primitive ints
 * and read as 0 until set.
 */
package com.teltevex.xunzhitu_stu.bean;

public class LoginDaysBean {
    /**
     * continueLoginDays : 1
     * loginPoints : 10
     */

    private int continueLoginDays;
    /**
     * Set independently of continueLoginDays; nothing here derives one value from the other.
     */
    private int loginPoints;

    public int getContinueLoginDays() {
        return continueLoginDays;
    }

    public int getLoginPoints() {
        return loginPoints;
    }

    public void setContinueLoginDays(int continueLoginDays) {
        this.continueLoginDays = continueLoginDays;
    }

    public void setLoginPoints(int loginPoints) {
        this.loginPoints = loginPoints;
    }
}
