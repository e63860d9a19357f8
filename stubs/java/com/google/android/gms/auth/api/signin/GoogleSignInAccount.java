package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for a signed-in Google account, read from the result's extras. */
public class GoogleSignInAccount {
    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getEmail() {
        return data.getStringExtra("email");
    }

    public String getIdToken() {
        return data.getStringExtra("idToken");
    }
}
