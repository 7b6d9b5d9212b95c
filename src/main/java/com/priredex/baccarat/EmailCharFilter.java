/*
 * Input filter that keeps an inserted chunk only if it uses ASCII letters, digits, "@" and "."
 * alone. It checks characters, not address form, so "a.b@c" passes and "a_b" is dropped.
 */
package com.priredex.baccarat;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class EmailCharFilter implements InputFilter {
    final InputPanel panel;

    EmailCharFilter(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The test is the same as in the other filters, written the other way round: a match
        // returns null, which keeps the text.
        return Pattern.compile("^[a-zA-Z0-9@.]+$").matcher(source).matches() ? null : "";
    }
}
