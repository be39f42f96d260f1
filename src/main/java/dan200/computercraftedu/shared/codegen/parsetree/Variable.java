/*
 * An expression naming a variable: verify asks the scope whether the name has a value and returns
 * its type from the scope, and evaluate gives the name in the form CodeBuilder.name makes for the
 * generated Lua.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Range;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

public class Variable extends Expression {
    private final String m_name;

    public Variable(Range range, String name) {
        super(range);
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public String getLuaName() {
        return CodeBuilder.name(m_name);
    }

    @Override
    public ExpressionType verify(Scope scope, List<VerifyError> errors) {
        // For an unassigned name, the error is recorded with this node's range, and null comes
        // back where a type would be.
        if (!scope.variableExists(this)) {
            errors.add(new VerifyError("Variable " + m_name + " has no value", getRange(), null));
            return null;
        }
        return scope.getVariableType(this);
    }

    @Override
    public String evaluate() {
        return getLuaName();
    }
}
