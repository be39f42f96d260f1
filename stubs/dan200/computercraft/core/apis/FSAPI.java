// Stand-in for the turtle host (ComputerCraft): the Lua "fs" API over the computer's file system.
package dan200.computercraft.core.apis;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.ILuaObject;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.core.filesystem.FileSystem;
import dan200.computercraft.core.filesystem.FileSystemException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FSAPI implements ILuaAPI
{
    private final FileSystem m_fileSystem;

    public FSAPI( FileSystem fileSystem )
    {
        m_fileSystem = fileSystem;
    }

    @Override
    public String[] getNames()
    {
        return new String[] { "fs" };
    }

    @Override
    public String[] getMethodNames()
    {
        return new String[] {
            "list",
            "exists",
            "isDir",
            "open",
            "combine",
        };
    }

    @Override
    public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
    {
        try
        {
            switch( method )
            {
                case 0:
                {
                    // list( path ): the names in a table from 1
                    List<String> names = m_fileSystem.list( ArgumentHelper.getString( arguments, 0 ) );
                    Map<Object, Object> table = new HashMap<Object, Object>();
                    for( int i = 0; i < names.size(); i++ )
                    {
                        table.put( i + 1, names.get( i ) );
                    }
                    return new Object[] { table };
                }
                case 1:
                {
                    return new Object[] { m_fileSystem.exists( ArgumentHelper.getString( arguments, 0 ) ) };
                }
                case 2:
                {
                    return new Object[] { m_fileSystem.isDir( ArgumentHelper.getString( arguments, 0 ) ) };
                }
                case 3:
                {
                    // open( path, mode ): a handle, or nil and a message
                    String path = ArgumentHelper.getString( arguments, 0 );
                    String mode = ArgumentHelper.getString( arguments, 1 );
                    try
                    {
                        if( mode.equals( "r" ) )
                        {
                            return new Object[] { new FileHandle( new BufferedReader( new InputStreamReader( m_fileSystem.openForRead( path ), StandardCharsets.UTF_8 ) ), null ) };
                        }
                        else if( mode.equals( "w" ) )
                        {
                            return new Object[] { new FileHandle( null, new BufferedWriter( new OutputStreamWriter( m_fileSystem.openForWrite( path ), StandardCharsets.UTF_8 ) ) ) };
                        }
                    }
                    catch( FileSystemException e )
                    {
                        return new Object[] { null, e.getMessage() };
                    }
                    throw new LuaException( "Unsupported mode" );
                }
                case 4:
                {
                    return new Object[] { FileSystem.sanitise( ArgumentHelper.getString( arguments, 0 ) + "/" + ArgumentHelper.getString( arguments, 1 ) ) };
                }
            }
        }
        catch( FileSystemException e )
        {
            throw new LuaException( e.getMessage() );
        }
        return null;
    }

    // An open file: readLine, readAll and close when read, write and close when written
    private static class FileHandle implements ILuaObject
    {
        private final BufferedReader m_reader;
        private final BufferedWriter m_writer;

        public FileHandle( BufferedReader reader, BufferedWriter writer )
        {
            m_reader = reader;
            m_writer = writer;
        }

        @Override
        public String[] getMethodNames()
        {
            return (m_reader != null) ? new String[] { "readLine", "readAll", "close" } : new String[] { "write", "close" };
        }

        @Override
        public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
        {
            try
            {
                String name = getMethodNames()[ method ];
                if( name.equals( "readLine" ) )
                {
                    return new Object[] { m_reader.readLine() };
                }
                else if( name.equals( "readAll" ) )
                {
                    StringBuilder text = new StringBuilder();
                    char[] buffer = new char[ 4096 ];
                    for( int n = m_reader.read( buffer ); n >= 0; n = m_reader.read( buffer ) )
                    {
                        text.append( buffer, 0, n );
                    }
                    return new Object[] { text.toString() };
                }
                else if( name.equals( "write" ) )
                {
                    m_writer.write( ArgumentHelper.getString( arguments, 0 ) );
                    return null;
                }
                else
                {
                    if( m_reader != null )
                    {
                        m_reader.close();
                    }
                    else
                    {
                        m_writer.close();
                    }
                    return null;
                }
            }
            catch( IOException e )
            {
                throw new LuaException( e.getMessage() );
            }
        }
    }
}
