// Stand-in for the game (Minecraft 1.6.4): a listener of a container (the player it is open for) that gets its changes.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface ICrafting
{
    void func_71112_a( Container container, int id, int value );

    void sendSlotContents( Container container, int slot, ItemStack stack );
}
