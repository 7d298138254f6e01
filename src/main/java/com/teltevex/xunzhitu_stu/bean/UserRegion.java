/*
 * Holds a code, its message and a list of RegionData entries, each with app tenant, business
 * domain, business tenant and name strings. Both classes have only getters and setters, with no
 * checks.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class UserRegion {

    private String code;
    private String codeMsg;
    /**
     * Stays null until setData is called, so callers must check it before looping.
     */
    private List<RegionData> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public List<RegionData> getData() {
        return data;
    }

    public void setData(List<RegionData> data) {
        this.data = data;
    }

    /**
     * RegionData is an inner, non-static class, so every instance is tied to an enclosing
     * UserRegion; code outside must create one as region.new RegionData().
     */
    public class RegionData {

        private String appTenant;
        private String busDomain;
        private String busTenant;
        private String name;

        public String getAppTenant() {
            return appTenant;
        }

        public void setAppTenant(String appTenant) {
            this.appTenant = appTenant;
        }

        public String getBusDomain() {
            return busDomain;
        }

        public void setBusDomain(String busDomain) {
            this.busDomain = busDomain;
        }

        public String getBusTenant() {
            return busTenant;
        }

        public void setBusTenant(String busTenant) {
            this.busTenant = busTenant;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
