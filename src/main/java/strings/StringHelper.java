package strings;

public final class StringHelper {
    /** Appends a, then b, and returns the text. */
    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
