package com.peltemex.ds.beans.gaodelocation;

/**
 * The address parts of a reverse-geocode result (the keys LocationHelper reads), with the street
 * number.
 */
public class AddressComponent {
    public String province;
    public String city;
    public String district;
    /**
     * Null when the result has no streetNumber object, so check it before reading the street
     * number.
     */
    public StreetNumber streetNumber;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
