/*
 * Serves a fixed array of stacks as an inventory that hands out items without ever losing them.
 * Writes are ignored, and taking from a slot returns a copy sized to the request while the slot
 * keeps its stack. The array is held by reference, so subclasses that pass a shared static array
 * share it across all their instances.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class ReadOnlyInventory implements IInventory
{
    private final String m_name;
    private final ItemStack[] m_items;

    public ReadOnlyInventory( String name, ItemStack[] items )
    {
        m_name = name;
        m_items = items;
    }

    public int func_70302_i_()
    {
        return m_items.length;
    }

    public ItemStack func_70301_a( int i )
    {
        // Out-of-range indices, negative ones included, give null instead of throwing.
        if( i >= 0 && i < m_items.length )
        {
            return m_items[i];
        }
        return null;
    }

    public ItemStack func_70298_a( int i, int j )
    {
        // For example, asking for 5 from a slot returns a func_77946_l copy with field_77994_a set
        // to 5, and the slot stays as it was.
        ItemStack existing = func_70301_a(i);
        if( existing != null )
        {
            ItemStack copy = existing.func_77946_l();
            copy.field_77994_a = j;
            return copy;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the stored stack object itself and does not clear the slot.
     */
    public ItemStack func_70304_b( int i )
    {
        return func_70301_a(i);
    }

    public void func_70299_a( int i, ItemStack stack )
    {
        // Cannot set on a ReadOnlyInventory
    }

    public String func_70303_b()
    {
        return m_name;
    }

    public boolean func_94042_c()
    {
        return true;
    }

    public int func_70297_j_()
    {
        return 64;
    }

    public void func_70296_d()
    {
    }

    public boolean func_70300_a( EntityPlayer entityplayer )
    {
        return true;
    }

    public void func_70295_k_()
    {
    }

    public void func_70305_f()
    {
    }

    public boolean func_94041_b( int i, ItemStack itemstack)
    {
        return true;
    }
}
