// Stand-in for the game (Minecraft 1.6.4): a named NBT tag that writes and reads its payload for real.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase
{
    private String name;

    protected NBTBase( String name )
    {
        this.name = (name != null) ? name : "";
    }

    public String func_74740_e()
    {
        return name;
    }

    NBTBase setName( String name )
    {
        this.name = (name != null) ? name : "";
        return this;
    }

    public abstract byte getId();

    abstract void write( DataOutput output ) throws IOException;

    abstract void read( DataInput input ) throws IOException;

    public abstract NBTBase copy();

    abstract Object payload();

    @Override
    public boolean equals( Object other )
    {
        return other != null && other.getClass() == getClass() &&
            ((NBTBase)other).name.equals( name ) && ((NBTBase)other).payload().equals( payload() );
    }

    static NBTBase newTag( byte id, String name )
    {
        // Only five tag types are known here, and any other id throws; the game also builds short,
        // long, float, double, byte-array and int-array tags.
        switch( id )
        {
            case 1: return new NBTTagByte( name, (byte)0 );
            case 3: return new NBTTagInt( name, 0 );
            case 8: return new NBTTagString( name, "" );
            case 9: return new NBTTagList( name );
            case 10: return new NBTTagCompound( name );
            default: throw new IllegalArgumentException( "Unknown NBT tag type " + id );
        }
    }

    static NBTBase readNamed( DataInput input ) throws IOException
    {
        byte id = input.readByte();
        if( id == 0 )
        {
            return null;
        }
        NBTBase tag = newTag( id, input.readUTF() );
        tag.read( input );
        return tag;
    }

    static void writeNamed( NBTBase tag, DataOutput output ) throws IOException
    {
        output.writeByte( tag.getId() );
        output.writeUTF( tag.func_74740_e() );
        tag.write( output );
    }
}
