package com.google.android.gms.internal.auth;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Play services message of repeated strings (field 1). */
final class zzhr {
    static List<String> zzk(byte[] bytes) throws IOException {
        CodedInputStream input = CodedInputStream.newInstance(bytes);
        List<String> values = new ArrayList<>();
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            if (tag == 10) {
                values.add(input.readStringRequireUtf8());
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return values;
    }
}
