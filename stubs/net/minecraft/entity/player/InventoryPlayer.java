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

    // Fills stacks of the same kind first, then empty slots; true when all of it fitted
    public boolean addItemStackToInventory( ItemStack stack )
    {
        for( int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++ )
        {
            for( int slot = 0; slot < func_70302_i_() && stack.field_77994_a > 0; slot++ )
            {
                ItemStack existing = func_70301_a( slot );
                if( pass == 0 && ItemStack.canStack( existing, stack ) )
                {
                    int moved = Math.min( stack.field_77994_a, existing.func_77976_d() - existing.field_77994_a );
                    if( moved > 0 )
                    {
                        existing.field_77994_a += moved;
                        stack.field_77994_a -= moved;
                        func_70296_d();
                    }
                }
                else if( pass == 1 && existing == null )
                {
                    func_70299_a( slot, stack.func_77979_a( Math.min( stack.field_77994_a, stack.func_77976_d() ) ) );
                }
            }
        }
        return stack.field_77994_a <= 0;
    }
}
