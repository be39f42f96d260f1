// Stand-in for the turtle host: a mount of a folder on disk whose files can be written.
package dan200.computercraft.core.filesystem;

import dan200.computercraft.api.filesystem.IWritableMount;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WritableFileMount extends FileMount implements IWritableMount
{
    public WritableFileMount( File root )
    {
        super( root );
    }

    @Override
    public OutputStream openForWrite( String path ) throws IOException
    {
        File file = getFile( path );
        file.getParentFile().mkdirs();
        return new FileOutputStream( file );
    }

    @Override
    public void delete( String path ) throws IOException
    {
        if( !getFile( path ).delete() )
        {
            throw new IOException( "Could not delete " + path );
        }
    }
}
