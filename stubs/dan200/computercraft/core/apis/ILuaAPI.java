// Stand-in for the turtle host: a Lua API of a computer: its global names, its functions, and hooks (doing nothing unless overridden) as the computer boots, ticks and stops.
package dan200.computercraft.core.apis;

import dan200.computercraft.api.lua.ILuaObject;

public interface ILuaAPI extends ILuaObject
{
    String[] getNames();

    default void startup()
    {
    }

    default void advance( double dt )
    {
    }

    default void shutdown()
    {
    }
}
