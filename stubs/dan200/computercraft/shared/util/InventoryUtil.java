// Stand-in for the turtle host: comparing item stacks, either of which may be null.
package dan200.computercraft.shared.util;

import net.minecraft.item.ItemStack;

public class InventoryUtil
{
    // Both null, or the same item, damage, tag and size
    public static boolean areItemsEqual( ItemStack a, ItemStack b )
    {
        return ItemStack.areItemStacksEqual( a, b );
    }

    // Neither null, the same item, damage and tag
    public static boolean areItemsStackable( ItemStack a, ItemStack b )
    {
        return ItemStack.canStack( a, b );
    }
}
