/*
 * Presents a program disk item as a program grid. The ID and title come from the disk, the size is
 * fixed at the programming inventory size, and each slot is read from the disk's inventory on
 * every call. Only programming icons count as slot contents, and a slot yields a nested grid only
 * when its icon is also a program disk.
 */
package dan200.computercraftedu.shared.codegen;

import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.turtle.inventory.ProgramDiskInventory;
import dan200.computercraftedu.shared.turtle.inventory.ProgrammingInventory;

import net.minecraft.item.ItemStack;

public class ProgramDiskGrid implements IProgramGrid {
    private final ItemStack m_disk;

    public ProgramDiskGrid(ItemStack disk) {
        m_disk = disk;
    }

    @Override
    public int getID() {
        return ItemProgramDisk.getDiskID(m_disk);
    }

    @Override
    public String getTitle() {
        return ItemProgramDisk.getTitle(m_disk);
    }

    @Override
    public int getSize() {
        return ProgrammingInventory.SIZE;
    }

    @Override
    public String getItemDescription(int slot) {
        ItemStack stack = getItem(slot);
        if (stack != null) {
            return ((ItemProgrammingIcon) stack.func_77973_b()).getProgramRepresentation(stack);
        }
        return null;
    }

    @Override
    public String getItemName(int slot) {
        ItemStack stack = getItem(slot);
        if (stack != null) {
            return stack.func_77973_b().func_77628_j(stack);
        }
        return null;
    }

    @Override
    public IProgramGrid getNestedProgramGrid(int slot) {
        ItemStack stack = getItem(slot);
        // A nested grid wraps the slot's own stack, so it reads that disk's inventory in turn.
        if(stack != null && stack.func_77973_b() instanceof ItemProgramDisk) {
            return new ProgramDiskGrid(stack);
        }
        return null;
    }

    private ItemStack getItem(int slot) {
        ProgramDiskInventory inventory = ItemProgramDisk.getInventory(m_disk);
        if (inventory != null) {
            ItemStack stack = inventory.func_70301_a(slot);
            // Stacks of other items are treated as empty slots, which encode as blank lines.
            if (stack != null && stack.func_77973_b() instanceof ItemProgrammingIcon) {
                return stack;
            }
        }
        return null;
    }
}
