/*
 * An error message with its line range and a set of suggested icon categories.
 */
package dan200.computercraftedu.shared.codegen;

import java.util.EnumSet;

public class SyntaxError {
    private final String m_message;
    private final Range m_range;
    private final EnumSet<IconCategory> m_suggestions;

    public SyntaxError(String message, Range range) {
        // Suggestions stay null here, unlike the empty sets passed elsewhere; IconCategory.encode
        // keeps the difference as -1 versus 0.
        this(message, range, (EnumSet<IconCategory>) null);
    }

    public SyntaxError(String message, Range range, IconCategory suggestion) {
        this(message, range, EnumSet.of(suggestion));
    }

    public SyntaxError(String message, Range range, EnumSet<IconCategory> suggestions) {
        m_message = message;
        m_range = range;
        m_suggestions = suggestions;
    }

    public Range getRange() {
        return m_range;
    }

    public String getMessage() {
        return m_message;
    }

    public EnumSet<IconCategory> getSuggestions() {
        return m_suggestions;
    }
}
