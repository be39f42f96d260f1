// Stand-in for the turtle host: an error a Java function raises in Lua, with its message.
package dan200.computercraft.api.lua;

public class LuaException extends Exception
{
    public LuaException( String message )
    {
        super( message );
    }
}
