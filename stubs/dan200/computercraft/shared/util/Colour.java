// Stand-in for the turtle host: the colours a turtle can have.
package dan200.computercraft.shared.util;

public enum Colour
{
    Green
}
