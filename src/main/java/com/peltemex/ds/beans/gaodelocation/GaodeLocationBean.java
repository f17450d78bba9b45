/*
 * Top level of a location lookup result: status, info and infocode as text, plus a nested
 * Regeocode that holds an AddressComponent. Reaching the address means calling getRegeocode() and
 * then its getters, and each level can be null, so every step needs a null check.
 */
package com.peltemex.ds.beans.gaodelocation;

public class GaodeLocationBean {
    public String status;
    public String info;
    public String infocode;
    public Regeocode regeocode;

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public String getInfo() {
        return info;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }
    public String getInfocode() {
        return infocode;
    }

    public void setRegeocode(Regeocode regeocode) {
        this.regeocode = regeocode;
    }
    public Regeocode getRegeocode() {
        return regeocode;
    }

}
