package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.item.ItemStack;

public class AlphabetInventory extends ReadOnlyInventory
{
	/**
	 * 3 x 9 = 27 slots, one more than the 26 letters.
	 */
	public static final int WIDTH = 3;
	public static final int HEIGHT = 9;
	public static final int SIZE = HEIGHT * WIDTH;
	
    /**
     * A single shared icon array, built on first use under the lock like the numbers palette.
     */
    private static Object s_inventoryLock = new Object();
    private static ItemStack[] s_inventory = null;
    public static ItemStack[] getInventory()
    {
        synchronized( s_inventoryLock ) {
            if( s_inventory == null ) {
                // Create icon inventory if required
                s_inventory = new ItemStack[SIZE];
                // Only slots 0-25 are filled; the last of the 27 slots stays empty.
                for(int n = 0; n < 26; n++) {//Add A-Z
                    // Slot n holds letter 'A' + n; for example, slot 2 holds C.
                    s_inventory[n] = ComputerCraftEdu.Items.variable.create( String.valueOf( (char)('A' + n) ) );
                }
            }
            // Every AlphabetInventory shares this one array.
            return s_inventory;
        }
    }
    
    public AlphabetInventory()
    {
        super( "Variables", getInventory() );
    }
}
