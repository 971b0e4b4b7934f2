/*
 * Supplies the remote-config JSON field names, the server endpoints and the Basic-auth
 * credentials, all stored as encoded text and turned back into plain text at class load or on each
 * call. Field names are built from literals by fixed per-character offsets. Endpoints and
 * credentials come from an AESCrypt-derived key passed to a_2.a, whose c result is returned.
 * RemoteConfigLoader looks up each static field name in the server response and runs the value
 * through decryptConfigValue. The three endpoint getters let a JVM system property replace the
 * decrypted URL, and verifyPackageName throws when the running package differs from a decoded
 * name.
 */
package com.belletia.community;

import android.content.Context;

import java.security.GeneralSecurityException;

public class RemoteConfigKeys {

    // JSON keys of the remote config; the large shifts return their input unchanged
    static String popupKey = shiftLargeO(copyString("popup"));
    /**
     * Each key is built once during static initialisation. The literal, its offset helper and the
     * server's JSON must agree, or the loader's getString lookup for that field fails.
     */
    static String bannerAdUnitIdKey = shiftLargeA(offsetUp7B("hsh"));
    static String interstitialAdUnitIdKey = shiftLargeB(offsetDown5A("gpg"));
    static String secondInterstitialAdUnitIdKey = shiftLargeC(offsetDown10("mtm"));
    static String helpTargetKey = shiftLargeD(offsetDown20("x}x"));
    static String countriesUrlKey = shiftLargeE(offsetDown15("twt"));
    static String cricketUrlKey = shiftLargeG(offsetDown9("pop"));
    static String mixUrlKey = shiftLargeH(offsetDown17("yvy"));
    static String sportsUrlKey = shiftLargeI(offsetDown14("xqx"));
    static String othersUrlKey = shiftLargeJ(offsetDown11("vmv"));
    static String shareLinkKey = shiftLargeK(offsetDown16("|q|"));
    /**
     * The up-offset helpers add their amount to each char, so a literal written below the target
     * characters maps back up; for example, 'a' (97) plus 7 gives 'h' (104).
     */
    static String promoEnabledKey = shiftLargeL(offsetUp16("TYOSXUS["));
    static String promoImageUrlKey = shiftLargeM(offsetUp7A("]bXbfZ`^"));
    static String promoClickUrlKey = shiftLargeN(offsetUp14("V[Qgd^"));
    /**
     * This key shares shiftLargeF with downloadTargetKey. Because that helper's result depends
     * only on its argument, sharing it does not make the two keys collide.
     */
    static String promoCancelableKey = shiftLargeF(offsetUp10B("Z_UYWdY[Xb["));
    static String downloadTargetKey = shiftLargeF(offsetUp7C("]eXZii"));
    static String premiumUrlKey = shiftLargeP(offsetUp10("ck_c[hf"));
    /**
     * This literal begins with the same characters as premiumUrlKey's literal and uses the same
     * offset, so this key starts with that key's text.
     */
    static String premiumMessageKey = shiftLargeN(offsetUp10("ck_c[hfUci]"));

