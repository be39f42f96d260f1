/*
 * A command that stores the turtle's current position and direction through ITurtleJuniorAccess,
 * then succeeds.
 */
package dan200.computercraftedu.shared.turtle.core;

import dan200.computercraft.api.turtle.ITurtleAccess;
import dan200.computercraft.api.turtle.ITurtleCommand;
import dan200.computercraft.api.turtle.TurtleCommandResult;

import net.minecraft.util.ChunkCoordinates;

/**
 * Remembers where the turtle stands and which way it faces, for TurtleRestoreCommand.
 */
public class TurtleSaveCommand implements ITurtleCommand
{
	@Override
	public TurtleCommandResult execute( ITurtleAccess turtle )
	{
		// The position is copied into a new ChunkCoordinates, so the stored value shares no object
		// with the one getPosition returned.
		ChunkCoordinates position = turtle.getPosition();
		((ITurtleJuniorAccess)turtle).setSavedState(
			new ChunkCoordinates( position.field_71574_a, position.field_71572_b, position.field_71573_c ),
			turtle.getDirection()
		);
		return TurtleCommandResult.success();
	}
}
