// Stand-in for the game (Minecraft 1.6.4): chat colour codes, written as the section sign and a code character.
package net.minecraft.util;

public enum EnumChatFormatting
{
    RED( 'c' );

    private final char code;

    EnumChatFormatting( char code )
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
