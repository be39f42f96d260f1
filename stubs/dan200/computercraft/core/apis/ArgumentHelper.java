// Stand-in for the turtle host: reads the arguments Lua passed to a Java function, or raises the error Lua sees.
package dan200.computercraft.core.apis;

import dan200.computercraft.api.lua.LuaException;

public class ArgumentHelper
{
    public static String getString( Object[] arguments, int index ) throws LuaException
    {
        if( index < arguments.length && arguments[ index ] instanceof String )
        {
            return (String)arguments[ index ];
        }
        // The message names only the expected type. The host's own helper also gives the
        // argument's position and the type it received.
        throw new LuaException( "Expected string" );
    }

    public static double getNumber( Object[] arguments, int index ) throws LuaException
    {
        if( index < arguments.length && arguments[ index ] instanceof Number )
        {
            return ((Number)arguments[ index ]).doubleValue();
        }
        throw new LuaException( "Expected number" );
    }

    public static int getInt( Object[] arguments, int index ) throws LuaException
    {
        return (int)Math.floor( getNumber( arguments, index ) );
    }

    public static boolean getBoolean( Object[] arguments, int index ) throws LuaException
    {
        if( index < arguments.length && arguments[ index ] instanceof Boolean )
        {
            return (Boolean)arguments[ index ];
        }
        throw new LuaException( "Expected boolean" );
    }
}
