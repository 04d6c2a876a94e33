package com.valmeto.pcsf.common.utilities;

import org.apache.log4j.Level;

public final class LogUtility {

    private LogUtility() {
    }

    public static String logFilterRegExToJavaRegEx(String pattern) {
        return logFilterRegExToJavaRegEx(pattern, false);
    }

    /**
     * Translates a log filter pattern into a Java regular expression. Regular expression
     * metacharacters are escaped; * matches any sequence of characters.
     *
     * @param turnOffRegEx If true then just turn off the interpretation of the * for this filter
     *
     * @param pattern The filter pattern
     * @return The pattern translated into a Java regular expression.
     */
    public static String logFilterRegExToJavaRegEx(String pattern, boolean turnOffRegEx) {
        // Backslashes must be escaped first. Otherwise the backslashes added by the steps below
        // would be doubled again.
        pattern = pattern.replaceAll("\\x5C", "\\\\\\\\");
        pattern = pattern.replaceAll("\\x24", "\\\\\\$");
        pattern = pattern.replaceAll("\\x28", "\\\\(");
        pattern = pattern.replaceAll("\\x29", "\\\\)");
        pattern = pattern.replaceAll("\\x2B", "\\\\+");
        pattern = pattern.replaceAll("\\x2D", "\\\\-");
        pattern = pattern.replaceAll("\\x2E", "\\\\.");
        pattern = pattern.replaceAll("\\x3A", "\\\\:");
        pattern = pattern.replaceAll("\\x3F", "\\\\?");
        pattern = pattern.replaceAll("\\x5B", "\\\\[");
        pattern = pattern.replaceAll("\\x5D", "\\\\]");
        pattern = pattern.replaceAll("\\x5E", "\\\\^");
        pattern = pattern.replaceAll("\\x7B", "\\\\{");
        pattern = pattern.replaceAll("\\x7C", "\\\\|");
        pattern = pattern.replaceAll("\\x7D", "\\\\}");
        // The asterisk is handled last, so the "." of ".*" is not escaped by the step for dots.
        // For example, "app*.log" gives "app.*\.log", or "app\*\.log" when turnOffRegEx is true.
        if (turnOffRegEx) {
            pattern = pattern.replaceAll("\\x2A", "\\\\*");

        } else {
            pattern = pattern.replaceAll("\\x2A", ".*");
        }

        return pattern;
    }
    
    public static int mapLog4JLevelToLogService(Level log4JLevel) {
        // Any level value other than these five throws IllegalArgumentException.
        switch(log4JLevel.toInt()) {
        case Level.DEBUG_INT:
            return 5;
        case Level.INFO_INT:
            return 3;
        case Level.WARN_INT:
            return 2;
        case Level.ERROR_INT:
            return 1;
        case Level.FATAL_INT:
            return 0;
        }
        
        throw new IllegalArgumentException();
    }
}
