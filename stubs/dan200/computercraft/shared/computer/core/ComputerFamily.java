// Stand-in for the turtle host: the kinds of computer and turtle.
package dan200.computercraft.shared.computer.core;

public enum ComputerFamily
{
    Beginners
}
