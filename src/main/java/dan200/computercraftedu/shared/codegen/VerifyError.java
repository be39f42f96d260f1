package dan200.computercraftedu.shared.codegen;

import java.util.EnumSet;

/**
 * An error found after parsing; the range is in parser lines and the suggestions are the icon
 * categories that would fit there (null for none).
 */
public class VerifyError {
    private final String m_message;
    private final Range m_range;
    private final EnumSet<IconCategory> m_suggestions;

    public VerifyError(String message, Range range, EnumSet<IconCategory> suggestions) {
        m_message = message;
        m_range = range;
        m_suggestions = suggestions;
    }

    public String getMessage() {
        return m_message;
    }

    public Range getRange() {
        return m_range;
    }

    public EnumSet<IconCategory> getSuggestions() {
        return m_suggestions;
    }
}
