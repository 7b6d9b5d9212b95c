/*
 * Input filter that keeps an inserted chunk only if it is made wholly of ASCII digits, so "123"
 * passes and "12a" is dropped whole.
 */
package com.priredex.baccarat;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class DigitsOnlyFilter implements InputFilter {
    final InputPanel panel;

    DigitsOnlyFilter(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null accepts the change and "" removes it; an empty source from a deletion
        // still deletes.
        return !Pattern.compile("^[0-9]+$").matcher(source).matches() ? "" : null;
    }
}
