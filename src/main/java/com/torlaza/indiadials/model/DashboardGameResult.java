/*
 * One row of a game's chart: a date and three values as strings, Serializable so a list of rows
 * can travel to Chart as an Intent extra.
 */
package com.torlaza.indiadials.model;

import java.io.Serializable;

public class DashboardGameResult implements Serializable {
    private String date;
    private String one;
    private String two;
    private String three;

    public String getDate() {
        return date;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
