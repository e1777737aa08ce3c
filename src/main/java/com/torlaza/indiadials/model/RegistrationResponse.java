/*
 * Common backend reply: status tells success, and message is the text shown on refusal.
 */
package com.torlaza.indiadials.model;

public class RegistrationResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
