/*
 * Input filter that keeps an inserted chunk only if every character is an ASCII letter or digit,
 * so "abc1" passes and "ab-c" is dropped whole.
 */
package com.priredex.baccarat;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericFilter implements InputFilter {
    final InputPanel panel;

    AlphanumericFilter(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Null keeps the change and "" replaces it; a deletion has an empty source, fails the
        // match, and still deletes.
        return !Pattern.compile("^[a-zA-Z0-9]+$").matcher(source).matches() ? "" : null;
    }
}
