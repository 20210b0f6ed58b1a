/*
 * Filters a value by a wildcard pattern looked up in the inputs under filterName. apply casts both
 * to String, and matches walks the pattern and the string together, recursing at each '*' to try
 * each later start position.
 */
package com.welnomex.command.http;

import java.util.Map;

class DetailStringFilter implements DetailFilter {
    String filterName;
    DetailStringFilter(String filterName) {
        this.filterName = filterName;
    }
    public boolean apply(Object data, Map inputs) {
        Object filter = inputs.get(filterName);
        return matches((String) data, (String) filter);
    }
    static boolean matches(String string, String pattern) {
        // An absent input means no filtering, so every value passes; a null value is matched as
        // empty text.
        if (pattern == null) { return true; }
        if (string == null) { string = ""; }
        return matches(string, pattern, 0, 0);
    }
    // Wildcard match: '*' matches any sequence, '?' any single character, '\' escapes the next character.
    private static boolean matches(String string, String pattern, int startString, int startPattern) {
        int s = startString;
        int p = startPattern;
        for ( ;p<pattern.length();p++) {
            char pc = pattern.charAt(p);

            switch (pc) {
              case '*':
                // Runs of stars collapse to one, and a trailing star accepts the rest, so "ab*"
                // matches "abcd".
                for ( ; (p<pattern.length()) && (pattern.charAt(p) == '*'); p++);
                if (p>=pattern.length()) { return true; }
                for ( ; s<string.length(); s++) {
                    if (matches(string, pattern, s, p)) { return true; }
                }
                return false;

              case '?':
                if (s >= string.length()) { return false; }
                s++;
                break;

              case '\\':
                // A trailing backslash leaves pc as '\' and matches a literal backslash.
                p++;
                if (p<pattern.length()) { pc = pattern.charAt(p); }

              default:
                if (s>=string.length()) { return false; }
                char sc = string.charAt(s);
                if (sc != pc) { return false; }
                s++;
                break;
            }
        }
        // The whole string must be used up, so pattern "ab" does not match "abc".
        return (s >= string.length());
    }
}
