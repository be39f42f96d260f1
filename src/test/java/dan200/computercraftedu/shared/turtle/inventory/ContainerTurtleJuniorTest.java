/*
 * Every test starts from a turtle whose disk holds moveForward, turnLeft and turnRight on grid
 * slots 0 to 2, opens its screen with a right-click, and closes the screen afterwards. click()
 * clicks a container slot through the session, and held() reads the server player's cursor stack.
 * rep() turns an icon into its program text, null for empty, so slots compare as strings. m_grid
 * is the disk's own inventory, so container changes are read straight from it.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import static org.junit.Assert.*;

import dan200.computercraftedu.ComputerCraftEdu.Items;
import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The programming area on a screen opened by right-click, clicked through the session (client container, then
 * server). Container slots: 52 floppy, 53+n grid slot n, 613 Toolbox, 646 Syntax, 676 Numbers,
 * 778 Variables, 43 the first hotbar slot.
 */
public class ContainerTurtleJuniorTest
{
    private Minecraft m_mc;
    private TileTurtleJunior m_turtle;
    private ItemStack m_disk;
    private int m_id;
    private ProgramDiskInventory m_grid;

    @Before
    public void open() throws IOException
    {
        m_mc = TestSession.minecraft();
        m_turtle = TestSession.placeTurtle();
        m_disk = TestSession.insertDisk( m_turtle, Items.moveForward.create(), Items.turnLeft.create(), Items.turnRight.create() );
        m_id = ItemProgramDisk.getDiskID( m_disk );
        m_grid = ItemProgramDisk.getInventory( m_disk );
        m_mc.rightClickBlock( m_turtle.xCoord, m_turtle.yCoord, m_turtle.zCoord );
    }

    @After
    public void close()
    {
        // A test may already have closed the screen itself, and the @After call then skips it.
        if( m_mc.currentScreen != null )
        {
            m_mc.field_71439_g.func_71053_j();
        }
    }

    private void click( int slot )
    {
        m_mc.windowClick( m_mc.field_71439_g.openContainer.windowId, slot, 0, 0 );
    }

    private ItemStack held()
    {
        return m_mc.serverPlayer.field_71071_by.func_70445_o();
    }

    private static String rep( ItemStack stack )
    {
        // The cast means every non-empty stack passed here must be an icon.
        return (stack != null) ? ((ItemProgrammingIcon)stack.func_77973_b()).getProgramRepresentation( stack ) : null;
    }

    private static List<String> reps( IInventory inventory, int... slots )
    {
        List<String> result = new ArrayList<String>();
        for( int slot : slots )
        {
            result.add( rep( inventory.func_70301_a( slot ) ) );
        }
        return result;
    }

    private static boolean shadowed( ItemStack stack )
    {
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n( "shadowed" );
    }

    @Test
    public void paletteClickHandsACopyAndGridClickLaysItOnTheDisk()
    {
        int[] palettes = { 614, 646, 676 + 7, 778 + 23 };
        String[] icons = { "turnLeft", "if", "number 7", "variable \"X\"" };
        for( int i = 0; i < 4; ++i )
        {
            ItemStack shown = m_mc.serverPlayer.openContainer.func_75139_a( palettes[ i ] ).func_75211_c();
            click( palettes[ i ] );
            // The palette click puts the icon on the cursor on both sides, server and client.
            assertEquals( icons[ i ], rep( held() ) );
            assertEquals( icons[ i ], rep( m_mc.field_71439_g.field_71071_by.func_70445_o() ) );
            click( 53 + 20 + i );
            assertNull( held() );
            assertEquals( icons[ i ], rep( m_grid.func_70301_a( 20 + i ) ) );
            // The palette's own stack stays the same object with count 1, so it can be taken
            // again.
            assertSame( shown, m_mc.serverPlayer.openContainer.func_75139_a( palettes[ i ] ).func_75211_c() );
            assertEquals( 1, shown.field_77994_a );
        }
    }

