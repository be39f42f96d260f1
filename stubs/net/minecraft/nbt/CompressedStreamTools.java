// Stand-in for the game (Minecraft 1.6.4): writes and reads a named root compound, gzip compressed.
package net.minecraft.nbt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools
{
    public static void func_74799_a( NBTTagCompound nbt, OutputStream stream ) throws IOException
    {
        DataOutputStream output = new DataOutputStream( new GZIPOutputStream( stream ) );
        try
        {
            NBTBase.writeNamed( nbt, output );
        }
        finally
        {
            output.close();
        }
    }

    public static NBTTagCompound func_74796_a( InputStream stream ) throws IOException
    {
        DataInputStream input = new DataInputStream( new GZIPInputStream( stream ) );
        try
        {
            NBTBase root = NBTBase.readNamed( input );
            if( !(root instanceof NBTTagCompound) )
            {
                throw new IOException( "Root tag must be a named compound tag" );
            }
            return (NBTTagCompound)root;
        }
        finally
        {
            input.close();
        }
    }

    public static byte[] compress( NBTTagCompound nbt ) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        func_74799_a( nbt, bytes );
        return bytes.toByteArray();
    }

    public static NBTTagCompound decompress( byte[] data ) throws IOException
    {
        return func_74796_a( new ByteArrayInputStream( data ) );
    }
}
