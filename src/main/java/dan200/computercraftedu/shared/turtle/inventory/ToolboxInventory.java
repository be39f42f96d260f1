/*
 * Supplies the palette of turtle action items for the toolbox panel as a read-only inventory. It
 * covers moving, placing, digging, attacking, detecting, comparing, sucking, dropping, equipping,
 * redstone and slot selection. The backing array is built lazily under a lock on the first
 * getInventory call and then shared by every ToolboxInventory, and the layout constants place the
 * panel at the same top as the programming area.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.item.ItemStack;

public class ToolboxInventory extends ReadOnlyInventory
{
    // Toolbox gui layout
    public static final int AREA_LEFT = 257;
    /**
     * Shares the programming area's top coordinate so both panels start at the same height.
     */
    public static final int AREA_TOP = ProgrammingInventory.AREA_TOP;
    public static final int WIDTH = 3;
    public static final int HEIGHT = 11;
    /**
     * One row fewer than the 11 rows held, so 10 of them are visible.
     */
    public static final int VISIBLE_HEIGHT = HEIGHT - 1;
    /**
     * 33 slots, exactly the number of items created below. Every slot is filled, so adding one
     * more item runs past the end of the array unless HEIGHT grows.
     */
    public static final int SIZE = WIDTH * HEIGHT;

    private static final Object s_inventoryLock = new Object();
    private static ItemStack[] s_inventory = null;

    public static ItemStack[] getInventory()
    {
        synchronized( s_inventoryLock )
        {
            // The first call creates stacks from the ComputerCraftEdu.Items fields, which must
            // already be set.
            if( s_inventory == null )
            {
                // Create if this is the first run
                int i = 0;
                s_inventory = new ItemStack[ SIZE ];
    
                // Items are mostly grouped in threes, each an action with its Up and Down forms,
                // matching WIDTH 3; the first group is moveForward, turnLeft and turnRight.
                s_inventory[i++] = ComputerCraftEdu.Items.moveForward.create();
                s_inventory[i++] = ComputerCraftEdu.Items.turnLeft.create();
                s_inventory[i++] = ComputerCraftEdu.Items.turnRight.create();

                s_inventory[i++] = ComputerCraftEdu.Items.moveBack.create();
                s_inventory[i++] = ComputerCraftEdu.Items.moveUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.moveDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.place.create();
                s_inventory[i++] = ComputerCraftEdu.Items.placeUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.placeDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.dig.create();
                s_inventory[i++] = ComputerCraftEdu.Items.digUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.digDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.attack.create();
                s_inventory[i++] = ComputerCraftEdu.Items.attackUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.attackDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.detect.create();
                s_inventory[i++] = ComputerCraftEdu.Items.detectUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.detectDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.compare.create();
                s_inventory[i++] = ComputerCraftEdu.Items.compareUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.compareDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.suck.create();
                s_inventory[i++] = ComputerCraftEdu.Items.suckUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.suckDown.create();

                s_inventory[i++] = ComputerCraftEdu.Items.drop.create();
                s_inventory[i++] = ComputerCraftEdu.Items.dropUp.create();
                s_inventory[i++] = ComputerCraftEdu.Items.dropDown.create();

                // From here items come in pairs: equipLeft and equipRight take indices 27 and 28,
                // the redstone pair 29 and 30, and select and getItemCount the final 31 and 32.
                s_inventory[i++] = ComputerCraftEdu.Items.equipLeft.create();
                s_inventory[i++] = ComputerCraftEdu.Items.equipRight.create();

                s_inventory[i++] = ComputerCraftEdu.Items.queryRedstone.create();
                s_inventory[i++] = ComputerCraftEdu.Items.setRedstone.create();

                s_inventory[i++] = ComputerCraftEdu.Items.select.create();
                s_inventory[i++] = ComputerCraftEdu.Items.getItemCount.create();
            }
        }   
        return s_inventory;
    }

    public ToolboxInventory()
    {
        // Builds the shared toolbox array if needed and wraps it read-only.
        super( "Toolbox", getInventory() );
    }
}
