package com.torlaza.indiadials.model;

import java.util.List;
import java.util.Map;

/** The answer to sign-in: the values that the screens read through ShareprefManager, and Support's questions. */
public class LoginResponse extends RegistrationResponse {
    /**
     * Login writes each entry to the shared preferences under its own key.
     */
    private Map<String, String> data;
    private List<String> questions;

    public Map<String, String> getData() {
        return data;
    }

    public List<String> getQuestions() {
        return questions;
    }
}
