/*
 * Keeps a Beginner's Turtle's program state in two places. The running slot, the pause and error
 * flags and the saved position live in fields, while the error message, the syntax errors and the
 * variables are written into the user data compound of the turtle's server computer. Every
 * user-data access goes through getUserData. Variables share that compound under a fixed prefix,
 * so clearVariables can find and remove them without touching the other keys.
 */
package dan200.computercraftedu.shared.turtle.core;

import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.turtle.core.TurtleBrain;
import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.codegen.SyntaxError;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChunkCoordinates;

/**
 * The brain of a Beginner's Turtle. The container reads the program state from the getters; the
 * screen reads errors and variables from the computer's user data, which the host sends to the
 * client.
 */
public class TurtleBrainJunior extends TurtleBrain
	implements ITurtleJuniorAccess
{
	/**
	 * Prefix of the user-data keys that hold variables; a variable X is stored under
	 * "edu_variable_X".
	 */
	private static final String VARIABLE_PREFIX = "edu_variable_";

	private int m_currentSlot;
	private boolean m_paused;
	private boolean m_runtimeError;
	private ChunkCoordinates m_savedPosition;
	private int m_savedDirection;

	public TurtleBrainJunior( TileTurtleJunior turtle )
	{
		super( turtle );
		// Starts idle with no saved state; getSavedPosition gives null until setSavedState is
		// called.
		m_currentSlot = -1;
		m_paused = false;
		m_runtimeError = false;
		m_savedPosition = null;
		m_savedDirection = 0;
	}

	// Program state

	@Override
	public int getCurrentlyExecutingProgramSlot()
	{
		return m_currentSlot;
	}

	@Override
	public void setCurrentlyExecutingProgramSlot( int slot )
	{
		m_currentSlot = slot;
	}

	@Override
	public boolean getPaused()
	{
		return m_paused;
	}

	@Override
	public void setPaused( boolean paused )
	{
		m_paused = paused;
	}

	@Override
	public boolean getRuntimeError()
	{
		return m_runtimeError;
	}

	@Override
	public void setRuntimeError( String message )
	{
		// The flag and the message are set together here, and clearRuntimeError drops both, so
		// they stay in step.
		m_runtimeError = true;
		getUserData().func_74778_a( "edu_errorMessage", message );
	}

	@Override
	public void clearRuntimeError()
	{
		m_runtimeError = false;
		getUserData().removeTag( "edu_errorMessage" );
	}

	@Override
	public void setSyntaxErrors( List<SyntaxError> errors )
	{
		// Each call replaces the whole list. Slot ranges come from the error's first and last
		// line, and the suggestions are packed into one int by IconCategory.encode.
		NBTTagList errorList = new NBTTagList();
		for( SyntaxError error : errors )
		{
			NBTTagCompound errorTag = new NBTTagCompound();
			errorTag.func_74778_a( "message", error.getMessage() );
			errorTag.func_74768_a( "firstSlot", error.getRange().getFirstLine() );
			errorTag.func_74768_a( "lastSlot", error.getRange().getLastLine() );
			errorTag.func_74768_a( "suggestions", IconCategory.encode( error.getSuggestions() ) );
			errorList.func_74742_a( errorTag );
		}
		getUserData().func_74782_a( "edu_syntaxErrors", errorList );
	}

	@Override
	public void clearSyntaxErrors()
	{
		getUserData().removeTag( "edu_syntaxErrors" );
	}

	@Override
	public void setVariable( String name, String value )
	{
		getUserData().func_74778_a( VARIABLE_PREFIX + name, value );
	}

	@Override
	public void clearVariable( String name )
	{
		getUserData().removeTag( VARIABLE_PREFIX + name );
	}

	@Override
	public void clearVariables()
	{
		NBTTagCompound userData = getUserData();
		// Names are gathered first and removed afterwards, so the compound is not changed while
		// its tags are being iterated.
		List<String> names = new ArrayList<String>();
		for( Object tag : userData.func_74758_c() )
		{
			String name = ((NBTBase)tag).func_74740_e();
			if( name.startsWith( VARIABLE_PREFIX ) )
			{
				names.add( name );
			}
		}
		for( String name : names )
		{
			userData.removeTag( name );
		}
	}

	// Saved state

	@Override
	public ChunkCoordinates getSavedPosition()
	{
		return m_savedPosition;
	}

	@Override
	public int getSavedDirection()
	{
		return m_savedDirection;
	}

	@Override
	public void setSavedState( ChunkCoordinates position, int direction )
	{
		m_savedPosition = position;
		m_savedDirection = direction;
	}

	// Private methods

	private NBTTagCompound getUserData()
	{
		// Every user-data method reaches the computer through this call.
		ServerComputer computer = getOwner().createServerComputer();
		return computer.getUserData();
	}
}
