// Stand-in for the turtle host: the Lua "fs" API over the computer's file system.
package dan200.computercraft.core.apis;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.ILuaObject;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.core.filesystem.FileSystem;
import dan200.computercraft.core.filesystem.FileSystemException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
        // The real fs API has many more functions, among them exists, delete, makeDir, move, copy
        // and getSize; this stub leaves them out.
        return new String[] {
            "list",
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
                    return new Object[] { m_fileSystem.isDir( ArgumentHelper.getString( arguments, 0 ) ) };
                }
                case 2:
                {
                    // open( path, "r" ): a handle, or nil and a message; files are only read here
                    String path = ArgumentHelper.getString( arguments, 0 );
                    // The real fs.open also takes write, append and binary modes ("w", "a", "rb",
                    // "wb", "ab"); this stub throws for every mode but "r".
                    if( !ArgumentHelper.getString( arguments, 1 ).equals( "r" ) )
                    {
                        throw new LuaException( "Unsupported mode" );
                    }
                    try
                    {
                        return new Object[] { new FileHandle( new BufferedReader( new InputStreamReader( m_fileSystem.openForRead( path ), StandardCharsets.UTF_8 ) ) ) };
                    }
                    catch( FileSystemException e )
                    {
                        return new Object[] { null, e.getMessage() };
                    }
                }
                case 3:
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

    // A file open for reading: readAll and close
    private static class FileHandle implements ILuaObject
    {
        private final BufferedReader m_reader;

        public FileHandle( BufferedReader reader )
        {
            m_reader = reader;
        }

        @Override
        public String[] getMethodNames()
        {
            // The real read handle also has readLine; this stub has only readAll and close.
            return new String[] { "readAll", "close" };
        }

        @Override
        public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
        {
            try
            {
                if( method == 0 )
                {
                    StringBuilder text = new StringBuilder();
                    char[] buffer = new char[ 4096 ];
                    for( int n = m_reader.read( buffer ); n >= 0; n = m_reader.read( buffer ) )
                    {
                        text.append( buffer, 0, n );
                    }
                    return new Object[] { text.toString() };
                }
                m_reader.close();
                return null;
            }
            catch( IOException e )
            {
                throw new LuaException( e.getMessage() );
            }
        }
    }
}
