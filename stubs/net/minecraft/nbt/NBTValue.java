// Stand-in for the game (Minecraft 1.6.4): the common part of the one-value NBT tags (byte, int, string).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

abstract class NBTValue extends NBTBase
{
    private final byte id;
    Object data;

    NBTValue( String name, byte id, Object data )
    {
        super( name );
        this.id = id;
        this.data = data;
    }

    public byte getId()
    {
        return id;
    }

    Object payload()
    {
        return data;
    }

    void write( DataOutput output ) throws IOException
    {
        switch( id )
        {
            case 1: output.writeByte( (Byte)data ); break;
            case 3: output.writeInt( (Integer)data ); break;
            // Any id other than 1 and 3 is written as a UTF string here. The game has a separate
            // tag class with its own format for each type.
            default: output.writeUTF( (String)data ); break;
        }
    }

    void read( DataInput input ) throws IOException
    {
        switch( id )
        {
            case 1: data = input.readByte(); break;
            case 3: data = input.readInt(); break;
            default: data = input.readUTF(); break;
        }
    }

    public NBTBase copy()
    {
        NBTValue copy = (NBTValue)newTag( id, func_74740_e() );
        copy.data = data;
        return copy;
    }
}
