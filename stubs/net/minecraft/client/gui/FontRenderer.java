// Stand-in for the game (Minecraft 1.6.4): the font; draws nothing and measures 6 pixels a character.
package net.minecraft.client.gui;

public class FontRenderer
{
    public int func_78276_b( String text, int x, int y, int colour )
    {
        return x + func_78256_a( text );
    }

    public int func_78256_a( String text )
    {
        return (text != null) ? 6 * text.length() : 0;
    }
}
