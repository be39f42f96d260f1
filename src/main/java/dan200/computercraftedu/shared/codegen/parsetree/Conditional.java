/*
 * Turns an if chain into Lua: the conditions must be Booleans, each block is checked in its own
 * scope, and evaluation writes one if, elseif or else header per block, closed by a single end.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

/**
 * if, its elseIfs and else: one block per condition, and one more for else.
 */
public class Conditional extends Statement {
    private final List<Expression> m_conditions;
    private final List<Block> m_blocks;

    public Conditional(int line, List<Expression> conditions, List<Block> blocks) {
        super(line);
        m_conditions = conditions;
        m_blocks = blocks;
    }

    @Override
    public void verify(Scope scope, List<VerifyError> errors) {
        // Every condition is checked against the outer scope before any block, so a condition
        // never sees a variable first assigned inside a branch.
        for (Expression condition : m_conditions) {
            condition.verify(scope, errors, ExpressionType.Boolean);
        }
        for (Block block : m_blocks) {
            // Each branch verifies in a fresh Scope built on the outer one, so branches do not
            // share the variables they add.
            block.verify(new Scope(scope), errors);
        }
    }

    @Override
    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        addSlot(builder, annotate, main);
        // With two conditions and three blocks this writes "if", then "elseif", then "else"; when
        // the counts are equal no else is written.
        for (int i = 0; i < m_blocks.size(); ++i) {
            if (i < m_conditions.size()) {
                builder.addLine((i == 0 ? "if " : "elseif ") + m_conditions.get(i).evaluate() + " then");
            } else {
                builder.addLine("else");
            }
            builder.indent();
            m_blocks.get(i).evaluate(builder, annotate, main);
            builder.unindent();
        }
        // A single end closes the whole chain, because Lua's elseif needs no end of its own.
        builder.addLine("end");
    }
}
