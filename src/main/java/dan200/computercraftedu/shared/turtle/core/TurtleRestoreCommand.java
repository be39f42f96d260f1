package dan200.computercraftedu.shared.turtle.core;

import dan200.computercraft.api.turtle.ITurtleAccess;
import dan200.computercraft.api.turtle.ITurtleCommand;
import dan200.computercraft.api.turtle.TurtleCommandResult;

import net.minecraft.util.ChunkCoordinates;

/**
 * Puts the turtle back where TurtleSaveCommand found it, facing the same way. The saved state is
 * kept, so the turtle can be put back again.
 */
public class TurtleRestoreCommand implements ITurtleCommand
{
	@Override
	public TurtleCommandResult execute( ITurtleAccess turtle )
	{
		// Assumes a Beginner's Turtle; any other turtle fails this cast with a ClassCastException.
		ITurtleJuniorAccess turtleJunior = (ITurtleJuniorAccess)turtle;
		ChunkCoordinates saved = turtleJunior.getSavedPosition();
		if( saved == null )
		{
			return TurtleCommandResult.failure( "No saved state" );
		}
		if( !turtle.teleportTo( turtle.getWorld(), saved.field_71574_a, saved.field_71572_b, saved.field_71573_c ) )
		{
			return TurtleCommandResult.failure( "Movement obstructed" );
		}
		// The direction is set only after a successful move, so an obstructed restore leaves the
		// turtle facing as before.
		turtle.setDirection( turtleJunior.getSavedDirection() );
		return TurtleCommandResult.success();
	}
}
