/*
 * Middle level of the location result. It holds a formatted address string and an AddressComponent
 * object; neither is derived from the other, so they can disagree, and either can be null.
 */
package com.peltemex.ds.beans.gaodelocation;

public class Regeocode {
    public String formatted_address;
    public AddressComponent addressComponent;

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
    public String getFormatted_address() {
        return formatted_address;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }
    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

}
