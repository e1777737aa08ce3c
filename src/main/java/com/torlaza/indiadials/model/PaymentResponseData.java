/*
 * One wallet history row as Gson reads it from the HISTORY reply; every field stays the string the
 * backend sent.
 */
package com.torlaza.indiadials.model;

public class PaymentResponseData {
    private String remark;
    private String amount;
    private String date;
    private String time;

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
