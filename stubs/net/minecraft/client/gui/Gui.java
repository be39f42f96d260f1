// Stand-in for the game (Minecraft 1.6.4): base of things drawn on screen; drawing does nothing.
package net.minecraft.client.gui;

public class Gui
{
    protected float field_73735_i;

    public void func_73729_b( int x, int y, int u, int v, int width, int height )
    {
    }

    protected void func_73733_a( int left, int top, int right, int bottom, int colourFrom, int colourTo )
    {
    }
}
