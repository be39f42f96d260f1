// Stand-in for the game (Minecraft 1.6.4): a compound NBT tag, named tags by key; missing or other-typed keys read as defaults.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase
{
    /**
     * Keeps insertion order, so tags are written in the order they were set; the game's compound
     * uses a hash map with no set order.
     */
    private Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public NBTTagCompound()
    {
        this( "" );
    }

    public NBTTagCompound( String name )
    {
        super( name );
    }

    public void func_74782_a( String key, NBTBase tag )
    {
        tags.put( key, tag.setName( key ) );
    }

    public void func_74774_a( String key, byte value )
    {
        func_74782_a( key, new NBTTagByte( key, value ) );
    }

    public void func_74757_a( String key, boolean value )
    {
        func_74774_a( key, (byte)(value ? 1 : 0) );
    }

    public void func_74768_a( String key, int value )
    {
        func_74782_a( key, new NBTTagInt( key, value ) );
    }

    public void func_74778_a( String key, String value )
    {
        func_74782_a( key, new NBTTagString( key, value ) );
    }

    public boolean func_74764_b( String key )
    {
        return tags.containsKey( key );
    }

    public void removeTag( String key )
    {
        tags.remove( key );
    }

    public byte func_74771_c( String key )
    {
        NBTBase tag = tags.get( key );
        // A key holding another type gives the default here, where the game's getters throw a
        // ReportedException.
        return (tag instanceof NBTTagByte) ? (Byte)((NBTValue)tag).data : 0;
    }

    public boolean func_74767_n( String key )
    {
        return func_74771_c( key ) != 0;
    }

    public int func_74762_e( String key )
    {
        NBTBase tag = tags.get( key );
        return (tag instanceof NBTTagInt) ? (Integer)((NBTValue)tag).data : 0;
    }

    public String func_74779_i( String key )
    {
        NBTBase tag = tags.get( key );
        return (tag instanceof NBTTagString) ? tag.toString() : "";
    }

    public NBTTagList func_74761_m( String key )
    {
        NBTBase tag = tags.get( key );
        return (tag instanceof NBTTagList) ? (NBTTagList)tag : new NBTTagList( key );
    }

    public NBTTagCompound getCompoundTag( String key )
    {
        NBTBase tag = tags.get( key );
        return (tag instanceof NBTTagCompound) ? (NBTTagCompound)tag : new NBTTagCompound( key );
    }

    public Collection<NBTBase> func_74758_c()
    {
        return tags.values();
    }

    Object payload() { return tags; }

    public byte getId() { return 10; }

    void write( DataOutput output ) throws IOException
    {
        for( NBTBase tag : tags.values() )
        {
            writeNamed( tag, output );
        }
        output.writeByte( 0 );
    }

    void read( DataInput input ) throws IOException
    {
        tags = new LinkedHashMap<String, NBTBase>();
        for( NBTBase tag = readNamed( input ); tag != null; tag = readNamed( input ) )
        {
            tags.put( tag.func_74740_e(), tag );
        }
    }

    public NBTTagCompound copy()
    {
        NBTTagCompound copy = new NBTTagCompound( func_74740_e() );
        for( Map.Entry<String, NBTBase> entry : tags.entrySet() )
        {
            copy.tags.put( entry.getKey(), entry.getValue().copy() );
        }
        return copy;
    }
}
