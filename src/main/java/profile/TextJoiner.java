package profile;

public final class TextJoiner {
    public static String join(StringBuilder sb, String a, String b) {
        return strings.StringHelper.join(sb, a, b);
    }
}
