/*
 * Sets one written, titled disk in the middle of a crafting grid and asks the registered recipes
 * for a result, first against the client world and then on the server side. It then checks that a
 * grid holding two disks gives nothing.
 */
package dan200.computercraftedu.shared.items;

import static org.junit.Assert.*;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import dan200.computercraftedu.ComputerCraftEdu.Items;
import dan200.computercraftedu.TestSession;

import java.io.File;
import java.io.IOException;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.Test;

/**
 * The registered disk copy recipe on a crafting grid, as the client previews it and the server
 * makes it.
 */
public class ProgramDiskCopyRecipeTest
{
    @Test
    public void oneWrittenDiskAloneGivesACopyAndTwoGiveNothing() throws IOException
    {
        ItemStack disk = TestSession.insertDisk( TestSession.placeTurtle(), Items.moveForward.create() );
        ItemProgramDisk.setTitle( disk, "Maze" );
        InventoryCrafting grid = new InventoryCrafting( 3, 3 );
        grid.func_70299_a( 4, disk );
        ItemStack preview = GameRegistry.findMatchingRecipe( grid, TestSession.minecraft().field_71441_e );
        // The client preview has ID -1; only the server result gets a real ID, and that ID differs
        // from the source disk's.
        assertEquals( -1, ItemProgramDisk.getDiskID( preview ) );
        assertEquals( "MazeCopy", ItemProgramDisk.getTitle( preview ) );

        World serverWorld = TestSession.minecraft().serverWorld;
        ItemStack[] copy = new ItemStack[ 1 ];
        // A one-element array carries the result out of the lambda, which cannot assign to a
        // local.
        FMLCommonHandler.instance().runOn( Side.SERVER, () -> copy[ 0 ] = GameRegistry.findMatchingRecipe( grid, serverWorld ) );
        int id = ItemProgramDisk.getDiskID( copy[ 0 ] );
        assertTrue( id >= 0 && id != ItemProgramDisk.getDiskID( disk ) );
        assertEquals( "MazeCopy", ItemProgramDisk.getTitle( copy[ 0 ] ) );
        assertSame( Items.moveForward, ItemProgramDisk.getInventory( copy[ 0 ] ).func_70301_a( 0 ).func_77973_b() );
        TestSession.minecraft().save();
        // After saving, the copy exists as a file named by its new ID.
        assertTrue( new File( serverWorld.getSaveDirectory(), "computer/juniordisk/" + id ).isFile() );

        grid.func_70299_a( 0, copy[ 0 ] );
        assertNull( GameRegistry.findMatchingRecipe( grid, serverWorld ) );
    }
}
