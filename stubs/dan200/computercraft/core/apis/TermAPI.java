// Stand-in for the turtle host: the Lua "term" API over the computer's terminal (positions from 1).
package dan200.computercraft.core.apis;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.core.terminal.Terminal;

public class TermAPI implements ILuaAPI
{
    private final Terminal m_terminal;

    public TermAPI( Terminal terminal )
    {
        m_terminal = terminal;
    }

    @Override
    public String[] getNames()
    {
        return new String[] { "term" };
    }

    @Override
    public String[] getMethodNames()
    {
        // The real term API has more functions, among them scroll, getCursorPos, clearLine and the
        // colour setters; they are absent here.
        return new String[] {
            "write",
            "clear",
            "setCursorPos",
            "getSize",
            "setCursorBlink", // the stand-in draws no cursor, so this does nothing
        };
    }

    @Override
    public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
    {
        switch( method )
        {
            case 0:
            {
                m_terminal.write( ArgumentHelper.getString( arguments, 0 ) );
                return null;
            }
            case 1:
            {
                m_terminal.clear();
                return null;
            }
            case 2:
            {
                m_terminal.setCursorPos( ArgumentHelper.getInt( arguments, 0 ) - 1, ArgumentHelper.getInt( arguments, 1 ) - 1 );
                return null;
            }
            case 3:
            {
                return new Object[] { m_terminal.getWidth(), m_terminal.getHeight() };
            }
        }
        return null;
    }
}
