package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the LINE SDK's login result. */
public class LineLoginResult implements Parcelable {
    public enum Code { SUCCESS, CANCEL, INTERNAL_ERROR }

    public static class Credential {
        public String accessToken;
    }

    public final Code code;
    public final Credential credential = new Credential();
    public final String errorData;

    public LineLoginResult(Code code, String accessToken, String error) {
        this.code = code;
        credential.accessToken = accessToken;
        errorData = error;
    }

    public static LineLoginResult error(String message) {
        return new LineLoginResult(Code.INTERNAL_ERROR, null, message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Has no CREATOR, so unlike the LINE SDK's class it cannot be read back from a Parcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code.ordinal());
        out.writeString(credential.accessToken);
        out.writeString(errorData);
    }
}
