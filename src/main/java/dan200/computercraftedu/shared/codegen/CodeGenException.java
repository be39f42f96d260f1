/*
 * Checked exception that carries the syntax errors from a failed compile; the single-error
 * constructor reuses that error's message as its own.
 */
package dan200.computercraftedu.shared.codegen;

import java.util.Arrays;
import java.util.Collection;

public class CodeGenException extends Exception {
    private final Collection<SyntaxError> m_errors;

    public CodeGenException(SyntaxError error) {
        this(error.getMessage(), Arrays.asList(error));
    }

    public CodeGenException(String message, Collection<SyntaxError> errors) {
        super(message);
        m_errors = errors;
    }

    public Collection<SyntaxError> getErrors() {
        return m_errors;
    }
}
