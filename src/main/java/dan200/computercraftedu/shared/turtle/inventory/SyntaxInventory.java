/*
 * Supplies the fixed palette of control-flow, logic, comparison, arithmetic and comment items for
 * the syntax panel, as a read-only inventory of 3 × 10 slots. The palette array is built once, on
 * the first getInventory call, and every SyntaxInventory instance then shares that same array.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.item.ItemStack;

public class SyntaxInventory extends ReadOnlyInventory
{
    // Syntax gui dimensions in slots
    public static final int WIDTH = 3;
    public static final int HEIGHT = 10;
    /**
     * The 30 slots hold the 28 items created below, leaving indices 28 and 29 empty. Adding more
     * than two items needs a larger WIDTH or HEIGHT, or the fill runs past the end of the array.
     */
    public static final int SIZE = WIDTH * HEIGHT;

    /**
     * Guards the one-time build so that concurrent first callers create the array only once.
     */
    private static final Object s_inventoryLock = new Object();
    private static ItemStack[] s_inventory = null;

    public static ItemStack[] getInventory()
    {
        synchronized( s_inventoryLock )
        {
            // The first call creates stacks from the ComputerCraftEdu.Items fields, so those must
            // be set before any SyntaxInventory is made.
            if( s_inventory == null )
            {
                // Create if this is the first run
                int i = 0;
                // Each line takes the next index through i++, so the order here is the slot order;
                // ifItem, then and elseItem take indices 0 to 2.
                s_inventory = new ItemStack[ SIZE ];
    
                s_inventory[i++] = ComputerCraftEdu.Items.ifItem.create();
                s_inventory[i++] = ComputerCraftEdu.Items.then.create();
                s_inventory[i++] = ComputerCraftEdu.Items.elseItem.create();
                s_inventory[i++] = ComputerCraftEdu.Items.elseIf.create();
                s_inventory[i++] = ComputerCraftEdu.Items.end.create();
                s_inventory[i++] = ComputerCraftEdu.Items.whileItem.create();
                s_inventory[i++] = ComputerCraftEdu.Items.doItem.create();
                s_inventory[i++] = ComputerCraftEdu.Items.forItem.create();
                s_inventory[i++] = ComputerCraftEdu.Items.to.create();

                s_inventory[i++] = ComputerCraftEdu.Items.and.create();
                s_inventory[i++] = ComputerCraftEdu.Items.or.create();
                s_inventory[i++] = ComputerCraftEdu.Items.not.create();

                s_inventory[i++] = ComputerCraftEdu.Items.trueItem.create();
                s_inventory[i++] = ComputerCraftEdu.Items.falseItem.create();

                s_inventory[i++] = ComputerCraftEdu.Items.random.create();

                s_inventory[i++] = ComputerCraftEdu.Items.equalTo.create();
                s_inventory[i++] = ComputerCraftEdu.Items.notEqualTo.create();

                s_inventory[i++] = ComputerCraftEdu.Items.lessThan.create();
                s_inventory[i++] = ComputerCraftEdu.Items.lessThanOrEqualTo.create();
                s_inventory[i++] = ComputerCraftEdu.Items.greaterThan.create();
                s_inventory[i++] = ComputerCraftEdu.Items.greaterThanOrEqualTo.create();

                s_inventory[i++] = ComputerCraftEdu.Items.assign.create();
                s_inventory[i++] = ComputerCraftEdu.Items.plus.create();
                s_inventory[i++] = ComputerCraftEdu.Items.minus.create();
                s_inventory[i++] = ComputerCraftEdu.Items.times.create();
                s_inventory[i++] = ComputerCraftEdu.Items.dividedBy.create();

                // The two comment items differ only in their text and take indices 26 and 27.
                s_inventory[i++] = ComputerCraftEdu.Items.comment.create("Example Comment #1");
                s_inventory[i++] = ComputerCraftEdu.Items.comment.create("Example Comment #2");
            }
        }   
        return s_inventory;
    }

    public SyntaxInventory()
    {
        // Builds the shared palette first if needed, then wraps it so slot writes are ignored and
        // takes hand out copies.
        super( "Syntax", getInventory() );
    }
}
