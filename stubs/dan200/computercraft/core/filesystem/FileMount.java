// Stand-in for the turtle host: a read-only mount of a folder on disk.
package dan200.computercraft.core.filesystem;

import dan200.computercraft.api.filesystem.IMount;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileMount implements IMount
{
    private final File m_root;

    public FileMount( File root )
    {
        m_root = root;
    }

    protected File getFile( String path )
    {
        return new File( m_root, path );
    }

    @Override
    public boolean exists( String path )
    {
        return getFile( path ).exists();
    }

    @Override
    public boolean isDirectory( String path )
    {
        return getFile( path ).isDirectory();
    }

    @Override
    public void list( String path, List<String> contents ) throws IOException
    {
        String[] names = getFile( path ).list();
        if( names == null )
        {
            // A root folder not made yet is empty
            if( path.length() == 0 )
            {
                return;
            }
            throw new IOException( "Not a directory" );
        }
        for( String name : names )
        {
            contents.add( name );
        }
    }

    @Override
    public long getSize( String path )
    {
        File file = getFile( path );
        return file.isDirectory() ? 0 : file.length();
    }

    @Override
    public InputStream openForRead( String path ) throws IOException
    {
        // For a missing path or a folder this gives FileInputStream's own error, where the real
        // mount throws an IOException saying "No such file".
        return new FileInputStream( getFile( path ) );
    }
}
