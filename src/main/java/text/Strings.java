package text;

public final class Strings {
    public static String concat(StringBuilder sb, String a, String b) {
        return strings.StringHelper.join(sb, a, b);
    }
}
