package dan200.computercraftedu.shared.turtle.core;

import dan200.computercraft.api.turtle.ITurtleAccess;
import dan200.computercraftedu.shared.codegen.SyntaxError;

import java.util.List;

import net.minecraft.util.ChunkCoordinates;

/**
 * The turtle access of a Beginner's Turtle: the program state its screen shows, and the state that
 * the save and restore commands keep.
 */
public interface ITurtleJuniorAccess extends ITurtleAccess
{
	/**
	 * The 0-based grid slot of the statement being run, or -1 when no program runs.
	 */
	public int getCurrentlyExecutingProgramSlot();
	/**
	 * Set back to -1 when the program stops.
	 */
	public void setCurrentlyExecutingProgramSlot( int slot );

	public boolean getPaused();
	public void setPaused( boolean paused );

	public boolean getRuntimeError();
	/**
	 * Takes a message, but getRuntimeError only reports whether one is set.
	 */
	public void setRuntimeError( String message );
	public void clearRuntimeError();

	/**
	 * Errors with 0-based slot ranges, as the screen draws them.
	 */
	public void setSyntaxErrors( List<SyntaxError> errors );
	public void clearSyntaxErrors();

	public void setVariable( String name, String value );
	public void clearVariable( String name );
	public void clearVariables();

	/**
	 * Where the turtle stood when its state was saved, or null when nothing is saved.
	 */
	public ChunkCoordinates getSavedPosition();
	public int getSavedDirection();
	/**
	 * A null position makes TurtleRestoreCommand fail with "No saved state".
	 */
	public void setSavedState( ChunkCoordinates position, int direction );
}
