// Stand-in for the game (Minecraft 1.6.4): a texture icon (nothing is drawn).
package net.minecraft.util;

public interface Icon
{
}
