// Stand-in for the turtle host: a Java object that Lua sees as a table of functions.
package dan200.computercraft.api.lua;

public interface ILuaObject
{
    String[] getMethodNames();

    // method is the index into getMethodNames(); numbers arrive as Double, tables as Map
    Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws Exception;
}
