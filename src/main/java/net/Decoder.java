package net;

/**
 * Stand-in for the project's string decoder, which this source lacks. Its encoded strings
 * stay hidden: this decodes nothing and only renders the bytes as lowercase hex.
 */
public class Decoder {
    public static String decode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
