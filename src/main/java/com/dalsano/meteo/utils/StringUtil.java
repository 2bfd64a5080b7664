/*
 * Static helper that joins strings with a one-character separator through Android's
 * TextUtils.join.
 */
package com.dalsano.meteo.utils;

import android.text.TextUtils;

public final class StringUtil {

    private StringUtil() {
        // Methodes statiques uniquement
    }

    public static String Join(char separator, String[] values) {
        return TextUtils.join(String.valueOf(separator), values);
    }
}
