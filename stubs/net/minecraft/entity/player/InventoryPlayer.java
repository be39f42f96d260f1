// Stand-in for the game (Minecraft 1.6.4): a player's 36 slots, the selected hotbar slot and the stack held on the mouse.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic
{
    public int currentItem = 0;
    private ItemStack heldStack;

    public InventoryPlayer()
    {
        // Only the 36 main slots; the game's inventory also has four armour slots.
        super( "container.inventory", 36 );
    }

    public ItemStack func_70445_o()
    {
        return heldStack;
    }

    public void func_70437_b( ItemStack stack )
    {
        heldStack = stack;
    }

    public ItemStack getCurrentItem()
    {
        return func_70301_a( currentItem );
    }

    // Puts the stack into the first empty slot; false when there is none
    public boolean addItemStackToInventory( ItemStack stack )
    {
        for( int slot = 0; slot < func_70302_i_(); slot++ )
        {
            if( func_70301_a( slot ) == null )
            {
                func_70299_a( slot, stack );
                return true;
            }
        }
        return false;
    }
}
