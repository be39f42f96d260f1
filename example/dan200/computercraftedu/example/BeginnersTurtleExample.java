package dan200.computercraftedu.example;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.CodeGen;
import dan200.computercraftedu.shared.codegen.CodeGenException;
import dan200.computercraftedu.shared.codegen.ProgramDiskGrid;
import dan200.computercraftedu.shared.codegen.SyntaxError;
import dan200.computercraftedu.shared.items.ItemNumber;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.items.ItemVariable;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.core.TurtleBrainJunior;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChunkCoordinates;

/**
 * Plays the host and the player: loads the mod, places a Beginner's Turtle, lays the icons named
 * on the command line on a new disk (a "/" starts a new row), presses Run, and prints the
 * program's Lua and each move of the turtle.
 */
public class BeginnersTurtleExample
{
	/**
	 * The order must match the numbers turtle.getDirection() returns, because it indexes this
	 * array directly.
	 */
	private static final String[] DIRECTIONS = { "down", "up", "north", "south", "west", "east" };

	public static void main( String[] args ) throws Exception
	{
		// With no icons there is nothing to lay, so it prints the usage and stops before the game
		// starts.
		if( args.length == 0 )
		{
			System.out.println( "Usage: BeginnersTurtleExample <icon>... (e.g. moveForward turnLeft moveForward; 7 and X are a number and a variable; / starts a new row)" );
			return;
		}

		// The game: the mod, then a session with a turtle in both worlds and the player beside it
		Loader.instance().loadMod( ComputerCraftEdu.class, Side.CLIENT );
		// Each run gets a new temporary directory, so no run reuses another run's save.
		File saveDir = Files.createTempDirectory( "beginnersturtle" ).toFile();
		Minecraft mc = Minecraft.start( saveDir );
		mc.placeBlock( 0, 64, 0, ComputerCraftEdu.Blocks.turtleJunior, 0 );
		mc.serverPlayer.posY = mc.field_71439_g.posY = 64;
		mc.serverPlayer.field_71071_by.addItemStackToInventory( ComputerCraftEdu.Items.programDisk.create( -1, null ) );
		TurtleBrainJunior turtle = (TurtleBrainJunior)((TileTurtleJunior)mc.serverWorld.func_72796_p( 0, 64, 0 )).getAccess();

		// The player: open the screen, and put the disk in the floppy slot
		mc.rightClickBlock( 0, 64, 0 );
		// One tick lets the screen open before its container is read.
		mc.runTick();
		Container container = mc.field_71439_g.openContainer;
		mc.windowClick( container.windowId, 16 + 27, 0, 0 ); // first hotbar slot
		// The first click picks up the disk, and this click drops it into slot 52, the floppy
		// slot.
		mc.windowClick( container.windowId, 52, 0, 0 );
		mc.runTick();

		// Lay the icons from the palettes (slots 613 on) into the grid (slots 53 on, 14 a row)
		Map<String, Integer> palette = new HashMap<String, Integer>();
		// The loop walks down from the last slot and put() overwrites, so when two palette icons
		// share a name, the lowest slot wins.
		for( int slot = container.field_75151_b.size() - 1; slot >= 613; --slot )
		{
			ItemStack stack = container.func_75139_a( slot ).func_75211_c();
			if( stack != null )
			{
				palette.put( iconName( stack ), slot );
			}
		}
		int row = 0;
		int column = 0;
		for( String arg : args )
		{
			if( arg.equals( "/" ) )
			{
				// A "/" moves to the first column of the next row.
				row++;
				column = 0;
				continue;
			}
			// An unknown icon stops the game before returning, as every other exit does.
			if( !palette.containsKey( arg ) )
			{
				System.out.println( "No icon named " + arg );
				mc.stop();
				return;
			}
			mc.windowClick( container.windowId, palette.get( arg ), 0, 0 );
			// The grid slot is 53 + row * 14 + column, so row 1, column 2 is slot 69.
			mc.windowClick( container.windowId, 53 + row * 14 + column++, 0, 0 );
		}
		// This tick lets the grid edits reach the disk before it is read back.
		mc.runTick();

		// The program as Lua, as edu.getProgram gives it
		ItemStack disk = turtle.getInventory().func_70301_a( 16 );
		// Slot 16 of the turtle's inventory holds the floppy, the same slot the title packet
		// reads.
		try
		{
			CodeBuilder builder = new CodeBuilder();
			CodeGen.compileProgram( new ProgramDiskGrid( disk ) ).evaluate( builder, false );
			System.out.println( "Lua:" );
			for( String line : builder.getCode() )
			{
				System.out.println( "  " + line );
			}
		}
		catch( CodeGenException e )
		{
			for( SyntaxError error : e.getErrors() )
			{
				System.out.println( "Error at slot " + (error.getRange().getFirstLine() + 1) + ": " + error.getMessage() );
			}
			mc.stop();
			return;
		}

		// Press Run on the screen (the button at 29,10 of the 323 x 222 screen), then tick until
		// the program has run and stopped
		mc.clickMouse( (854 - 323) / 2 + 29 + 9, (480 - 222) / 2 + 10 + 9, 0 );
		String last = null;
		boolean started = false;
		// After 10000 ticks it gives up, even if the program is still running.
		for( int tick = 0; tick < 10000; ++tick )
		{
			mc.runTick();
			ChunkCoordinates pos = turtle.getPosition();
			String now = "Turtle at " + pos.field_71574_a + " " + pos.field_71572_b + " " + pos.field_71573_c + " facing " + DIRECTIONS[ turtle.getDirection() ];
			// Only changes are printed, so a turtle standing still prints one line.
			if( !now.equals( last ) )
			{
				System.out.println( now );
				last = now;
			}
			if( turtle.getRuntimeError() )
			{
				System.out.println( "Error: " + turtle.getOwner().createServerComputer().getUserData().func_74779_i( "edu_errorMessage" ) );
				break;
			}
			// The slot stays below 0 until the program starts, so the loop waits for it to go to 0
			// or above before treating a negative slot as stopped.
			started = started || turtle.getCurrentlyExecutingProgramSlot() >= 0;
			if( started && turtle.getCurrentlyExecutingProgramSlot() < 0 )
			{
				System.out.println( "Program stopped" );
				break;
			}
		}
		mc.stop();
	}

	// A palette icon's name on the command line: a number's value, a variable's name, else the icon's name
	private static String iconName( ItemStack stack )
	{
		if( stack.func_77973_b() instanceof ItemNumber )
		{
			return Integer.toString( ((ItemNumber)stack.func_77973_b()).getNumber( stack ) );
		}
		if( stack.func_77973_b() instanceof ItemVariable )
		{
			return ((ItemVariable)stack.func_77973_b()).getName( stack );
		}
		// Anything else is cast to ItemProgrammingIcon, so the palette may hold only numbers,
		// variables and programming icons.
		return ((ItemProgrammingIcon)stack.func_77973_b()).getProgramIconName();
	}
}
