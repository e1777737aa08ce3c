package com.torlaza.indiadials.model;

import java.util.List;

/**
 * A row of the dashboard: a game, or a contact (name in game_name, category in result, number in
 * time1 and "whatsapp" or "call" in time2).
 */
public class DashboardGame {
    /**
     * Gson fills these by matching JSON keys to field names; a key missing from the JSON leaves
     * its field null.
     */
    private String game_name;
    private String result;
    private String time1;
    private String time2;
    private String market_status;
    private String open_time;
    private String close_time;
    /**
     * Its elements are Serializable so that the list can be put into an intent for Chart.
     */
    private List<DashboardGameResult> chart;

    public String getGame_name() {
        return game_name;
    }

    public String getResult() {
        return result;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getMarket_status() {
        return market_status;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public List<DashboardGameResult> getChart() {
        return chart;
    }
}
