// Stand-in for the turtle host: a failed file system operation, with its message.
package dan200.computercraft.core.filesystem;

public class FileSystemException extends Exception
{
    public FileSystemException( String message )
    {
        super( message );
    }
}
