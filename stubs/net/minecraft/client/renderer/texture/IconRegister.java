// Stand-in for the game (Minecraft 1.6.4): what items and blocks register their icons with.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.Icon;

public interface IconRegister
{
    Icon func_94245_a( String name );
}
