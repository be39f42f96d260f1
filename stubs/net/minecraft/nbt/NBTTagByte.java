// Stand-in for the game (Minecraft 1.6.4): a byte NBT tag.
package net.minecraft.nbt;

public class NBTTagByte extends NBTValue
{
    public NBTTagByte( String name, byte data )
    {
        super( name, (byte)1, data );
    }
}
