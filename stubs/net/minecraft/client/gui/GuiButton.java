// Stand-in for the game (Minecraft 1.6.4): a button with an id and a rectangle to hit.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui
{
    public int field_73741_f;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public GuiButton( int id, int x, int y, int width, int height, String text )
    {
        this.field_73741_f = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean func_73736_c( Minecraft mc, int mouseX, int mouseY )
    {
        // Ignores enabled and visible, unlike the game's button.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
