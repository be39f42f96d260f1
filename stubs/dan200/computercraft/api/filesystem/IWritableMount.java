// Stand-in for the turtle host: a mount whose files can also be written.
package dan200.computercraft.api.filesystem;

import java.io.IOException;
import java.io.OutputStream;

public interface IWritableMount extends IMount
{
    // Creates or replaces the file at path, making its folders as needed
    OutputStream openForWrite( String path ) throws IOException;

    // Removes the file or empty folder at path
    void delete( String path ) throws IOException;
}
