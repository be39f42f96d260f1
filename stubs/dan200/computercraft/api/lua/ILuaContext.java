// Stand-in for the turtle host: what a Java function called from Lua may do with the computer running it.
package dan200.computercraft.api.lua;

public interface ILuaContext
{
    // Yields the calling coroutine until an event named filter arrives; returns its name and arguments
    Object[] pullEvent( String filter ) throws LuaException, InterruptedException;
}
