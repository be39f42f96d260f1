package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;

import java.util.List;

public abstract class Statement {
    private final int m_line;

    protected Statement(int line) {
        m_line = line;
    }

    /**
     * Errors are added to the list, not thrown, so one pass reports them all.
     */
    public abstract void verify(Scope scope, List<VerifyError> errors);

    /**
     * Writes the statement's Lua; main is false inside a sub-program's function.
     */
    public abstract void evaluate(CodeBuilder builder, boolean annotate, boolean main);

    /**
     * Annotated code tells the runtime the statement's slot (its first line); inside a
     * sub-program the slot of the call stays highlighted.
     */
    protected void addSlot(CodeBuilder builder, boolean annotate, boolean main) {
        if (annotate) {
            builder.addLine(main ? "edu_slot( " + m_line + " )" : "edu_slot()");
        }
    }

    /**
     * Annotated code tells the runtime each value a variable takes.
     */
    protected static void addVariable(CodeBuilder builder, boolean annotate, Variable variable) {
        if (annotate) {
            // The name the player sees is quoted, and the value is read through the variable's Lua
            // name.
            builder.addLine("edu_variable( " + CodeBuilder.quote(variable.getName()) + ", " + variable.getLuaName() + " )");
        }
    }
}