    @Test
    public void masterDiskLeavesAShadowedCopyAndTheFloppySlotTakesMastersOnly() throws IOException
    {
        m_mc.serverPlayer.field_71071_by.func_70299_a( 0, Items.programDisk.create( -1, "Sub" ) );
        TestSession.tick( 1 );
        click( 43 );
        click( 53 + 5 );
        assertEquals( "programDisk \"Sub\"", rep( m_grid.func_70301_a( 5 ) ) );
        assertTrue( shadowed( m_grid.func_70301_a( 5 ) ) );
        assertEquals( "programDisk \"Sub\"", rep( held() ) );
        // A master disk from the hotbar laid on grid slot 5 leaves a shadowed copy there, while
        // the cursor keeps the unshadowed master; the Toolbox click below does not take it away.
        assertFalse( shadowed( held() ) );
        click( 613 );
        assertEquals( "programDisk \"Sub\"", rep( held() ) );

        click( 43 );
        click( 53 + 5 );
        click( 52 );
        assertTrue( shadowed( held() ) );
        // The floppy slot refuses the shadowed copy: it stays on the cursor, and the turtle keeps
        // its disk.
        assertSame( m_disk, m_turtle.func_70301_a( 16 ) );

        click( 53 + 5 );
        click( 52 );
        assertEquals( m_id, ItemProgramDisk.getDiskID( held() ) );
        click( 52 );
        // Once the copy is laid back, the floppy slot gives up the real disk, ID m_id, and takes
        // it back on the next click.
        assertEquals( m_id, ItemProgramDisk.getDiskID( m_turtle.func_70301_a( 16 ) ) );
        assertNull( held() );
    }

    @Test
    public void newLineAndBackspaceMoveTheRestOfARow()
    {
        ContainerTurtleJunior server = (ContainerTurtleJunior)m_mc.serverPlayer.openContainer;
        m_grid.func_70299_a( 14, Items.number.create( 7 ) );
        assertEquals( 14, server.customGuiInteraction( 1, CustomGuiInteraction.NewLine ) );
        // A new line at slot 1 moves the rest of row 0 to the next row's start, slot 14, and
        // returns that slot. The 7 already on 14 moves on to 28 rather than being overwritten.
        assertEquals( Arrays.asList( "moveForward", null, "turnLeft", "turnRight", "number 7" ), reps( m_grid, 0, 1, 14, 15, 28 ) );
        // The client container shows the moved icon too.
        assertEquals( "turnLeft", rep( ((ContainerTurtleJunior)m_mc.field_71439_g.openContainer).getStackInProgrammingSlot( 14 ) ) );

        assertEquals( 1, server.customGuiInteraction( 14, CustomGuiInteraction.Backspace ) );
        // Backspace at slot 14 joins the row to the end of row 0, after moveForward, and returns
        // slot 1; the 7 falls back to 14.
        assertEquals( Arrays.asList( "moveForward", "turnLeft", "turnRight", "number 7", null ), reps( m_grid, 0, 1, 2, 14, 28 ) );

        assertEquals( 0, server.customGuiInteraction( 1, CustomGuiInteraction.Backspace ) );
        // Mid-row, backspace at slot 1 removes the moveForward before it, pulls the row left and
        // returns 0.
        assertEquals( Arrays.asList( "turnLeft", "turnRight", null ), reps( m_grid, 0, 1, 2 ) );
    }

    @Test
    public void closingDropsAHeldMasterDiskButNotAnIcon()
    {
        List<ItemStack> dropped = m_mc.serverWorld.droppedItems;
        int before = dropped.size();
        click( 613 );
        close();
        assertNull( held() );
        // A palette icon held on the cursor vanishes on close, and nothing is dropped.
        assertEquals( before, dropped.size() );

        m_mc.rightClickBlock( m_turtle.xCoord, m_turtle.yCoord, m_turtle.zCoord );
        click( 52 );
        close();
        assertNull( held() );
        assertEquals( before + 1, dropped.size() );
        // The real disk taken from the floppy slot is dropped on close, with its ID kept.
        assertEquals( m_id, ItemProgramDisk.getDiskID( dropped.get( before ) ) );
    }
}
