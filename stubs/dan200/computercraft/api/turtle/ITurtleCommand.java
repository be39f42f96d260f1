// Stand-in for the turtle host: one action of a turtle, run through ITurtleAccess.executeCommand.
package dan200.computercraft.api.turtle;

public interface ITurtleCommand
{
    TurtleCommandResult execute( ITurtleAccess turtle );
}
