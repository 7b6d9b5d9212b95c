/*
 * Input filter that keeps an inserted chunk only if every character is an ASCII letter, so "abc"
 * passes and "ab1" is dropped whole.
 */
package com.priredex.baccarat;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class LetterOnlyFilter implements InputFilter {
    final InputPanel panel;

    LetterOnlyFilter(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Null accepts the change and "" removes it; a deletion's empty source fails the match,
        // but the deletion still goes through.
        return !Pattern.compile("^[a-zA-Z]+$").matcher(source).matches() ? "" : null;
    }
}
