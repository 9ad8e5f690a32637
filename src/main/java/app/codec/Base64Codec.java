/*
 * Thin static wrappers around java.util.Base64: plain or MIME encoding, and lenient MIME decoding.
 */
package app.codec;

import java.util.Base64;

/**
 * Base64 for image data, done by {@link java.util.Base64}.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        // Uses the standard alphabet with padding and no line breaks; for example, the bytes of
        // "Man" give "TWFu".
        return Base64.getEncoder().encodeToString(data);
    }

    /** The encoded bytes; chunked output is broken into MIME lines of 76 characters. */
    public static byte[] encode(byte[] data, boolean chunked) {
        return (chunked ? Base64.getMimeEncoder() : Base64.getEncoder()).encode(data);
    }

    /** Decodes, skipping line breaks and other characters outside the Base64 alphabet. */
    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
