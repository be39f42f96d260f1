/*
 * Presents the program disk held in turtle slot 16 as an inventory, forwarding each slot operation
 * to that disk's inventory, which is looked up again on every call. Because nothing is cached,
 * swapping or removing the disk takes effect at once. With no program disk present, the view
 * reports zero slots, returns null stacks, ignores writes and fails the player and item checks.
 * Change notices go to the turtle, not to the disk, and the layout constants give the grid that
 * disk inventories are sized to.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraft.shared.turtle.blocks.TileTurtle;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class ProgrammingInventory implements IInventory
{
    // Programming gui layout
    public static final int DISK_LEFT = 7;
    public static final int DISK_TOP = 10;
    public static final int AREA_LEFT = 7;
    public static final int AREA_TOP = 32;
    public static final int WIDTH = 14;                                     // Actual size of our turtle inventory
    public static final int HEIGHT = 40;
    public static final int VISIBLE_HEIGHT = 6;                             // Visible size of our turtle inventory (goes up to the toolbox)
    /**
     * 560 slots. ProgramDiskInventory uses this as its slot count, so changing WIDTH or HEIGHT
     * changes the size of new disks, and saved slots beyond the new size are dropped on load.
     */
    public static final int SIZE = WIDTH * HEIGHT;

    /**
     * Turtle inventory whose slot 16 is read for the disk; it also receives change notices.
     */
    private IInventory m_turtle;

	public ProgrammingInventory( IInventory turtle )
    {
        m_turtle = turtle;
    }

    // IInventory implementation

    @Override
    public int func_70302_i_()
    {
        // With no disk, the view has zero slots.
        IInventory inv = getInventory();
        if( inv != null )
        {
            return inv.func_70302_i_();
        }
        return 0;
    }

    @Override
    public ItemStack func_70301_a( int i )
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            ItemStack stack = inv.func_70301_a(i);

            // Synchronise any changes in the title of program disks
            if( stack != null && stack.func_77973_b() instanceof ItemProgramDisk )
            {
                ItemProgramDisk.synchroniseTitle( stack );
            }

            return stack;
        }
        return null;
    }

    @Override
    public ItemStack func_70298_a( int i, int j )
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            return inv.func_70298_a(i, j);
        }
        return null;
    }

    @Override
    public ItemStack func_70304_b( int i )
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            return inv.func_70304_b(i);
        }
        return null;
    }

    @Override
    public void func_70299_a( int i, ItemStack stack )
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            inv.func_70299_a(i, stack);
        }
    }

    /**
     * A fixed name, independent of the disk's own label.
     */
    public String func_70303_b()
    {
        return "Programming Area";
    }

    public boolean func_94042_c()
    {
        return true;
    }

    @Override
    public int func_70297_j_()
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            return inv.func_70297_j_();
        }
        return 0;
    }

    @Override
    public void func_70296_d()
    {
        // Tell the turtle that something's changed!
        if( m_turtle instanceof TileTurtle )
        {
            ((TileTurtle)m_turtle).onInventoryDefinitelyChanged();
        }
        else
        {
            // Any other inventory gets the ordinary func_70296_d notice.
            m_turtle.func_70296_d();
        }
    }

    @Override
    public boolean func_70300_a( EntityPlayer entityplayer )
    {
        // With no disk, the player check fails.
        IInventory inv = getInventory();
        if( inv != null )
        {
            return inv.func_70300_a(entityplayer);
        }
        return false;
    }

    @Override
    public void func_70295_k_()
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            inv.func_70295_k_();
        }
    }

    @Override
    public void func_70305_f()
    {
        IInventory inv = getInventory();
        if( inv != null )
        {
            inv.func_70305_f();
        }
    }

    @Override
    public boolean func_94041_b( int i, ItemStack stack )
    {
        // Without a disk nothing is accepted. With one, only a null stack or an
        // ItemProgrammingIcon stack passes, whatever the slot index.
        IInventory inv = getInventory();
        if( inv != null )
        {
            if( stack == null )
            {
                return true;
            }
            else if( stack.func_77973_b() instanceof ItemProgrammingIcon )
            {
                return true;
            }
        }
        return false;
    }

    // Private methods

    private IInventory getInventory()
    {
        // Return disk contents
        ItemStack disk = m_turtle.func_70301_a( 16 );
        // Any other item in slot 16, or an empty slot, yields null, which every forwarding method
        // treats as having no disk.
        if( disk != null && disk.func_77973_b() instanceof ItemProgramDisk )
        {
            return ItemProgramDisk.getInventory( disk );
        }
        return null;
    }
}
