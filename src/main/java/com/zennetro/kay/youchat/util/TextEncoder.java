package com.zennetro.kay.youchat.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes user text safe for a server that stores only the basic multilingual plane: each character
 * beyond it (such as an emoji) is written as an HTML numeric entity, e.g. "&#x1F600;". Text read
 * back is decoded for display.
 */
public class TextEncoder {

    private static final Pattern ENTITY = Pattern.compile("&#x([0-9A-Fa-f]{1,6});");

    public static String decode(String text) {
        Matcher m = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, new String(Character.toChars(Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(out).toString();
    }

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
