/*
 * Holds number, distance, street and direction, each as its own list of Strings. Nothing here ties
 * the lists' lengths together, so code that pairs element i of one list with element i of another
 * must check each size. Any list may be null.
 */
package com.peltemex.ds.beans.gaodelocation;

import java.util.List;

public class StreetNumber {
    public List<String> number;
    public List<String> distance;
    public List<String> street;
    public List<String> direction;

    /**
     * Stores the given list by reference; no copy is made, so later edits to it show here.
     */
    public void setNumber(List<String> number) {
        this.number = number;
    }
    public List<String> getNumber() {
        return number;
    }

    public void setDistance(List<String> distance) {
        this.distance = distance;
    }
    public List<String> getDistance() {
        return distance;
    }

    public void setStreet(List<String> street) {
        this.street = street;
    }
    public List<String> getStreet() {
        return street;
    }

    public void setDirection(List<String> direction) {
        this.direction = direction;
    }
    public List<String> getDirection() {
        return direction;
    }

}
