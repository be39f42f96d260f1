// Stand-in for the game (Minecraft 1.6.4): a crafting grid of width x height slots.
package net.minecraft.inventory;

public class InventoryCrafting extends InventoryBasic
{
    public InventoryCrafting( int width, int height )
    {
        // Changes notify no container here, unlike the game's crafting grid.
        super( "container.crafting", width * height );
    }
}
