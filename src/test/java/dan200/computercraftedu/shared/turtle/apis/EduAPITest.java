/*
 * Each test writes Lua as the disk's manual program, boots the turtle's computer and queues
 * edu_run. The Lua then runs in the real runtime with the edu API and reports through the user
 * data key edu_variable_r, which result() reads. The tests cover getProgram on good and bad grids,
 * the range checks of setSyntaxErrors, variables, and saving and restoring the turtle state.
 */
package dan200.computercraftedu.shared.turtle.apis;

import static dan200.computercraftedu.ComputerCraftEdu.Items.*;
import static org.junit.Assert.*;

import dan200.computercraft.shared.computer.core.ClientComputer;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChunkCoordinates;

import org.junit.Test;

/**
 * The edu API as Lua on a Beginner's Turtle's own computer calls it. The Lua is the disk's
 * manual program, which the runtime runs on Run; it reports through edu.setVariable("r", ...) and
 * then waits, so that what it reported stays in the user data.
 */
public class EduAPITest
{
	private static ClientComputer run( TileTurtleJunior turtle, ItemStack disk, String lua ) throws IOException
	{
		// The wait keeps the program alive, since no test here queues an event named never. Ending
		// the program would clear the reported variables, as RuntimeTest shows.
		ItemProgramDisk.setManualProgram( disk, new String[] { lua, "os.pullEvent( 'never' )" } );
		ServerComputer computer = turtle.createServerComputer();
		computer.turnOn(); // as a right-click does
		TestSession.tick( 2 );
		computer.getClientComputer().queueEvent( "edu_run" ); // as the screen's Run does
		// Ten ticks let the Lua run and report before the user data is read.
		TestSession.tick( 10 );
		return computer.getClientComputer();
	}

	private static String result( ClientComputer computer )
	{
		return computer.getUserData().func_74779_i( "edu_variable_r" );
	}

	@Test
	public void getProgramGivesTheCompiledOrManualLines() throws IOException
	{
		TileTurtleJunior turtle = TestSession.placeTurtle();
		ItemStack disk = TestSession.insertDisk( turtle, moveForward.create(), turnLeft.create() );
		// Reverting first makes get() give the compiled lines. After setManualProgram( 'a', 'b' )
		// it gives those, and after the second revert it gives the compiled lines again. A number
		// argument makes setManualProgram raise, so pcall gives false.
		ClientComputer computer = run( turtle, disk,
			"local function get() local ok, code = edu.getProgram() return tostring( ok ) .. ':' .. table.concat( code, ',' ) end\n" +
			"edu.revertManualProgram()\n" +
			"local compiled = get()\n" +
			"edu.setManualProgram( 'a', 'b' )\n" +
			"local manual = get()\n" +
			"edu.revertManualProgram()\n" +
			"local bad = pcall( edu.setManualProgram, 'c', 1 )\n" +
			"edu.setVariable( 'r', table.concat( { tostring( edu.hasProgram() ), compiled, manual, get(), tostring( bad ) }, ' ' ) )" );
		String lines = "true:turtle.forward(),turtle.turnLeft()";
		assertEquals( "true " + lines + " true:a,b " + lines + " false", result( computer ) );
		// The last revert leaves no manual program on the disk.
		assertFalse( ItemProgramDisk.hasManualProgram( disk ) );
	}

	@Test
	public void getProgramOfABadGridGivesTheErrors() throws IOException
	{
		TileTurtleJunior turtle = TestSession.placeTurtle();
		ItemStack disk = TestSession.insertDisk( turtle, moveForward.create(), number.create( 7 ) );
		// The bare 7 is at zero-based slot 1, which getProgram reports as 2 to 2, one-based, as
		// setSyntaxErrors takes it.
		ClientComputer computer = run( turtle, disk,
			"edu.revertManualProgram()\n" +
			"local ok, errors = edu.getProgram()\n" +
			"local e = errors[ 1 ]\n" +
			"edu.setVariable( 'r', table.concat( { tostring( ok ), #errors, e.firstSlot, e.lastSlot, e.message, e.suggestions }, ' ' ) )" );
		// suggestions 6: ImpureNil and ImpureBoolean, the commands
		assertEquals( "false 1 2 2 Expected a Command 6", result( computer ) );
	}

