// Stand-in for the game (Minecraft 1.6.4): a list of unnamed NBT tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase
{
    private List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte tagType = 1;

    public NBTTagList()
    {
        this( "" );
    }

    public NBTTagList( String name )
    {
        super( name );
    }

    public void func_74742_a( NBTBase tag )
    {
        tagType = tag.getId();
        tags.add( tag );
    }

    public NBTBase func_74743_b( int index )
    {
        return tags.get( index );
    }

    public int func_74745_c()
    {
        return tags.size();
    }

    Object payload() { return tags; }

    public byte getId() { return 9; }

    void write( DataOutput output ) throws IOException
    {
        output.writeByte( tagType );
        output.writeInt( tags.size() );
        for( NBTBase tag : tags )
        {
            tag.write( output );
        }
    }

    void read( DataInput input ) throws IOException
    {
        tagType = input.readByte();
        int count = input.readInt();
        tags = new ArrayList<NBTBase>();
        for( int i = 0; i < count; i++ )
        {
            NBTBase tag = newTag( tagType, "" );
            tag.read( input );
            tags.add( tag );
        }
    }

    public NBTBase copy()
    {
        NBTTagList copy = new NBTTagList( func_74740_e() );
        copy.tagType = tagType;
        for( NBTBase tag : tags )
        {
            copy.tags.add( tag.copy() );
        }
        return copy;
    }
}
