package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The main program and the sub-programs it uses, directly or not; each sub-program becomes a
 * function named by its title, declared before the main program (all names first, so they may
 * call each other).
 */
public class LinkedProgram {
    private final SingleProgram m_main;
    private final Collection<SingleProgram> m_subPrograms;

    public LinkedProgram(SingleProgram main, Collection<SingleProgram> subPrograms) {
        m_main = main;
        m_subPrograms = subPrograms;
    }

    public void evaluate(CodeBuilder builder, boolean annotate) {
        if (!m_subPrograms.isEmpty()) {
            List<String> names = new ArrayList<String>();
            for (SingleProgram program : m_subPrograms) {
                names.add(CodeBuilder.name(program.getTitle()));
            }
            // All the names are declared on one local line first, so a body can call a function
            // defined after it; titles "a" and "b" give "local a, b".
            builder.addLine("local " + String.join(", ", names));
            for (SingleProgram program : m_subPrograms) {
                builder.addLine("function " + CodeBuilder.name(program.getTitle()) + "()");
                builder.indent();
                // With main false, slots inside the function stay on the call's slot.
                program.evaluate(builder, annotate, false);
                builder.unindent();
                builder.addLine("end");
                builder.addLine("");
            }
        }
        // The main program comes last, so the functions exist when it runs.
        m_main.evaluate(builder, annotate, true);
    }
}
