/*
 * JSON body of a transfer request: Gson uses the field names as keys, and the values are set once
 * in the constructor.
 */
package com.torlaza.indiadials.model;

public class TransferSendData {
    private String token;
    private String username;
    private String mobile;
    private String amount;
    private String subdomain;

    public TransferSendData(String token, String username, String mobile, String amount, String subdomain) {
        this.token = token;
        this.username = username;
        this.mobile = mobile;
        this.amount = amount;
        this.subdomain = subdomain;
    }
}
