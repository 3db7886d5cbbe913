package com.solmefen.easybrowser.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Undoes the encoding of the answers that the client asks for with encrypt=1: the server sends the
 * JSON's UTF-8 bytes in Base64.
 */
public class CryptHelper {

    public static String decryptRespones(String response) throws Exception {
        return new String(Base64.decode(response, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
