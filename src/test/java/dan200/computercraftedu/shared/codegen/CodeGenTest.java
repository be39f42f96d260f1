/*
 * Builds program disks from real icons and compiles them with CodeGen. It then either runs the Lua
 * in LuaJ or checks the CodeGenException thrown. Each run loads RECORDER into fresh globals, so
 * turtle and rs calls and the edu_slot and edu_variable annotations collect as strings in one
 * calls table, joined with ", " for comparison. assertErrors turns each SyntaxError into one
 * string of message, slot range and suggestions.
 */
package dan200.computercraftedu.shared.codegen;

import static dan200.computercraftedu.ComputerCraftEdu.Items.*;
import static org.junit.Assert.*;

import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.shared.items.ItemProgramDisk;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Disks of real icons compiled by CodeGen, the Lua run by LuaJ against a recording turtle.
 */
public class CodeGenTest
{
	/**
	 * Only ever incremented, so disks built by any test in one run never share an ID.
	 */
	private static int s_nextID = 900;

	// Records every turtle / rs call (with its argument) and every annotation; detect is true once.
	private static final String RECORDER =
		"calls, detects = {}, 0\n" +
		"local function recorder() return setmetatable( {}, { __index = function( _, name )\n" +
		"  return function( arg )\n" +
		"    calls[ #calls + 1 ] = arg and name .. ' ' .. arg or name\n" +
		"    if name == 'detect' then detects = detects + 1 return detects == 1 end\n" +
		"  end end } ) end\n" +
		"turtle, rs = recorder(), recorder()\n" +
		"function edu_slot( n ) calls[ #calls + 1 ] = 'slot ' .. tostring( n ) end\n" +
		"function edu_variable( name, value ) calls[ #calls + 1 ] = name .. '=' .. value end\n";

	@BeforeClass
	public static void loadMod() throws Exception
	{
		TestSession.minecraft();
	}

	/** A disk with an ID of this test's own and the icons laid from slot 0 on. */
	private static ItemStack disk( String title, ItemStack... icons )
	{
		ItemStack disk = programDisk.create( s_nextID++, title );
		for( int slot = 0; slot < icons.length; ++slot )
		{
			ItemProgramDisk.getInventory( disk ).func_70299_a( slot, icons[ slot ] );
		}
		return disk;
	}

	private static String compile( ItemStack disk, boolean annotate ) throws CodeGenException
	{
		CodeBuilder builder = new CodeBuilder();
		CodeGen.compileProgram( new ProgramDiskGrid( disk ) ).evaluate( builder, annotate );
		// The lines must be joined with newlines, because a Lua comment such as "-- start" would
		// otherwise swallow the code after it.
		return String.join( "\n", builder.getCode() );
	}

	private static String run( String code ) throws Exception
	{
		// Fresh globals per run, so calls and the detect counter start empty.
		LuaValue globals = JsePlatform.standardGlobals();
		// The recorder loads first because it defines the turtle, rs, edu_slot and edu_variable
		// globals that the program calls.
		LoadState.load( new ByteArrayInputStream( RECORDER.getBytes( "UTF-8" ) ), "recorder", globals ).call();
		LoadState.load( new ByteArrayInputStream( code.getBytes( "UTF-8" ) ), "program", globals ).call();
		return globals.get( "table" ).get( "concat" ).call( globals.get( "calls" ), LuaValue.valueOf( ", " ) ).tojstring();
	}

