/*
 * A leaf expression holding ready-made Lua and a fixed type, which the parser sets at
 * construction.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.Range;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

/**
 * A number, true, false or a turtle query or command; only commands may stand alone.
 */
public class Term extends Expression {
    private final String m_lua;
    private final ExpressionType m_type;
    private final boolean m_command;

    public Term(Range range, String lua, ExpressionType type, boolean command) {
        super(range);
        m_lua = lua;
        m_type = type;
        m_command = command;
    }

    public boolean isCommand() {
        return m_command;
    }

    @Override
    public ExpressionType verify(Scope scope, List<VerifyError> errors) {
        // Never reports an error, since the type is fixed, and it returns null only if built with
        // a null type.
        return m_type;
    }

    @Override
    public String evaluate() {
        // The stored Lua is written out unchanged, with no brackets or escaping.
        return m_lua;
    }
}
