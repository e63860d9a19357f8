/*
 * join concatenates its parts with no separator; startMessage starts a StringBuilder from three
 * strings in order.
 */
package strings;

public class StringUtils {
    public static String join(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder startMessage(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
