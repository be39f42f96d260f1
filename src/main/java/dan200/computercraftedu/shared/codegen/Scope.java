/*
 * Nested variable scopes: each one maps names to expression types and defers to its parent for any
 * name it lacks.
 */
package dan200.computercraftedu.shared.codegen;

import dan200.computercraftedu.shared.codegen.parsetree.ExpressionType;
import dan200.computercraftedu.shared.codegen.parsetree.Variable;

import java.util.HashMap;
import java.util.Map;

public class Scope {
    private final Scope m_parent;
    private Map<String, ExpressionType> m_variables;

    public Scope() {
        this(null);
    }

    public Scope(Scope parent) {
        m_parent = parent;
        m_variables = new HashMap<String, ExpressionType>();
    }

    /**
     * Adding to an inner scope shadows a parent's entry of the same name, and adding a name again
     * replaces its type.
     */
    public void addVariable(Variable variable, ExpressionType type) {
        m_variables.put(variable.getName(), type);
    }

    public boolean variableExists(Variable variable) {
        if (m_variables.containsKey(variable.getName())) {
            return true;
        }
        if (m_parent != null) {
            return m_parent.variableExists(variable);
        }
        return false;
    }

    public ExpressionType getVariableType(Variable variable) {
        if (m_variables.containsKey(variable.getName())) {
            return m_variables.get(variable.getName());
        }
        if (m_parent != null) {
            return m_parent.getVariableType(variable);
        }
        // Unknown names also give Nil, so use variableExists to tell them apart from variables
        // typed Nil.
        return ExpressionType.Nil;
    }
}
