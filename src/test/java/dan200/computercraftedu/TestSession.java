package dan200.computercraftedu;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

/**
 * The host's part for the tests: the mod loaded once as the loader does it, one integrated session
 * for the whole run, and a Beginner's Turtle of its own for each test, far from the others.
 */
public final class TestSession
{
	private static Minecraft s_minecraft;
	private static int s_nextX = 0;

	private TestSession()
	{
	}

	public static Minecraft minecraft() throws IOException
	{
		// The mod is loaded and the session started only once; later calls reuse them, so all
		// tests share one world.
		if( s_minecraft == null )
		{
			Loader.instance().loadMod( ComputerCraftEdu.class, Side.CLIENT );
			s_minecraft = Minecraft.start( Files.createTempDirectory( "ccedu" ).toFile() );
		}
		return s_minecraft;
	}

	/**
	 * Places a turtle in both worlds at (x, 64, 0) with the player beside it, any open screen
	 * closed, and returns the server's tile.
	 */
	public static TileTurtleJunior placeTurtle() throws IOException
	{
		Minecraft mc = minecraft();
		// Closes any screen left open by an earlier test.
		if( mc.currentScreen != null )
		{
			mc.field_71439_g.func_71053_j();
		}
		// Turtles go at x = 100, 200, ..., so each test's turtle is far from the others.
		int x = (s_nextX += 100);
		mc.placeBlock( x, 64, 0, ComputerCraftEdu.Blocks.turtleJunior, 0 );
		mc.serverPlayer.posX = mc.field_71439_g.posX = x;
		mc.serverPlayer.posY = mc.field_71439_g.posY = 64;
		// At z = 1 the player stands next to the turtle at z = 0.
		mc.serverPlayer.posZ = mc.field_71439_g.posZ = 1;
		return (TileTurtleJunior)mc.serverWorld.func_72796_p( x, 64, 0 );
	}

	/**
	 * Puts a new program disk in the turtle's floppy slot on the server (where it gets its ID) and
	 * lays the icons on it from slot 0 on.
	 */
	public static ItemStack insertDisk( TileTurtleJunior turtle, ItemStack... icons ) throws IOException
	{
		minecraft();
		ItemStack disk = ComputerCraftEdu.Items.programDisk.create( -1, null );
		// 16 is the floppy slot. getInventory needs the ID the disk gets there, so the icons are
		// laid only after this.
		turtle.func_70299_a( 16, disk );
		for( int slot = 0; slot < icons.length; ++slot )
		{
			ItemProgramDisk.getInventory( disk ).func_70299_a( slot, icons[ slot ] );
		}
		return disk;
	}

	public static void tick( int count ) throws IOException
	{
		Minecraft mc = minecraft();
		for( int i = 0; i < count; ++i )
		{
			mc.runTick();
		}
	}
}
