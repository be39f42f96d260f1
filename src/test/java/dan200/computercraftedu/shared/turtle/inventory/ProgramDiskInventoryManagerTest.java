/*
 * Checks that a program disk's contents survive a world save followed by a server world unload and
 * reload, and that a save skips a disk whose contents did not change. Each test places a turtle
 * holding a fresh disk, changes the disk through its inventory, and calls the session's save(). It
 * then inspects either the rebuilt inventory or the modified time of the disk's file in the save
 * folder.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import static org.junit.Assert.*;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import dan200.computercraftedu.ComputerCraftEdu.Items;
import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.shared.items.ItemProgramDisk;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.Test;

/**
 * Disks written on world save (the session's save()) and read back when the server world is
 * unloaded and loaded again, through the handlers the mod registers on the event bus.
 */
public class ProgramDiskInventoryManagerTest
{
    private static ItemStack diskWithIcon() throws IOException
    {
        // The fresh disk already holds a moveForward item in slot 0, which the first test expects
        // to find again after the reload.
        return TestSession.insertDisk( TestSession.placeTurtle(), Items.moveForward.create() );
    }

    private static File file( ItemStack disk ) throws IOException
    {
        // The tests only read this file's modified time, to tell whether a save rewrote it.
        return new File( TestSession.minecraft().serverWorld.getSaveDirectory(), "computer/juniordisk/" + ItemProgramDisk.getDiskID( disk ) );
    }

    @Test
    public void savedDisksAreReadBackOnTheNextWorldLoad() throws IOException
    {
        Minecraft mc = TestSession.minecraft();
        ItemStack disk = diskWithIcon();
        ProgramDiskInventory before = ItemProgramDisk.getInventory( disk );
        // Slot 300 is past 255. The test later checks that slot 300 % 256 = 44 stays empty, so an
        // index cut to one byte on save or load would fail it.
        before.func_70299_a( 300, Items.number.create( 7 ) );
        ItemProgramDisk.setTitle( disk, "Maze" );
        mc.save();
        // The events are posted while the effective side is SERVER, and runOn puts the previous
        // side back even if a handler throws.
        FMLCommonHandler.instance().runOn( Side.SERVER, () -> {
            MinecraftForge.EVENT_BUS.post( new WorldEvent.Unload( mc.serverWorld ) );
            MinecraftForge.EVENT_BUS.post( new WorldEvent.Load( mc.serverWorld ) );
        } );

        ProgramDiskInventory after = ItemProgramDisk.getInventory( disk );
        // A different object shows that the inventory was rebuilt from what was saved, rather than
        // kept in memory across the unload.
        assertNotSame( before, after );
        assertEquals( "Maze", after.getLabel() );
        assertSame( Items.moveForward, after.func_70301_a( 0 ).func_77973_b() );
        assertEquals( 7, Items.number.getNumber( after.func_70301_a( 300 ) ) );
        assertNull( after.func_70301_a( 300 % 256 ) );
    }

    @Test
    public void anUnchangedDiskIsNotRewritten() throws IOException
    {
        Minecraft mc = TestSession.minecraft();
        ItemStack disk = diskWithIcon();
        mc.save();
        File file = file( disk );
        assertTrue( file.isFile() );
        // A fixed past time means any rewrite by a later save() moves it. The assert makes sure
        // the file system accepted the new time.
        assertTrue( file.setLastModified( 1000000L ) );
        mc.save();
        // A save with nothing changed must leave the file untouched.
        assertEquals( 1000000L, file.lastModified() );

        ItemProgramDisk.getInventory( disk ).func_70299_a( 1, Items.turnLeft.create() );
        mc.save();
        // Changing slot 1 makes the disk differ from its file, so this save rewrites it and the
        // time leaves the fixed value.
        assertNotEquals( 1000000L, file.lastModified() );
    }
}
