package dan200.computercraftedu.shared.turtle.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

/**
 * A slot of the programming grid. Each slot holds one icon, so a player holding a stack of icons
 * lays them one at a time.
 */
public class ProgrammingSlot extends Slot
{
    public ProgrammingSlot( IInventory inventory, int index, int x, int y )
    {
        super( inventory, index, x, y );
    }

    @Override
    public int getSlotStackLimit()
    {
        // Only the stack limit differs from Slot; the inventory and index pass through unchanged.
        return 1;
    }
}
