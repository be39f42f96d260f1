/*
 * Turns a while loop or a counted for loop into Lua. The counter is known only inside the body's
 * scope, and when annotated the runtime hears the loop's slot and each value the counter takes.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

/**
 * A while loop, or a for loop when it has a variable.
 */
public class Loop extends Statement {
    private final Variable m_variable;
    private final Expression m_condition;
    private final Expression m_from;
    private final Expression m_to;
    private final Block m_block;

    public Loop(int line, Expression condition, Block block) {
        this(line, null, condition, null, null, block);
    }

    public Loop(int line, Variable variable, Expression from, Expression to, Block block) {
        this(line, variable, null, from, to, block);
    }

    private Loop(int line, Variable variable, Expression condition, Expression from, Expression to, Block block) {
        super(line);
        m_variable = variable;
        m_condition = condition;
        m_from = from;
        m_to = to;
        m_block = block;
    }

    @Override
    public void verify(Scope scope, List<VerifyError> errors) {
        // The body always gets a child scope, so a for loop's counter is added there and never to
        // the enclosing scope.
        Scope inner = new Scope(scope);
        if (m_variable == null) {
            // The condition is checked in the outer scope, so it cannot use variables first
            // assigned in the body.
            m_condition.verify(scope, errors, ExpressionType.Boolean);
        } else {
            // Both bounds must be Numbers; they are verified before the counter exists, so neither
            // bound can refer to it.
            m_from.verify(scope, errors, ExpressionType.Number);
            m_to.verify(scope, errors, ExpressionType.Number);
            inner.addVariable(m_variable, ExpressionType.Number);
        }
        m_block.verify(inner, errors);
    }

    /**
     * Annotated while loops give the slot again before each later test of the condition.
     */
    @Override
    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        // The slot is written once before the loop header, so it is reported on entry and not on
        // each pass of a for loop.
        addSlot(builder, annotate, main);
        if (m_variable == null) {
            builder.addLine("while " + m_condition.evaluate() + " do");
        } else {
            // With counter i from 1 to 10 this writes "for i = 1, 10 do", and Lua runs the body
            // for both ends, ten times.
            builder.addLine("for " + m_variable.evaluate() + " = " + m_from.evaluate() + ", " + m_to.evaluate() + " do");
        }
        builder.indent();
        if (m_variable != null) {
            // The counter is reported as the body's first line, so the runtime sees each value it
            // takes.
            addVariable(builder, annotate, m_variable);
        }
        m_block.evaluate(builder, annotate, main);
        if (m_variable == null) {
            addSlot(builder, annotate, main);
        }
        builder.unindent();
        builder.addLine("end");
    }
}
