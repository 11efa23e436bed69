package com.zennetro.kay.youchat.util;

/**
 * Makes user text safe for a server that stores only the basic multilingual plane: each character
 * beyond it (such as an emoji) is written as an HTML numeric entity, e.g. "&#x1F600;".
 */
public class TextEncoder {

    public static String encode(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                out.append("&#x").append(Integer.toHexString(codePoint).toUpperCase()).append(';');
            } else {
                out.append((char) codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
