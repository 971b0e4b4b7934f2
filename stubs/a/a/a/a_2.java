// Stand-in for the string-encryption library that no registry serves: it decrypts nothing, c returns its text unchanged.
package a.a.a;

public class a_2 {

    public static a_2 a(String key1, String key2, byte[] iv) {
        return new a_2();
    }

    public String c(String text) {
        return text;
    }
}
