package com.tornevel.ticket.thirdparty.encoder;

import android.util.Base64;

/**
 * Base64 text of bytes (standard alphabet, no line breaks).
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
