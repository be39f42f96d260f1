/*
 * Boots a Beginner's Turtle computer with a disk of icons and drives its runtime as the screen
 * does, queueing edu_ events on the client computer and ticking the session a set number of ticks.
 * Results come from three places: the turtle's position, direction, executing slot and flags
 * through ITurtleJuniorAccess; the client computer's user data; and the disk's stored manual
 * program. boot() sets the three fields the helpers read, so it comes first in every test.
 */
package dan200.computercraftedu.shared.turtle;

import static dan200.computercraftedu.ComputerCraftEdu.Items.*;
import static org.junit.Assert.*;

import dan200.computercraft.client.gui.widgets.WidgetTerminal;
import dan200.computercraft.shared.computer.core.ClientComputer;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.core.ITurtleJuniorAccess;

import java.io.IOException;
import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.Test;

/**
 * The runtime that a Beginner's Turtle's computer boots from the mod's resources, answering
 * the events that the screen queues on the client computer while the world ticks.
 */
public class RuntimeTest
{
	private TileTurtleJunior m_tile;
	private ITurtleJuniorAccess m_turtle;
	private ServerComputer m_computer;

	// A turtle at (x, 64, 0) facing north with a disk of the icons, its computer booted
	private ItemStack boot( ItemStack... icons ) throws IOException
	{
		m_tile = TestSession.placeTurtle();
		m_turtle = m_tile.getAccess();
		ItemStack disk = TestSession.insertDisk( m_tile, icons );
		m_computer = m_tile.createServerComputer();
		m_computer.turnOn();
		TestSession.tick( 2 );
		return disk;
	}

	private ClientComputer client()
	{
		return m_computer.getClientComputer();
	}

	private void press( String event, int ticks ) throws IOException
	{
		client().queueEvent( event );
		TestSession.tick( ticks );
	}

	// "x z direction"
	private String where()
	{
		// x is taken relative to the tile and z as is, since the turtle starts at z 0.
		return (m_turtle.getPosition().field_71574_a - m_tile.xCoord) + " " + m_turtle.getPosition().field_71573_c + " " + m_turtle.getDirection();
	}

	@Test
	public void runMovesAsTheIconsSayAndResetPutsBack() throws IOException
	{
		boot( moveForward.create(), turnLeft.create(), moveForward.create() );
		press( "edu_run", 20 );
		// Forward from z 0 facing north reaches z -1, the left turn and forward reach x -1, and
		// the slot reads -1 once the program ends.
		assertEquals( "-1 -1 4", where() );
		assertEquals( -1, m_turtle.getCurrentlyExecutingProgramSlot() );
		press( "edu_restore", 3 );
		assertEquals( "0 0 2", where() );
	}

	@Test
	public void debugStopsOnTheFirstSlotAndStepsWithVariables() throws IOException
	{
		boot( variable.create( "X" ), assign.create(), number.create( 7 ), moveForward.create(), moveForward.create() );
		press( "edu_debug", 5 );
		assertEquals( 0, m_turtle.getCurrentlyExecutingProgramSlot() );
		assertTrue( m_turtle.getPaused() );
		press( "edu_step", 5 );
		// One step runs all of X = 7 on slots 0-2 and stops on slot 3, the first forward, which
		// has not moved yet.
		assertEquals( 3, m_turtle.getCurrentlyExecutingProgramSlot() );
		assertEquals( "7", client().getUserData().func_74779_i( "edu_variable_X" ) );
		assertEquals( "0 0 2", where() );
		press( "edu_resume", 10 );
		assertEquals( "0 -2 2", where() );
		assertEquals( -1, m_turtle.getCurrentlyExecutingProgramSlot() );
		assertFalse( m_turtle.getPaused() );
		// Ending the program clears the variables shown while debugging.
		assertFalse( client().getUserData().func_74764_b( "edu_variable_X" ) );
	}

	@Test
	public void pauseThenStopEndAnEndlessLoop() throws IOException
	{
		boot( whileItem.create(), trueItem.create(), doItem.create(), moveForward.create(), end.create() );
		press( "edu_run", 10 );
		press( "edu_pause", 3 );
		String paused = where();
		assertNotEquals( "0 0 2", paused );
		TestSession.tick( 10 );
		// While paused, further ticks move nothing.
		assertEquals( paused, where() );
		assertTrue( m_turtle.getPaused() );
		press( "edu_stop", 10 );
		// Stop ends the loop where the turtle stands; unlike edu_restore, it does not put the
		// turtle back.
		assertEquals( paused, where() );
		assertEquals( -1, m_turtle.getCurrentlyExecutingProgramSlot() );
		assertFalse( m_turtle.getPaused() );
	}

	@Test
	public void syntaxErrorIsReportedAndNothingRuns() throws IOException
	{
		boot( moveForward.create(), then.create() );
		press( "edu_run", 10 );
		NBTTagList errors = client().getUserData().func_74761_m( "edu_syntaxErrors" );
		assertEquals( 1, errors.func_74745_c() );
		// The then icon is at zero-based slot 1.
		assertEquals( 1, ((NBTTagCompound)errors.func_74743_b( 0 )).func_74762_e( "firstSlot" ) );
		assertEquals( "0 0 2", where() );
	}

	@Test
	public void runtimeErrorShowsUntilStop() throws IOException
	{
		ItemStack disk = boot();
		// The manual program replaces the compiled one, and calling an undefined global fails at
		// run time.
		ItemProgramDisk.setManualProgram( disk, new String[] { "missing()" } );
		press( "edu_run", 10 );
		assertTrue( m_turtle.getRuntimeError() );
		assertTrue( client().getUserData().func_74779_i( "edu_errorMessage" ).contains( "attempt to call nil" ) );
		press( "edu_stop", 2 );
		assertFalse( m_turtle.getRuntimeError() );
		assertFalse( client().getUserData().func_74764_b( "edu_errorMessage" ) );
	}

	@Test
	public void typingStoresAManualProgramAndRevertDropsIt() throws IOException
	{
		ItemStack disk = boot( moveForward.create() );
		WidgetTerminal terminal = new WidgetTerminal( 0, 0, 40, 11, client() ); // as the screen types on it
		terminal.keyTyped( '-', 12 );
		terminal.keyTyped( '-', 12 );
		TestSession.tick( 2 );
		assertEquals( Arrays.asList( "--turtle.forward()" ), ItemProgramDisk.getManualProgram( disk ) );
		assertEquals( "--turtle.forward()", m_computer.getTerminal().getLine( 0 ).trim() );
		press( "edu_revert", 2 );
		assertFalse( ItemProgramDisk.hasManualProgram( disk ) );
		// Revert brings back the compiled line.
		assertEquals( "turtle.forward()", m_computer.getTerminal().getLine( 0 ).trim() );
	}
}
