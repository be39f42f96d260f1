/*
 * Holds a run of statements that are verified and evaluated in order, all sharing the caller's
 * scope and code builder.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.Collections;
import java.util.List;

public class Block {
    private final List<Statement> m_statements;

    /**
     * Null statements make an empty block.
     */
    public Block(List<Statement> statements) {
        // Substituting an empty list spares the loops below a null check.
        m_statements = statements != null ? statements : Collections.<Statement>emptyList();
    }

    public void verify(Scope scope, List<VerifyError> errors) {
        // Running in order lets a later statement see a variable that an earlier assignment added
        // to the shared scope.
        for (Statement statement : m_statements) {
            statement.verify(scope, errors);
        }
    }

    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        for (Statement statement : m_statements) {
            statement.evaluate(builder, annotate, main);
        }
    }
}
