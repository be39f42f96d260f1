// Stand-in for the game (Minecraft 1.6.4): a container of slots with the ordinary clicks and change detection sent to its listeners.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class Container
{
    public List<Slot> field_75151_b = new ArrayList<Slot>();
    public List<ICrafting> field_75149_d = new ArrayList<ICrafting>();
    public int windowId;
    private final List<ItemStack> lastSent = new ArrayList<ItemStack>();

    protected Slot func_75146_a( Slot slot )
    {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add( slot );
        lastSent.add( null );
        return slot;
    }

    public Slot func_75139_a( int slotNum )
    {
        return field_75151_b.get( slotNum );
    }

    public void putStackInSlot( int slotNum, ItemStack stack )
    {
        func_75139_a( slotNum ).func_75215_d( stack );
    }

    public void func_75132_a( ICrafting crafting )
    {
        // Adds the listener with no check for one already listening, unlike the game's container,
        // which throws IllegalArgumentException for a duplicate; a listener added twice here gets
        // every change twice.
        field_75149_d.add( crafting );
        for( int i = 0; i < field_75151_b.size(); i++ )
        {
            ItemStack stack = func_75139_a( i ).func_75211_c();
            crafting.sendSlotContents( this, i, (stack != null) ? stack.func_77946_l() : null );
        }
        func_75142_b();
    }

    public void func_75142_b()
    {
        for( int i = 0; i < field_75151_b.size(); i++ )
        {
            ItemStack stack = func_75139_a( i ).func_75211_c();
            if( !ItemStack.areItemStacksEqual( lastSent.get( i ), stack ) )
            {
                ItemStack copy = (stack != null) ? stack.func_77946_l() : null;
                lastSent.set( i, copy );
                for( ICrafting crafting : field_75149_d )
                {
                    crafting.sendSlotContents( this, i, copy );
                }
            }
        }
    }

    public void func_75137_b( int id, int value )
    {
    }

    public void func_75134_a( EntityPlayer player )
    {
        InventoryPlayer inventory = player.field_71071_by;
        if( inventory.func_70445_o() != null )
        {
            player.func_71021_b( inventory.func_70445_o() );
            inventory.func_70437_b( null );
        }
    }

    // Shift-click: move the slot's stack elsewhere; returns what moved, null when nothing did
    public ItemStack func_82846_b( EntityPlayer player, int slotNum )
    {
        // Always null in this stub, unlike the game's base container, which returns the slot's
        // current stack; so a shift-click here moves nothing unless a subclass overrides this.
        return null;
    }

    // Repeats a shift-click while the slot still holds the same kind of item
    protected void func_75133_b( int slotNum, int button, boolean shift, EntityPlayer player )
    {
        func_75144_a( slotNum, button, 1, player );
    }

    // clickType 0 pick/place/swap (button 0 all, 1 one or half), 1 shift-click, 3 middle-click clone
    public ItemStack func_75144_a( int slotNum, int button, int clickType, EntityPlayer player )
    {
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack held = inventory.func_70445_o();
        if( slotNum == -999 && clickType == 0 && held != null )
        {
            player.func_71021_b( held.func_77979_a( (button == 0) ? held.field_77994_a : 1 ) );
            inventory.func_70437_b( (held.field_77994_a > 0) ? held : null );
            return null;
        }
        if( slotNum < 0 || slotNum >= field_75151_b.size() )
        {
            return null;
        }
        Slot slot = func_75139_a( slotNum );
        ItemStack slotStack = slot.func_75211_c();
        if( clickType == 1 )
        {
            ItemStack moved = func_82846_b( player, slotNum );
            if( moved != null && ItemStack.canStack( moved, slot.func_75211_c() ) )
            {
                func_75133_b( slotNum, button, true, player );
            }
            return (moved != null) ? moved.func_77946_l() : null;
        }
        // Middle-click clones for any player in this stub, while the game gives the clone only in
        // creative mode.
        if( clickType == 3 )
        {
            if( held == null && slotStack != null )
            {
                ItemStack clone = slotStack.func_77946_l();
                clone.field_77994_a = clone.func_77976_d();
                inventory.func_70437_b( clone );
            }
            return slotStack;
        }
        // Other click types, such as the game's hotbar swap (2) and drop (4), do nothing here and
        // return null.
        if( clickType != 0 )
        {
            return null;
        }
        ItemStack result = (slotStack != null) ? slotStack.func_77946_l() : null;
        if( slotStack == null )
        {
            if( held != null && slot.isItemValid( held ) )
            {
                int count = Math.min( (button == 0) ? held.field_77994_a : 1, slot.getSlotStackLimit() );
                slot.func_75215_d( held.func_77979_a( count ) );
            }
        }
        else if( held == null )
        {
            inventory.func_70437_b( slot.decrStackSize( (button == 0) ? slotStack.field_77994_a : (slotStack.field_77994_a + 1) / 2 ) );
        }
        else if( slot.isItemValid( held ) )
        {
            if( ItemStack.canStack( held, slotStack ) )
            {
                int room = Math.min( slot.getSlotStackLimit(), slotStack.func_77976_d() ) - slotStack.field_77994_a;
                int count = Math.min( (button == 0) ? held.field_77994_a : 1, room );
                if( count > 0 )
                {
                    held.field_77994_a -= count;
                    slotStack.field_77994_a += count;
                }
            }
            else if( held.field_77994_a <= slot.getSlotStackLimit() )
            {
                slot.func_75215_d( held );
                inventory.func_70437_b( slotStack );
            }
        }
        if( inventory.func_70445_o() != null && inventory.func_70445_o().field_77994_a <= 0 )
        {
            inventory.func_70437_b( null );
        }
        slot.onSlotChanged();
        return result;
    }

    // Moves the stack into slots start..end-1: onto stacks of the same kind first, then into an empty slot
    protected boolean mergeItemStack( ItemStack stack, int start, int end, boolean reverse )
    {
        boolean merged = false;
        for( int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++ )
        {
            for( int n = 0; n < end - start && stack.field_77994_a > 0; n++ )
            {
                Slot slot = func_75139_a( reverse ? end - 1 - n : start + n );
                ItemStack existing = slot.func_75211_c();
                if( pass == 0 && ItemStack.canStack( existing, stack ) )
                {
                    int count = Math.min( stack.field_77994_a, existing.func_77976_d() - existing.field_77994_a );
                    if( count > 0 )
                    {
                        existing.field_77994_a += count;
                        stack.field_77994_a -= count;
                        slot.onSlotChanged();
                        merged = true;
                    }
                }
                else if( pass == 1 && existing == null && slot.isItemValid( stack ) )
                {
                    slot.func_75215_d( stack.func_77979_a( stack.field_77994_a ) );
                    merged = true;
                }
            }
        }
        return merged;
    }
}
