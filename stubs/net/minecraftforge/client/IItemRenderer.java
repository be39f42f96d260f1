// Stand-in for the mod loader (Forge/FML): draws an item itself instead of its icon.
package net.minecraftforge.client;

import net.minecraft.item.ItemStack;

public interface IItemRenderer
{
    public enum ItemRenderType
    {
        INVENTORY
    }

    public enum ItemRendererHelper
    {
    }

    boolean handleRenderType( ItemStack stack, ItemRenderType type );

    boolean shouldUseRenderHelper( ItemRenderType type, ItemStack stack, ItemRendererHelper helper );

    void renderItem( ItemRenderType type, ItemStack stack, Object... data );
}
