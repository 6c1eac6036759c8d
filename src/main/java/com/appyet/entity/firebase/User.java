/*
 * A user record with cover URI, name and email, exposed through getters only; nothing in the class
 * sets the fields.
 */
package com.appyet.entity.firebase;

public class User {
    private String coverUri;
    private String name;
    private String email;

    public String getCoverUri() {
        return coverUri;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
