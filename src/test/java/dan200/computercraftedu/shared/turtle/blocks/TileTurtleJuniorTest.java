/*
 * Drives the turtle tile through the test session. A right-click opens the container and screen
 * with the edu programs mounted. The disk slot numbers a disk on the server tile but not on the
 * client tile, and the disk survives a round trip through NBT.
 */
package dan200.computercraftedu.shared.turtle.blocks;

import static org.junit.Assert.*;

import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.client.gui.GuiTurtleJunior;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.inventory.ContainerTurtleJunior;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

public class TileTurtleJuniorTest
{
	// Right-click turns the computer on (with edu's mounts) and opens the screen on both sides
	@Test
	public void rightClickOpensTheTurtleWithEdu() throws Exception
	{
		Minecraft mc = TestSession.minecraft();
		TileTurtleJunior turtle = TestSession.placeTurtle();
		assertTrue( mc.field_71441_e.func_72796_p( turtle.xCoord, 64, 0 ) instanceof TileTurtleJunior );
		assertTrue( mc.rightClickBlock( turtle.xCoord, 64, 0 ) );
		assertTrue( mc.serverPlayer.openContainer instanceof ContainerTurtleJunior );
		assertTrue( mc.currentScreen instanceof GuiTurtleJunior );
		TestSession.tick( 1 );
		// One tick after the click, the edu programs are in the computer's file system.
		assertTrue( turtle.createServerComputer().getFileSystem().exists( "rom/programs/edu" ) );
	}

	// Slot 16 names and numbers a fresh disk on the server only, and is kept in the NBT
	@Test
	public void diskSlotNumbersFreshDisksOnTheServerAndIsSaved() throws Exception
	{
		Minecraft mc = TestSession.minecraft();
		TileTurtleJunior turtle = TestSession.placeTurtle();
		assertEquals( 17, turtle.func_70302_i_() );
		ItemStack disk = TestSession.insertDisk( turtle );
		// A disk inserted through the session gets a real ID and the default title.
		assertTrue( ItemProgramDisk.getDiskID( disk ) >= 0 );
		assertEquals( "Untitled", disk.func_82833_r() );

		ItemStack clientDisk = ComputerCraftEdu.Items.programDisk.create( -1, null );
		((TileTurtleJunior)mc.field_71441_e.func_72796_p( turtle.xCoord, 64, 0 )).func_70299_a( 16, clientDisk );
		// A -1 disk put in the client world's tile keeps its -1.
		assertEquals( -1, ItemProgramDisk.getDiskID( clientDisk ) );
		assertFalse( clientDisk.func_82837_s() );

		NBTTagCompound nbt = new NBTTagCompound();
		turtle.func_70310_b( nbt );
		TileTurtleJunior loaded = new TileTurtleJunior();
		loaded.func_70307_a( nbt );
		// A new tile loaded from the written NBT holds a disk with the same ID in slot 16.
		assertEquals( ItemProgramDisk.getDiskID( disk ), ItemProgramDisk.getDiskID( loaded.func_70301_a( 16 ) ) );
	}
}
