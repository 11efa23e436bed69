package com.solriren.library.text;

import com.solriren.library.LibraryManager;
import com.solriren.library.R;

import java.util.Locale;

/**
 * Checks what users write against the words the app does not let through
 * (values/strings_moments.xml, filtered_words).
 */
public class TextChecker {

    private static final TextChecker instance = new TextChecker();

    public static TextChecker getInstance() {
        return instance;
    }

    /**
     * @return true when the text holds a filtered word, in any letter case
     */
    public boolean containsInvalidText(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : LibraryManager.getInstance().getApplication().getResources().getStringArray(R.array.filtered_words)) {
            if (lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
