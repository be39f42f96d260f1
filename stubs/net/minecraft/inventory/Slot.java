// Stand-in for the game (Minecraft 1.6.4): one slot of a container, showing a slot of an inventory at a position on screen.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot
{
    public final IInventory field_75224_c;
    public int field_75222_d;
    public int field_75223_e;
    public int field_75221_f;
    private final int slotIndex;

    public Slot( IInventory inventory, int index, int x, int y )
    {
        field_75224_c = inventory;
        slotIndex = index;
        field_75223_e = x;
        field_75221_f = y;
    }

    public ItemStack func_75211_c()
    {
        return field_75224_c.func_70301_a( slotIndex );
    }

    public boolean func_75216_d()
    {
        return func_75211_c() != null;
    }

    public void func_75215_d( ItemStack stack )
    {
        field_75224_c.func_70299_a( slotIndex, stack );
        onSlotChanged();
    }

    /**
     * Asks the inventory whether the item fits, unlike the game's base slot, which accepts any
     * item.
     */
    public boolean isItemValid( ItemStack stack )
    {
        return field_75224_c.func_94041_b( slotIndex, stack );
    }

    public int getSlotStackLimit()
    {
        return field_75224_c.func_70297_j_();
    }

    public ItemStack decrStackSize( int count )
    {
        return field_75224_c.func_70298_a( slotIndex, count );
    }

    public void onSlotChanged()
    {
        field_75224_c.func_70296_d();
    }
}
