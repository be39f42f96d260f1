/*
 * Holds one program disk's contents: a fixed grid of item slots, a label and an optional manual
 * program stored as lines of text. A dirty flag tracks unsaved edits. Label changes, manual
 * program changes and slot writes through func_70299_a or func_70296_d set it, while writeToNBT
 * and readFromNBT clear it, so callers can write out only disks that changed since the last save
 * or load. copy builds a second inventory from func_77946_l results of the occupied slots.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ProgramDiskInventory extends SimpleInventory
{
    /**
     * True when the state differs from what was last written or read; it starts false for a new
     * disk and true for a copy.
     */
    private boolean m_changed;
    private String m_label;
    /**
     * Manual program lines, or null when the disk has none; null differs from an empty array, and
     * only a non-null value is written to NBT.
     */
    private String[] m_manualContents;

    /**
     * A fresh disk starts unchanged, so an untouched empty disk is not written out; its slot count
     * is the programming grid's 14 × 40 = 560.
     */
    public ProgramDiskInventory()
    {
        super("Program Disk", ProgrammingInventory.SIZE);
        m_changed = false;
        m_label = "Untitled";
        m_manualContents = null;
    }

    /**
     * Used only by copy; the copy is marked changed so it is written on the next save even if
     * nobody edits it.
     */
    private ProgramDiskInventory(String label, ItemStack[] contents, String[] manualContents)
    {
        super("Program Disk", contents);
        m_changed = true;
        m_label = label;
        m_manualContents = manualContents;
    }

    public boolean hasChanged()
    {
        return m_changed;
    }

    public String getLabel()
    {
        return m_label;
    }

    /**
     * Objects.equal accepts null on either side; setting the same label again leaves the flag
     * alone.
     */
    public void setLabel(String label)
    {
        if (!Objects.equal(m_label, label))
        {
            m_label = label;
            m_changed = true;
        }
    }

    public void writeToNBT(NBTTagCompound nbttagcompound)
    {
		// Write label
        nbttagcompound.func_74778_a("Label", m_label);

        // Write contents
        NBTTagList nbttaglist = new NBTTagList();
        // Only occupied slots are written, each tagged with its index so readFromNBT can put it
        // back in the same place; empty slots leave no entry.
        int size = func_70302_i_();
        for(int i = 0; i < size; i++)
        {
            ItemStack stack = func_70301_a(i);
            if( stack != null )
            {
                NBTTagCompound itemtag = new NBTTagCompound();
                itemtag.func_74768_a("Slot", i);
                stack.func_77955_b(itemtag);
                nbttaglist.func_74742_a(itemtag);
            }
        }
        nbttagcompound.func_74782_a("Items", nbttaglist);

        if (m_manualContents != null)
        {
            // Write manual contents
            NBTTagList manualList = new NBTTagList();
            for(int i=0; i<m_manualContents.length; ++i)
            {
                NBTTagCompound linetag = new NBTTagCompound();
                linetag.func_74778_a("Line", m_manualContents[i]);
                manualList.func_74742_a(linetag);
            }
            nbttagcompound.func_74782_a( "Manual", manualList );
        }

        // Cleared last so the caller knows the current state is now the saved one.
        m_changed = false;
    }

    public void readFromNBT(NBTTagCompound nbttagcompound)
    {
        // Read label
        m_label = nbttagcompound.func_74779_i("Label");

        // Read contents
        NBTTagList nbttaglist = nbttagcompound.func_74761_m("Items");
        for(int i = 0; i < nbttaglist.func_74745_c(); i++)
        {
            NBTTagCompound itemtag = (NBTTagCompound)nbttaglist.func_74743_b(i);
            int slot = itemtag.func_74762_e("Slot");
            // Entries whose Slot index falls outside 0 to size-1 are skipped rather than stored.
            if( slot >= 0 && slot < func_70302_i_())
            {
                // This goes through the overriding func_70299_a, which sets m_changed, so the flag
                // has to be reset at the end of the method.
                func_70299_a( slot, ItemStack.func_77949_a(itemtag) );
            }
        }

        // Read manual contents
        if ( nbttagcompound.func_74764_b("Manual") )
        {
            NBTTagList manualList = nbttagcompound.func_74761_m("Manual");
            if (manualList != null)
            {
                // A null tag or null line becomes an empty string, so the array length always
                // matches the list length.
                m_manualContents = new String[manualList.func_74745_c()];
                for(int i=0; i<m_manualContents.length; ++i)
                {
                    String line = null;
                    NBTTagCompound linetag = (NBTTagCompound)manualList.func_74743_b(i);
                    if (linetag != null)
                    {
                        line = linetag.func_74779_i("Line");
                    }
                    m_manualContents[i] = (line != null) ? line : "";
                }
            }
            else
            {
                m_manualContents = null;
            }
        }

        m_changed = false;
    }

    public void setManualProgram( String[] program )
    {
        // This is a reference comparison: passing the same array object is not a change, while an
        // equal but distinct array is.
        if( m_manualContents != program )
        {
            m_manualContents = program;
            m_changed = true;
        }
    }

    public void removeManualProgram()
    {
        // Null marks the disk as having no manual program, and sets the flag if one was present.
        setManualProgram( null );
    }

    public List<String> getManualProgram()
    {
        if( m_manualContents != null )
        {
            // Arrays.asList gives a fixed-size list view backed by the stored array.
            return Arrays.asList( m_manualContents );
        }
        return null;
    }

    public ProgramDiskInventory copy()
    {
        // The new array has the same length as this one; occupied slots get func_77946_l results
        // and empty slots stay null. The label and the manual program array are passed over as
        // they are.
        ItemStack[] contents = new ItemStack[func_70302_i_()];
        for( int i=0; i<contents.length; ++i )
        {
            ItemStack existing = func_70301_a(i);
            if( existing != null )
            {
                contents[i] = existing.func_77946_l();
            }
        }
        return new ProgramDiskInventory( m_label, contents, m_manualContents );
    }

    // IInventory

    @Override
    public void func_70299_a( int slot, ItemStack stack )
    {
        // Every slot write passes through here and marks the disk changed, including those made by
        // SimpleInventory's split and remove methods.
        super.func_70299_a( slot, stack );
        m_changed = true;
    }

    @Override
    public void func_70296_d()
    {
        super.func_70296_d();
        m_changed = true;
    }
}
