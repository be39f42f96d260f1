/*
 * Assigns an expression's value to a variable. Verification gives the variable a type or checks
 * the value against the type it already has, and evaluation writes one Lua assignment with
 * optional runtime annotations around it.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

public class Assignment extends Statement {
    private final Variable m_variable;
    private final Expression m_value;

    public Assignment(int line, Variable variable, Expression value) {
        super(line);
        m_variable = variable;
        m_value = value;
    }

    /**
     * The first assignment in reach sets the variable's type (null after an error, which then
     * reports nothing more); later ones must keep it.
     */
    @Override
    public void verify(Scope scope, List<VerifyError> errors) {
        boolean exists = scope.variableExists(m_variable);
        // For a new variable the wanted type is null, which accepts any Number or Boolean but
        // rejects a Nil command, so "x = moveForward" gives "Expected a Value".
        ExpressionType type = m_value.verify(scope, errors, exists ? scope.getVariableType(m_variable) : null);
        if (!exists) {
            scope.addVariable(m_variable, type);
        }
    }

    @Override
    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        addSlot(builder, annotate, main);
        // With variable x and the number 7 this writes "x = 7"; the slot line goes before it and
        // the variable report after it, so the runtime sees the new value.
        builder.addLine(m_variable.evaluate() + " = " + m_value.evaluate());
        addVariable(builder, annotate, m_variable);
    }
}
