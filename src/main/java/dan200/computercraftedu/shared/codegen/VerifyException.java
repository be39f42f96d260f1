package dan200.computercraftedu.shared.codegen;

import java.util.List;

/**
 * Carries every error verification found; the message is the first one's, so the list is never
 * empty.
 */
public class VerifyException extends Exception {
    private final List<VerifyError> m_errors;

    public VerifyException(List<VerifyError> errors) {
        // errors.get(0) throws on an empty list, so this may be thrown only after an error was
        // found, as SingleProgram.verify does.
        super(errors.get(0).getMessage());
        m_errors = errors;
    }

    public List<VerifyError> getErrors() {
        return m_errors;
    }
}
