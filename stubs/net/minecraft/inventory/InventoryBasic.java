// Stand-in for the game (Minecraft 1.6.4): a plain inventory over an array of stacks.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory
{
    private final String name;
    private final ItemStack[] stacks;

    public InventoryBasic( String name, int size )
    {
        this.name = name;
        this.stacks = new ItemStack[size];
    }

    public int func_70302_i_()
    {
        return stacks.length;
    }

    public ItemStack func_70301_a( int slot )
    {
        // An index out of range reads as null here, while the game's indexes the array directly
        // and throws.
        return (slot >= 0 && slot < stacks.length) ? stacks[slot] : null;
    }

    public ItemStack func_70298_a( int slot, int count )
    {
        return decrStackSize( this, slot, count );
    }

    // Takes up to count items out of the inventory's slot (the turtle host's inventory shares it)
    public static ItemStack decrStackSize( IInventory inventory, int slot, int count )
    {
        ItemStack stack = inventory.func_70301_a( slot );
        if( stack == null )
        {
            return null;
        }
        if( stack.field_77994_a <= count )
        {
            inventory.func_70299_a( slot, null );
            return stack;
        }
        ItemStack part = stack.func_77979_a( count );
        inventory.func_70296_d();
        return part;
    }

    public ItemStack func_70304_b( int slot )
    {
        ItemStack stack = func_70301_a( slot );
        func_70299_a( slot, null );
        return stack;
    }

    public void func_70299_a( int slot, ItemStack stack )
    {
        // Out-of-range slots are ignored here, and an oversized stack is not cut to the inventory
        // limit as the game does.
        if( slot >= 0 && slot < stacks.length )
        {
            stacks[slot] = stack;
            func_70296_d();
        }
    }

    public String func_70303_b()
    {
        return name;
    }

    public boolean func_94042_c()
    {
        return false;
    }

    public int func_70297_j_()
    {
        return 64;
    }

    public void func_70296_d()
    {
    }

    public boolean func_70300_a( EntityPlayer player )
    {
        return true;
    }

    public void func_70295_k_()
    {
    }

    public void func_70305_f()
    {
    }

    public boolean func_94041_b( int slot, ItemStack stack )
    {
        return true;
    }
}
