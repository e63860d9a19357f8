package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the LINE SDK's login result. */
public class LineLoginResult implements Parcelable {
    public enum Code { SUCCESS, CANCEL, INTERNAL_ERROR }

    public static class Credential {
        public String a;
    }

    public final Code a;
    public final Credential d = new Credential();
    public final String r;

    public LineLoginResult(Code code, String accessToken, String error) {
        a = code;
        d.a = accessToken;
        r = error;
    }

    public static LineLoginResult b(String message) {
        return new LineLoginResult(Code.INTERNAL_ERROR, null, message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a.ordinal());
        out.writeString(d.a);
        out.writeString(r);
    }
}
