// Stand-in for the turtle host: a tool or peripheral on a turtle's side; turtles here have none.
package dan200.computercraft.api.turtle;

public interface ITurtleUpgrade
{
}
