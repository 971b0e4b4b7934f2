/*
 * Holds three encrypted strings and decrypts each on demand through one static routine. That
 * routine derives two keys with AESCrypt, passes them with a zeroed 16-byte array to a_2.a, and
 * applies c to the given text.
 */
package com.belletia.community;

import java.security.GeneralSecurityException;

public class EncryptedValue {

    private String secondKey;
    private String firstKey;
    private String payload;


    public EncryptedValue(String firstKey, String secondKey, String payload) {
        this.secondKey =secondKey;
        this.firstKey = firstKey;
        this.payload = payload;
    }

    /**
     * If either AESCrypt call throws, the exception is swallowed and the key that was not set
     * keeps its initial value, so decryption still runs instead of failing.
     */
    public static String decryptValue(String originalPayload) {
        String key1= "";
        String key2="";
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("","");
            key2 = com.scottyab.aescrypt.AESCrypt.decrypt("","");
        } catch (GeneralSecurityException ignored) {
        }
        return a.a.a.a_2.a(key1, key2, new byte[16]).c(originalPayload);
    }

    public String decryptPayload(){
        return decryptValue(payload);
    }

    public String decryptFirstKey() {
        return decryptValue(firstKey);
    }

    public String decryptSecondKey() {
        return decryptValue(secondKey);
    }

}
