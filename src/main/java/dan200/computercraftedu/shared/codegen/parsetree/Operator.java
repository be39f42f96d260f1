/*
 * Builds a binary or "not" expression from an icon keyword, holding the Lua operator, the type its
 * operands need and the type it gives. Verification checks the operands against that type, and
 * evaluation writes them around the operator without brackets.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.Range;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

/**
 * A binary operator, or "not" with no left operand.
 */
public class Operator extends Expression {
    private final Expression m_left;
    private final Expression m_right;
    private final String m_lua;
    private final ExpressionType m_operandType; // null: any value, the same on both sides
    private final ExpressionType m_type;

    public Operator(Range range, String keyword, Expression left, Expression right) {
        super(range);
        m_left = left;
        m_right = right;
        String lua = keyword;
        // The defaults fit the four ordering comparisons: Number operands and a Boolean result.
        ExpressionType operandType = ExpressionType.Number;
        ExpressionType type = ExpressionType.Boolean;
        switch (keyword) {
            // These keywords are already Lua operators, so the keyword text passes through
            // unchanged.
            case "not": case "and": case "or": operandType = ExpressionType.Boolean; break;
            case "plus": lua = "+"; type = ExpressionType.Number; break;
            case "minus": lua = "-"; type = ExpressionType.Number; break;
            case "times": lua = "*"; type = ExpressionType.Number; break;
            case "dividedBy": lua = "/"; type = ExpressionType.Number; break;
            // Equality takes any value, and the left side's type then fixes what the right side
            // must be.
            case "equalTo": lua = "=="; operandType = null; break;
            case "notEqualTo": lua = "~="; operandType = null; break;
            case "lessThan": lua = "<"; break;
            case "lessThanOrEqualTo": lua = "<="; break;
            case "greaterThan": lua = ">"; break;
            case "greaterThanOrEqualTo": lua = ">="; break;
        }
        m_lua = lua;
        m_operandType = operandType;
        m_type = type;
    }

    @Override
    public ExpressionType verify(Scope scope, List<VerifyError> errors) {
        ExpressionType operandType = m_operandType;
        if (m_left != null) {
            ExpressionType leftType = m_left.verify(scope, errors, operandType);
            if (operandType == null) {
                // For "x equalTo true" with a Number x, the right side is then asked for a Number
                // and reports "Expected a Number"; when the left side has already failed, the null
                // type just asks for any value.
                operandType = leftType;
            }
        }
        // The right operand is verified even after the left one fails, so both errors are reported
        // in one pass.
        m_right.verify(scope, errors, operandType);
        // The result type is returned even when an operand failed, so an enclosing expression does
        // not report a second error.
        return m_type;
    }

    @Override
    public String evaluate() {
        if (m_left == null) {
            // A "not" with right operand detect evaluates to "not " followed by that operand's
            // Lua.
            return m_lua + " " + m_right.evaluate();
        }
        return m_left.evaluate() + " " + m_lua + " " + m_right.evaluate();
    }
}
