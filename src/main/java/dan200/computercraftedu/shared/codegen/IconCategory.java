/*
 * Kinds of programming icon, used as suggestion sets on errors and packed into an int bit mask.
 * Helpers map expression types to the matching value categories.
 */
package dan200.computercraftedu.shared.codegen;

import dan200.computercraftedu.shared.codegen.parsetree.ExpressionType;

import java.util.EnumSet;

public enum IconCategory {
    Variable,
    ImpureNil,
    ImpureBoolean,
    ImpureNumber,
    PureNil,
    PureBoolean,
    PureNumber,
    BinaryOperator,
    If,
    Then,
    ElseIf,
    Else,
    End,
    While,
    Do,
    For,
    To,
    Assign,
    Comment,
    ;

    /**
     * Bit i is set for the category with ordinal i, so reordering the constants changes encoded
     * values; {Variable, PureNumber} encodes as 1 | 64 = 65, and null encodes as -1.
     */
    public static int encode(EnumSet<IconCategory> categories) {
        if (categories != null) {
            int result = 0;
            for (IconCategory category : IconCategory.values()) {
                if(categories.contains(category)) {
                    result |= 1 << category.ordinal();
                }
            }
            return result;
        }
        return -1;
    }

    public static EnumSet<IconCategory> decode(int encoded) {
        // Any negative value decodes to null, so a null set survives a round trip. The 19
        // categories fit in bits 0 to 18.
        if (encoded >= 0) {
            EnumSet<IconCategory> result = EnumSet.noneOf(IconCategory.class);
            for (IconCategory category : IconCategory.values()) {
                if ((encoded & (1 << category.ordinal())) != 0) {
                    result.add(category);
                }
            }
            return result;
        }
        return null;
    }

    public static EnumSet<IconCategory> from(ExpressionType type) {
        switch (type) {
            case Number:
                // Each type allows both its pure and its impure form, and any other type gives an
                // empty set.
                return EnumSet.of(PureNumber, ImpureNumber);
            case Boolean:
                return EnumSet.of(PureBoolean, ImpureBoolean);
            case Nil:
                return EnumSet.of(PureNil, ImpureNil);
            default:
                return EnumSet.noneOf(IconCategory.class);
        }
    }

    public static EnumSet<IconCategory> from(ExpressionType typeA, ExpressionType typeB) {
        EnumSet<IconCategory> a = from(typeA);
        EnumSet<IconCategory> b = from(typeB);
        a.addAll(b);
        return a;
    }
}
