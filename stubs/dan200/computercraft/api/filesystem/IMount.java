// Stand-in for the turtle host: a read-only folder tree that a computer's file system can mount.
package dan200.computercraft.api.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface IMount
{
    boolean exists( String path ) throws IOException;

    boolean isDirectory( String path ) throws IOException;

    // Adds the names of the entries in the folder at path to contents
    void list( String path, List<String> contents ) throws IOException;

    long getSize( String path ) throws IOException;

    InputStream openForRead( String path ) throws IOException;
}
