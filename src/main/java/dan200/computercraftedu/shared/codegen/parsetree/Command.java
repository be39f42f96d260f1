package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.EnumSet;
import java.util.List;

/**
 * A statement made of one call: the Lua is the format with "%s" replaced by the argument. With no
 * argument type the argument is an expression standing alone, which must be a command.
 */
public class Command extends Statement {
    private final String m_format;
    private final Expression m_argument;
    private final ExpressionType m_argumentType;

    public Command(int line, String format, Expression argument, ExpressionType argumentType) {
        super(line);
        m_format = format;
        m_argument = argument;
        m_argumentType = argumentType;
    }

    @Override
    public void verify(Scope scope, List<VerifyError> errors) {
        // A command with no argument has nothing to check, and its Lua is the format unchanged.
        if (m_argument == null) {
            return;
        }
        if (m_argumentType != null) {
            m_argument.verify(scope, errors, m_argumentType);
        } else if (!(m_argument instanceof Term) || !((Term) m_argument).isCommand()) {
            // Only a Term marked as a command may stand alone; numbers, queries and operators are
            // rejected here.
            errors.add(new VerifyError("Expected a Command", m_argument.getRange(), EnumSet.of(IconCategory.ImpureNil, IconCategory.ImpureBoolean)));
        }
    }

    @Override
    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        addSlot(builder, annotate, main);
        // Every "%s" is replaced, so format "f(%s)" with argument "2 + 3" gives "f(2 + 3)".
        builder.addLine(m_argument == null ? m_format : m_format.replace("%s", m_argument.evaluate()));
    }
}
