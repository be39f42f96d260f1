// Stand-in for the game (Minecraft 1.6.4): a string NBT tag; toString() is its text.
package net.minecraft.nbt;

public class NBTTagString extends NBTValue
{
    public NBTTagString( String name, String data )
    {
        super( name, (byte)8, (data != null) ? data : "" );
    }

    @Override
    public String toString()
    {
        return (String)data;
    }
}
