// Stand-in for the game (Minecraft 1.6.4): a double NBT tag.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTValue
{
    public NBTTagDouble( String name, double data )
    {
        super( name, (byte)6, data );
    }
}
