// Stand-in for the game (Minecraft 1.6.4): binds textures; does nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
    public void func_110577_a( ResourceLocation location )
    {
    }
}
