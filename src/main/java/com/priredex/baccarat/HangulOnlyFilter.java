/*
 * Input filter that drops any inserted chunk not made entirely of the Hangul characters in its
 * pattern; InputPanel exposes it as hangulFilter.
 */
package com.priredex.baccarat;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class HangulOnlyFilter implements InputFilter {
    final InputPanel panel;

    HangulOnlyFilter(InputPanel panel) {
        this.panel = panel;
    }

    // Accepts Hangul consonant jamo and Hangul syllables only
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Latin letters, digits and spaces all fail, so a Hangul word pasted with a trailing space
        // is dropped whole.
        return !Pattern.compile("^[\u3131-\u314e\uac00-\ud7a3]+$").matcher(source).matches() ? "" : null;
    }
}
