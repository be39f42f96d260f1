// Stand-in for the turtle host: a turtle's left or right side, where an upgrade goes.
package dan200.computercraft.api.turtle;

public enum TurtleSide
{
    Left,
    Right
}
