/*
 * JSON body of the membership request: Gson writes each field under its own name, e.g.
 * transaction_id, so renaming a field changes the key sent; values are fixed in the constructor.
 */
package com.torlaza.indiadials.model;

public class MembershipSendData {
    private String token;
    private String username;
    private String amount;
    private String plan;
    private String transaction_id;
    private String subdomain;
    private String type;

    public MembershipSendData(String token, String username, String amount, String plan, String transaction_id, String subdomain, String type) {
        this.token = token;
        this.username = username;
        this.amount = amount;
        this.plan = plan;
        this.transaction_id = transaction_id;
        this.subdomain = subdomain;
        this.type = type;
    }
}
