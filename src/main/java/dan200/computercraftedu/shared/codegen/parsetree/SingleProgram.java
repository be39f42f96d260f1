/*
 * Holds one disk's program: its ID, title, statement block and the Lua names it declares as
 * locals. verify checks the whole block and throws once with every error it found, and evaluate
 * writes the locals line followed by the block's Lua.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.Scope;
import dan200.computercraftedu.shared.codegen.VerifyError;
import dan200.computercraftedu.shared.codegen.VerifyException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One disk's program; locals are the Lua names of the variables it assigns.
 */
public class SingleProgram {
    private final int m_id;
    private final String m_title;
    private final Block m_block;
    private final Collection<String> m_locals;

    public SingleProgram(int id, String title, Block block) {
        // A program built this way declares no locals.
        this(id, title, block, Collections.<String>emptyList());
    }

    public SingleProgram(int id, String title, Block block, Collection<String> locals) {
        m_id = id;
        m_title = title;
        m_block = block;
        m_locals = locals;
    }

    public int getID() {
        return m_id;
    }

    public String getTitle() {
        return m_title;
    }

    public void verify() throws VerifyException {
        List<VerifyError> errors = new ArrayList<VerifyError>();
        // Every verification starts from a fresh root Scope, so variables from other programs or
        // earlier runs do not count as assigned.
        m_block.verify(new Scope(), errors);
        // All errors are gathered first, which meets the non-empty list VerifyException needs.
        if (!errors.isEmpty()) {
            throw new VerifyException(errors);
        }
    }

    public void evaluate(CodeBuilder builder, boolean annotate, boolean main) {
        if (!m_locals.isEmpty()) {
            // For locals x and y this writes "local x, y" first, so the block's assignments make
            // Lua locals and not globals; an empty collection writes nothing, because a bare
            // "local" is not valid Lua.
            builder.addLine("local " + String.join(", ", m_locals));
        }
        m_block.evaluate(builder, annotate, main);
    }
}