    /**
     * Returns the config.url system property when it is set. Otherwise it derives one key with
     * AESCrypt and decrypts the embedded text through a_2.a(...).c. The loader passes the result
     * straight to its GET request.
     */
    public static String getConfigUrl() {
        // A setting points the app at a server of its own, such as one on this machine.
        if (System.getProperty("config.url") != null) {
            return System.getProperty("config.url");
        }
        String url = "";
        String key1;
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("" , "");
        } catch (GeneralSecurityException ignored) {
            // If key derivation fails, the method skips decryption and hands back the empty string
            // instead of throwing.
            return url;
        }
        // Only one derived key is used here, whereas decryptConfigValue passes two.
        url = a.a.a.a_2.a(key1, "", new byte[16])
                .c("TNSVzavIq8Zd8DFQmG+aHAE0cs/7B3A5K870fGoDITMVXlLqX9vpH95AUP+6X2X1sv1d70GK6atsrphxTfESZuNTIYTKW1fjHvlMfFZJwO8=");
        return url;
    }

    /**
     * If key derivation throws, the comparison still runs with key1's initial value, so the check
     * is not skipped. shiftLargeO gives back its argument, so the package name is compared with
     * key1 itself.
     */
    public static void verifyPackageName(Context context) {
        String key1 = "";
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("", "");
        } catch (GeneralSecurityException ignored) {
        }
        // context must be non-null. getPackageName gives the installed application id.
        if (!context.getPackageName().equals(shiftLargeO(key1))){
            // Deliberately crashes when the package name does not match
            ((String) null).getBytes();
        }
    }

    /**
     * Works like getConfigUrl, but reads the api.url property and decrypts its own ciphertext. It
     * returns the empty string if key derivation throws.
     */
    public static String getPlaylistUrl() {
        if (System.getProperty("api.url") != null) {
            return System.getProperty("api.url");
        }
        String playlistUrl = "";
        String key1;
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("","" );
        } catch (GeneralSecurityException ignored) {
            return playlistUrl;
        }
        playlistUrl = a.a.a.a_2.a(key1, "", new byte[16])
                .c("PikZz5RgCyvbknpc8YZBmwk3hCjsQybNoVGgQNJ1kpj/QI8qxbBl1cYtmcY5xxRRSUzv/cqe+F/ivN5IKRd1cxh07mkRQzb5qonyzuHv0XI=");
        return playlistUrl;

    }

    /**
     * Writes each character back unchanged, so the result equals the input. A null argument throws
     * a NullPointerException when the StringBuffer is constructed.
     */
    public static String copyString(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, ch);
        }
        return data.toString();
    }
    /**
     * Unlike the sibling getters, this method derives no AESCrypt key and has no try block.
     * Nothing here falls back to an empty string, and anything a_2.a or c throws reaches the
     * caller.
     */
    public static String getBlockedListUrl() {
        if (System.getProperty("token.url") != null) {
            return System.getProperty("token.url");
        }

        return a.a.a.a_2.a("" , "", new byte[16])
                .c("g+Qc6sbvCIY/wyEgEVWMrmwUCgXrxgquHeTOZq1oLADJ2WG5X1f3RezyIOILSMGelpC3TLuGVLRW8NshoLJ5Khzba5S3E1APOdRofgH6p6g=");

    }

    /**
     * Recomputed on every call with nothing cached. The loader calls it each time Volley asks for
     * request headers, and it returns the empty string when key derivation throws.
     */
    public static String getAuthUser() {
        String authUser = "";
        String key1;
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("", "");
        } catch (GeneralSecurityException ignored) {
            return authUser;
        }
        authUser = a.a.a.a_2.a(key1, "", new byte[16]).c("LJGUoX4EpWTIfgPfI4ew5A==");
        return authUser;
    }

    /**
     * Paired with getAuthUser: the loader joins the two results as user:password before
     * Base64-encoding them into the Authorization header.
     */
    public static String getAuthPassword() {
        String authPassword = "";
        String key1;
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("", "");
        } catch (GeneralSecurityException ignored) {
            return authPassword;
        }
        authPassword = a.a.a.a_2.a(key1, "", new byte[16]).c("tzaL8i1olg0aPYr4uDv11E==");
        return authPassword;
    }

    /**
     * Adds 7 to each char code and casts back to char. For example, 'b' (98) becomes 'i' (105);
     * codes near 0xFFFF wrap around because of the cast.
     */
    static String offsetUp7B(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 7));
        }
        return data.toString();
    }

    /**
     * Gives the same result as offsetUp7B and offsetUp7A for any input.
     */
    private static String offsetUp7C(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 7));
        }
        return data.toString();
    }
    /**
     * Adds 10 per character; for example, 'a' (97) becomes 'k' (107). offsetUp10B computes the
     * same thing.
     */
    private static String offsetUp10(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 10));
        }
        return data.toString();
    }
    private static String offsetUp10B(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 10));
        }
        return data.toString();
    }
    private static String offsetUp7A(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 7));
        }
        return data.toString();
    }
    /**
     * Adds 16 per character; for example, 'A' (65) becomes 'Q' (81).
     */
    private static String offsetUp16(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 16));
        }
        return data.toString();
    }
    /**
     * Adds 14 per character; for example, 'A' (65) becomes 'O' (79).
     */
    private static String offsetUp14(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 14));
        }
        return data.toString();
    }
    /**
     * Adds 5 per character; for example, 'a' (97) becomes 'f' (102).
     */
    static String offsetUp5(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 5));
        }
        return data.toString();
    }

    /**
     * Subtracts 10 per character; for example, 'z' (122) becomes 'p' (112). Codes below 10 wrap to
     * the top of the char range because the int result is cast to char.
     */
    private static String offsetDown10(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 10));
        }
        return data.toString();
    }
    /**
     * Subtracts 5 per character and gives the same result as offsetDown5B; for example, 'f' (102)
     * becomes 'a' (97).
     */
    static String offsetDown5A(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 5));
        }
        return data.toString();
    }
    static String offsetDown5B(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 5));
        }
        return data.toString();
    }
    /**
     * Subtracts 20 per character; for example, 'x' (120) becomes 'd' (100).
     */
    private static String offsetDown20(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 20));
        }
        return data.toString();
    }

    /**
     * Subtracts 15 per character; for example, 'z' (122) becomes 'k' (107).
     */
    private static String offsetDown15(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 15));
        }
        return data.toString();
    }
    /**
     * Subtracts 17 per character; for example, 'z' (122) becomes 'i' (105).
     */
    private static String offsetDown17(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 17));
        }
        return data.toString();
    }
    /**
     * Subtracts 14 per character; for example, 'z' (122) becomes 'l' (108).
     */
    private static String offsetDown14(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 14));
        }
        return data.toString();
    }
    /**
     * Subtracts 11 per character; for example, 'z' (122) becomes 'o' (111).
     */
    private static String offsetDown11(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 11));
        }
        return data.toString();
    }
    /**
     * Subtracts 16 per character; for example, 'z' (122) becomes 'j' (106).
     */
    private static String offsetDown16(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 16));
        }
        return data.toString();
    }
    /**
     * Subtracts 9 per character; for example, 'z' (122) becomes 'q' (113).
     */
    static String offsetDown9(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch - 9));
        }
        return data.toString();
    }


    /**
     * The value returned depends only on the argument, so swapping one shiftLarge helper for
     * another leaves every key unchanged.
     */
    private static String shiftLargeA(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 75481230));
        }
        return (original);
    }

    private static String shiftLargeB(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 75120845));
        }
        return (original);
    }

    private static String shiftLargeC(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 75000145));
        }
        return (original);
    }

    private static String shiftLargeD(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 75456785));
        }
        return (original);
    }
    private static String shiftLargeE(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 71237845));
        }
        return (original);
    }

    private static String shiftLargeF(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 712457845));
        }
        return (original);
    }
    private static String shiftLargeG(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 7549878));
        }
        return (original);
    }
    private static String shiftLargeH(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 754812445));
        }
        return (original);
    }
    private static String shiftLargeI(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 754871235));
        }
        return (original);
    }
    private static String shiftLargeJ(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 75478745));
        }
        return (original);
    }
    private static String shiftLargeK(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 71245845));
        }
        return (original);
    }
    private static String shiftLargeL(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 71245845));
        }
        return (original);
    }
    private static String shiftLargeM(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 71245845));
        }
        return (original);
    }
    private static String shiftLargeN(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 71245845));
        }
        return (original);
    }
    private static String shiftLargeO(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 75487845));
        }
        return (original);
    }
    static String shiftLargeP(String original) {
        StringBuffer data = new StringBuffer(original);
        for (int i = 0; i < (original.length()); i++) {
            char ch = data.charAt(i);
            data.setCharAt(i, (char) (ch + 48784145));
        }
        return (original);
    }

    /**
     * Decrypts one config value from the server response. It derives two keys with AESCrypt and
     * passes them with a zeroed 16-byte array to a_2.a, then applies c to the text. The loader
     * calls it once per field, so both keys are derived again for every value.
     */
    public static String decryptConfigValue(String original) {

        String key1 = "";
        String key2 = "";
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("","");
            key2 = com.scottyab.aescrypt.AESCrypt.decrypt("","");
        } catch (GeneralSecurityException e) {
            // Any failure resets key1, even if its own derivation succeeded, and decryption still
            // runs rather than aborting.
            key1 = "";
        }
        return a.a.a.a_2.a(key1, key2, new byte[16]).c(original);
    }
    /**
     * Has the same body as decryptConfigValue, so both give identical output for the same input.
     */
    public static String decryptConfigValueB(String original) {

        String key1 = "";
        String key2 = "";
        try {
            key1 = com.scottyab.aescrypt.AESCrypt.decrypt("","");
            key2 = com.scottyab.aescrypt.AESCrypt.decrypt("","");
        } catch (GeneralSecurityException e) {
            key1 = "";
        }
        return a.a.a.a_2.a(key1, key2, new byte[16]).c(original);
    }


}
