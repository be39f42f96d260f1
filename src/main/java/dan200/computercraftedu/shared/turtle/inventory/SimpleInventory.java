/*
 * Stores item stacks in a fixed-length array with bounds-checked reads and writes. Every removal
 * goes through func_70299_a, so a subclass that overrides it, as ProgramDiskInventory does to
 * track changes, sees every modification.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SimpleInventory implements IInventory
{
    private String m_name;
    /**
     * The length is fixed at construction; an array passed in is used as it is, not copied.
     */
    private ItemStack[] m_contents;

    public SimpleInventory( String name, int size )
    {
        // New slots all start empty (null).
        this(name, new ItemStack[size]);
    }

    public SimpleInventory( String name, ItemStack[] contents )
    {
        m_name = name;
        m_contents = contents;
    }

    // IInventory implementation

    public int func_70302_i_()
    {
        return m_contents.length;
    }

    public ItemStack func_70301_a( int i )
    {
        // Out-of-range indices give null rather than throwing.
        if( i >= 0 && i < func_70302_i_())
        {
            return m_contents[i];
        }
        return null;
    }

    public ItemStack func_70298_a( int i, int j )
    {
        ItemStack existing = func_70301_a(i);
        if( existing != null )
        {
            // When the slot holds no more than was requested, the whole stack is removed and
            // returned. With field_77994_a at 3 and j at 5, the slot becomes null and all 3 come
            // back.
            if( existing.field_77994_a <= j )
            {
                func_70299_a( i, null );
                return existing;
            }
            else
            {
                ItemStack part = existing.func_77979_a(j);
                // If splitting left field_77994_a at zero, the slot is emptied; otherwise the rest
                // is written back through func_70299_a so overrides see the change.
                if( existing.field_77994_a == 0 )
                {
                    func_70299_a( i, null );
                }
                else
                {
                    func_70299_a( i, existing );
                }
                return part;
            }
        }
        return null;
    }

    public ItemStack func_70304_b( int i )
    {
        ItemStack stack = func_70301_a(i);
        // Clears the slot and returns what was there: null for an empty or out-of-range slot.
        func_70299_a( i, null );
        return stack;
    }

    public void func_70299_a( int i, ItemStack stack )
    {
        // Writes outside 0 to length-1 are silently dropped.
        if( i >= 0 && i < func_70302_i_())
        {
            m_contents[i] = stack;
        }
    }

    public String func_70303_b()
    {
        return m_name;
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

    public boolean func_94041_b( int i, ItemStack itemstack )
    {
        return true;
    }
}
