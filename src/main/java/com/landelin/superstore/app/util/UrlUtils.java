/*
 * Tells whether a string, once trimmed, is an http or https URL (scheme in any case) with no inner
 * whitespace; null gives false.
 */
package com.landelin.superstore.app.util;

import java.util.regex.Pattern;

public class UrlUtils {
    private static final Pattern HTTP_URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    public static boolean isHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }
}
