// Stand-in for the turtle host: a turtle's container: its 16 slots (0-15), then the player's 36 (16-51), with shift-clicks between the two.
package dan200.computercraft.shared.turtle.inventory;

import dan200.computercraft.api.turtle.ITurtleAccess;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Shift-clicking a turtle slot fills the player's slots from the last one backwards, while a
 * player slot fills the turtle's slots from slot 0.
 */
public class ContainerTurtle extends Container
{
    protected ITurtleAccess m_turtle;

    public ContainerTurtle( IInventory playerInventory, ITurtleAccess turtle, int playerInvStartY, int turtleInvStartX )
    {
        m_turtle = turtle;
        for( int y = 0; y < 4; y++ )
        {
            for( int x = 0; x < 4; x++ )
            {
                func_75146_a( new Slot( m_turtle.getInventory(), x + y * 4, turtleInvStartX + 1 + x * 18, playerInvStartY + 1 + y * 18 ) );
            }
        }
        for( int y = 0; y < 3; y++ )
        {
            for( int x = 0; x < 9; x++ )
            {
                func_75146_a( new Slot( playerInventory, x + y * 9 + 9, 8 + x * 18, playerInvStartY + 1 + y * 18 ) );
            }
        }
        for( int x = 0; x < 9; x++ )
        {
            func_75146_a( new Slot( playerInventory, x, 8 + x * 18, playerInvStartY + 3 * 18 + 5 ) );
        }
    }

    // Moves the stack of slot slotNum into slots firstSlot..lastSlot-1; returns a copy of the
    // stack as it was, or null when nothing moved
    protected ItemStack tryItemMerge( EntityPlayer player, int slotNum, int firstSlot, int lastSlot, boolean reverse )
    {
        Slot slot = func_75139_a( slotNum );
        if( slot == null || !slot.func_75216_d() )
        {
            return null;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        if( !mergeItemStack( stack, firstSlot, lastSlot, reverse ) )
        {
            return null;
        }
        if( stack.field_77994_a <= 0 )
        {
            slot.func_75215_d( null );
        }
        else
        {
            slot.onSlotChanged();
        }
        return original;
    }

    @Override
    public ItemStack func_82846_b( EntityPlayer player, int slotNum )
    {
        if( slotNum < 16 )
        {
            return tryItemMerge( player, slotNum, 16, 52, true );
        }
        return tryItemMerge( player, slotNum, 0, 16, false );
    }
}
