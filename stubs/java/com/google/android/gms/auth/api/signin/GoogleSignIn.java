package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google sign-in: the account is in the result's extras. */
public class GoogleSignIn {
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return new Task<>(data == null || data.getStringExtra("idToken") == null ? null : new GoogleSignInAccount(data));
    }
}