	@Test
	public void compilesAndRunsEveryStatement() throws Exception
	{
		ItemStack program = disk( "Main",
			comment.create( "start" ),                                                           // 0
			variable.create( "X" ), assign.create(), number.create( 2 ),                         // 1-3
			forItem.create(), variable.create( "I" ), assign.create(), number.create( 1 ),       // 4-7
			to.create(), variable.create( "X" ), doItem.create(), moveForward.create(), end.create(), // 8-12
			whileItem.create(), detect.create(), doItem.create(), dig.create(), end.create(),    // 13-17
			ifItem.create(), queryRedstone.create(), then.create(), turnLeft.create(),           // 18-21
			elseIf.create(), variable.create( "X" ), equalTo.create(), number.create( 2 ), then.create(), // 22-26
			disk( "Sub", turnRight.create(), moveUp.create() ),                                  // 27
			elseItem.create(), moveBack.create(), end.create()                                   // 28-30
		);

		String plain = compile( program, false );
		assertTrue( plain, plain.contains( "-- start" ) );
		// X is 2, so the loop moves forward twice. Detect is true once, so one dig sits between
		// two detects. The recorder returns nil for getInput, so the if fails and X == 2 takes the
		// elseif. The Sub disk's turnRight and up then run instead of the else's back.
		assertEquals( plain, "forward, forward, detect, dig, detect, getInput front, turnRight, up", run( plain ) );

		String annotated = compile( program, true );
		// The annotations interleave with the same calls. The loop variable is reported on each
		// pass, I=1 before the first forward and I=2 before the second, and each command of the
		// nested disk follows a slot nil.
		assertEquals( annotated,
			"slot 2, X=2, slot 5, I=1, slot 12, forward, I=2, slot 12, forward, "
			+ "slot 14, detect, slot 17, dig, slot 14, detect, "
			+ "slot 19, getInput front, slot 28, slot nil, turnRight, slot nil, up",
			run( annotated ) );
	}

	/**
	 * Compiles the icons on a disk titled "Main" and expects CodeGen to fail with these errors,
	 * each "message @firstSlot-lastSlot suggestions", joined by "; ".
	 */
	private static void assertErrors( String expected, ItemStack... icons )
	{
		try
		{
			// fail() throws an AssertionError that the catch does not take, so a program that
			// compiles ends the test showing its code.
			fail( "compiled to:\n" + compile( disk( "Main", icons ), false ) );
		}
		catch( CodeGenException e )
		{
			List<String> errors = new ArrayList<String>();
			for( SyntaxError error : e.getErrors() )
			{
				errors.add( error.getMessage() + " @" + error.getRange().getFirstLine() + "-" + error.getRange().getLastLine() + " " + error.getSuggestions() );
			}
			assertEquals( expected, String.join( "; ", errors ) );
			// The exception's own message is the first error's, e.g. "Expected then".
			assertTrue( e.getMessage(), expected.startsWith( e.getMessage() + " @" ) );
		}
	}

	@Test
	public void syntaxErrors()
	{
		// A missing keyword is reported on the slot after the last icon that fits.
		assertErrors( "Expected then @2-2 []", ifItem.create(), trueItem.create(), moveForward.create(), end.create() );
		// A lone while at slot 0 runs out at slot 1.
		assertErrors( "Unexpected End of Program @1-1 []", whileItem.create() );
		assertErrors( "Unexpected Then @1-1 []", moveForward.create(), then.create() );
		// A quote in a name breaks the icon's text apart.
		assertErrors( "Unrecognised Icon @1-1 []", moveForward.create(), variable.create( "A\"B" ), assign.create(), number.create( 1 ) );
	}

	@Test
	public void typeErrorsCarryRangeAndSuggestions()
	{
		// Both errors come in one exception: 1 + 2 on slots 1-3 where a condition is expected, and
		// the bare 3 on slot 5 where a command is expected.
		assertErrors( "Expected True or False @1-3 [ImpureBoolean, PureBoolean]; Expected a Command @5-5 [ImpureNil, ImpureBoolean]",
			whileItem.create(), number.create( 1 ), plus.create(), number.create( 2 ), doItem.create(),
			number.create( 3 ), end.create() );
	}

	@Test
	public void nestedDiskErrors()
	{
		// Only the disk's own slot is reported; the inner Unexpected Then is not listed.
		assertErrors( "Error inside \"Bad\" @1-1 null", moveForward.create(), disk( "Bad", then.create() ) );
		// Another disk titled like the program, two disks of one title, a variable named like a disk.
		assertErrors( "Name Conflict @1-1 null", moveForward.create(), disk( "Main" ) );
		assertErrors( "Name Conflict @1-1 null", disk( "Twin" ), disk( "Twin" ) );
		// The conflict is placed on the variable at slot 0, not on the disk at slot 3.
		assertErrors( "Name Conflict @0-0 null", variable.create( "Sub" ), assign.create(), number.create( 1 ), disk( "Sub" ) );
	}
}
