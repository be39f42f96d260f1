// Stand-in for the game (Minecraft 1.6.4): draws an item in a GUI: hands it to the item's Forge renderer for INVENTORY, otherwise nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

public class RenderItem
{
    public float field_77023_b;

    public void func_82406_b( FontRenderer font, TextureManager textures, ItemStack stack, int x, int y )
    {
        IItemRenderer renderer = (stack != null) ? MinecraftForgeClient.getItemRenderer( stack, IItemRenderer.ItemRenderType.INVENTORY ) : null;
        if( renderer != null )
        {
            renderer.renderItem( IItemRenderer.ItemRenderType.INVENTORY, stack );
        }
    }
}
