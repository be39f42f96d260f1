// Stand-in for the game (Minecraft 1.6.4): an int NBT tag.
package net.minecraft.nbt;

public class NBTTagInt extends NBTValue
{
    public NBTTagInt( String name, int data )
    {
        super( name, (byte)3, data );
    }
}
