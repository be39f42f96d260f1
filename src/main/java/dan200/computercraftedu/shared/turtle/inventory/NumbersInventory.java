/*
 * Read-only palette of number icons, 3 wide and 34 high, for 102 slots in total. The item array is
 * built lazily, once, under a static lock, and every instance is constructed with that same array.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.item.ItemStack;

public class NumbersInventory extends ReadOnlyInventory
{
	public static final int WIDTH = 3;
	public static final int HEIGHT = 34;
	public static final int SIZE = HEIGHT * WIDTH;
	
    private static Object s_inventoryLock = new Object();
    private static ItemStack[] s_inventory = null;
    public static ItemStack[] getInventory()
    {
        synchronized( s_inventoryLock ) {
            if( s_inventory == null ) {
                // Create icon inventory if required
                s_inventory = new ItemStack[SIZE];
                // Slots 0 to 99 hold the numbers 0 to 99, and the last two slots stay null.
                for(int n = 0; n <= 99; n++) {//Add 0-99
                    s_inventory[n] = ComputerCraftEdu.Items.number.create(n);
                }
            }
            return s_inventory;
        }
    }
    
    public NumbersInventory()
    {
        super( "Numbers", getInventory() );
    }
}
