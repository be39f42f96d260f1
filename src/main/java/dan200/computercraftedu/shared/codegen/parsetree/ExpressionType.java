/*
 * Nil is the valueless type, which rejects where values are wanted.
 */
package dan200.computercraftedu.shared.codegen.parsetree;

public enum ExpressionType {
    Number,
    Boolean,
    Nil,
}
