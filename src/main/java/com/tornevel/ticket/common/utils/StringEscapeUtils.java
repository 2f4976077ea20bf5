package com.tornevel.ticket.common.utils;

/**
 * Turns Java escapes in a text back into characters (e.g. a stored JSON text whose quotes and
 * non-ASCII characters arrive escaped).
 */
public class StringEscapeUtils {

    /**
     * Replaces \\, \", \', \/, \b, \f, \n, \r, \t and backslash-u escapes with the characters
     * they stand for; anything else is kept as it is.
     */
    public static String unescapeJava(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c != '\\' || i + 1 >= str.length()) {
                out.append(c);
                i++;
                continue;
            }
            char next = str.charAt(i + 1);
            switch (next) {
                case '\\':
                case '"':
                case '\'':
                case '/':
                    out.append(next);
                    i += 2;
                    break;
                case 'b':
                    out.append('\b');
                    i += 2;
                    break;
                case 'f':
                    out.append('\f');
                    i += 2;
                    break;
                case 'n':
                    out.append('\n');
                    i += 2;
                    break;
                case 'r':
                    out.append('\r');
                    i += 2;
                    break;
                case 't':
                    out.append('\t');
                    i += 2;
                    break;
                case 'u':
                    int j = i + 2;
                    while (j < str.length() && str.charAt(j) == 'u') {
                        j++;
                    }
                    if (j + 4 <= str.length()) {
                        try {
                            out.append((char) Integer.parseInt(str.substring(j, j + 4), 16));
                            i = j + 4;
                            break;
                        } catch (NumberFormatException e) {
                            // not an escape: kept as it is
                        }
                    }
                    out.append(c);
                    i++;
                    break;
                default:
                    out.append(c);
                    i++;
                    break;
            }
        }
        return out.toString();
    }
}
