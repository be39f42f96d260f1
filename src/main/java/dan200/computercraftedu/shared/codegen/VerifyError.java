package dan200.computercraftedu.shared.codegen;

import java.util.EnumSet;

/**
 * An error found after parsing; the range is in parser lines and the suggestions are the icon
 * categories that would fit there (null for none).
 */
public class VerifyError extends SyntaxError {
    public VerifyError(String message, Range range, EnumSet<IconCategory> suggestions) {
        // It adds no state; the type alone marks the error as found by verification.
        super(message, range, suggestions);
    }
}