	@Test
	public void setSyntaxErrorsStoresValidRangesZeroBased() throws IOException
	{
		TileTurtleJunior turtle = TestSession.placeTurtle();
		ItemStack disk = TestSession.insertDisk( turtle );
		ClientComputer computer = run( turtle, disk,
			"local function set( first, last ) return pcall( edu.setSyntaxErrors, { { message = 'm' .. first, firstSlot = first, lastSlot = last, suggestions = 6 } } ) end\n" +
			"edu.setVariable( 'r', table.concat( { tostring( set( 3, 5 ) ), tostring( set( 0, 1 ) ), tostring( set( 5, 561 ) ), tostring( set( 5, 3 ) ) }, ' ' ) )" );
		// Only set( 3, 5 ) is accepted; a first slot of 0, a last slot of 561 and a range running
		// backwards each raise.
		assertEquals( "true false false false", result( computer ) );
		NBTTagList errors = computer.getUserData().func_74761_m( "edu_syntaxErrors" );
		// The three rejected calls left the list stored by set( 3, 5 ) in place.
		assertEquals( 1, errors.func_74745_c() );
		NBTTagCompound error = (NBTTagCompound)errors.func_74743_b( 0 );
		assertEquals( "m3", error.func_74779_i( "message" ) );
		// Slots are stored zero-based, so Lua's slots 3 to 5 become 2 to 4.
		assertEquals( 2, error.func_74762_e( "firstSlot" ) );
		assertEquals( 4, error.func_74762_e( "lastSlot" ) );
		assertEquals( 6, error.func_74762_e( "suggestions" ) );
	}

	@Test
	public void setVariableShowsAndClearVariablesClears() throws IOException
	{
		TileTurtleJunior turtle = TestSession.placeTurtle();
		ItemStack disk = TestSession.insertDisk( turtle );
		ClientComputer computer = run( turtle, disk,
			"edu.setVariable( 'X', '7' )\n" +
			"edu.setVariable( 'Y', 'true' )\n" +
			"os.pullEvent( 'go' )\n" +
			"edu.clearVariables()" );
		// clearVariables runs only after go, so both values can be checked while the Lua waits.
		assertEquals( "7", computer.getUserData().func_74779_i( "edu_variable_X" ) );
		assertEquals( "true", computer.getUserData().func_74779_i( "edu_variable_Y" ) );
		computer.queueEvent( "go" );
		TestSession.tick( 2 );
		assertFalse( computer.getUserData().func_74764_b( "edu_variable_X" ) );
		assertFalse( computer.getUserData().func_74764_b( "edu_variable_Y" ) );
	}

	@Test
	public void restoreTurtleStatePutsTheTurtleBackWhereSaved() throws IOException
	{
		TileTurtleJunior turtle = TestSession.placeTurtle();
		ItemStack disk = TestSession.insertDisk( turtle );
		ClientComputer computer = run( turtle, disk,
			"turtle.forward()\n" +
			"edu.saveTurtleState()\n" +
			"turtle.turnLeft()\n" +
			"local moved = turtle.forward()\n" +
			"edu.setVariable( 'r', tostring( moved ) .. ' ' .. tostring( edu.restoreTurtleState() ) )" );
		// The second forward succeeded, so the turn and the move really happened before the
		// restore, which also reports true.
		assertEquals( "true true", result( computer ) );
		ChunkCoordinates position = turtle.getAccess().getPosition();
		assertEquals( turtle.xCoord, position.field_71574_a );
		// The turtle ends at the state saved after the first forward, which took it from z 0 to z
		// -1; the later turn and move are undone.
		assertEquals( -1, position.field_71573_c );
		assertEquals( 2, turtle.getAccess().getDirection() ); // north, as when saved
	}
}
