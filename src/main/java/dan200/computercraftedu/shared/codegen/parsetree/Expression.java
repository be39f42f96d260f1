package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.codegen.Range;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

public abstract class Expression {
    private final Range m_range;

    protected Expression(Range range) {
        m_range = range;
    }

    public Range getRange() {
        return m_range;
    }

    /**
     * Returns the expression's type, or null when an error has already been reported for it.
     */
    public abstract ExpressionType verify(Scope scope, List<VerifyError> errors);

    /**
     * Returns Lua that needs no brackets as an operand: the parse tree follows Lua's precedence.
     */
    public abstract String evaluate();

    /**
     * Reports an error unless the expression has the wanted type; a null wanted type asks for any
     * value (Number or Boolean). Returns the type, or null after an error.
     */
    public ExpressionType verify(Scope scope, List<VerifyError> errors, ExpressionType wanted) {
        ExpressionType type = verify(scope, errors);
        // A null type was already reported, so no second error is added; with no wanted type, only
        // Nil fails.
        if (type == null || type == wanted || (wanted == null && type != ExpressionType.Nil)) {
            return type;
        }
        if (wanted == null) {
            errors.add(new VerifyError("Expected a Value", m_range, IconCategory.from(ExpressionType.Number, ExpressionType.Boolean)));
        } else {
            // Any wanted type other than Number gets the True-or-False message.
            String message = wanted == ExpressionType.Number ? "Expected a Number" : "Expected True or False";
            errors.add(new VerifyError(message, m_range, IconCategory.from(wanted)));
        }
        return null;
    }
}
