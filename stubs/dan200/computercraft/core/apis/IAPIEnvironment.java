// Stand-in for the turtle host: what a computer offers to its APIs.
package dan200.computercraft.core.apis;

import dan200.computercraft.core.filesystem.FileSystem;

public interface IAPIEnvironment
{
    /**
     * ComputerCraft's interface has many more methods.
     */
    FileSystem getFileSystem();

    void queueEvent( String event, Object[] arguments );
}
