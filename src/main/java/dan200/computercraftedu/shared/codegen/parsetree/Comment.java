/*
 * Writes the text of a comment icon as a Lua line comment and reports no errors during
 * verification.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

/**
 * Does nothing, so the runtime is never told its slot.
 */
public class Comment extends Statement {
    private final String m_text;

    public Comment(int line, String text) {
        super(line);
        m_text = text;
    }

    @Override
    public void verify(Scope scope, List<VerifyError> errors) {
    }

    @Override
    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        // Newlines become spaces because a Lua "--" comment ends at the line break, and anything
        // after one would be read as code.
        builder.addLine("-- " + m_text.replace('\n', ' ').replace('\r', ' '));
    }
}
