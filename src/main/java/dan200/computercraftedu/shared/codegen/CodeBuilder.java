package dan200.computercraftedu.shared.codegen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the lines of generated Lua, indented two spaces per level.
 */
public class CodeBuilder {
    /**
     * Lua's keywords and the globals the generated code calls, which a variable or program title
     * must not hide.
     */
    private static final Set<String> s_reserved = new HashSet<String>(Arrays.asList(
        "and", "break", "do", "else", "elseif", "end", "false", "for", "function", "if", "in", "local",
        "nil", "not", "or", "repeat", "return", "then", "true", "until", "while",
        "turtle", "rs", "math", "edu_slot", "edu_variable"
    ));

    private final List<String> m_code = new ArrayList<String>();
    private String m_indent = "";

    /**
     * The Lua name of a variable or program: the name itself when it is a usable identifier,
     * otherwise "_" and the name with other characters turned into "_" (no title or palette
     * variable starts with "_").
     */
    public static String name(String name) {
        // A usable name is kept as it is, so "x" stays "x", while "end" becomes "_end", "my prog"
        // becomes "_my_prog" and "2go" becomes "_2go".
        if (name.matches("[A-Za-z_][A-Za-z0-9_]*") && !s_reserved.contains(name)) {
            return name;
        }
        // The added "_" keeps escaped names apart from real ones, because no title or palette
        // variable starts with "_".
        return "_" + name.replaceAll("[^A-Za-z0-9_]", "_");
    }

    /**
     * A Lua string literal of the text (which never holds a double quote).
     */
    public static String quote(String text) {
        // Backslashes are doubled first, so the ones added for \n and \r are not doubled again:
        // a\b becomes "a\\b".
        return "\"" + text.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    public void addLine(String line) {
        m_code.add(m_indent + line);
    }

    public void indent() {
        m_indent = m_indent + "  ";
    }

    public void unindent() {
        // Each call must pair with an earlier indent(); with no indent, substring(2) throws.
        m_indent = m_indent.substring(2);
    }

    public List<String> getCode() {
        // This is the builder's own list, and later addLine calls keep adding to it.
        return m_code;
    }
}
