// Stand-in for the turtle host (ComputerCraft): the Lua "term" API over the computer's terminal (positions from 1).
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
        return new String[] {
            "write",
            "clear",
            "clearLine",
            "setCursorPos",
            "getCursorPos",
            "getSize",
            "setCursorBlink",
        };
    }

    @Override
    public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
    {
        switch( method )
        {
            case 0:
            {
                // write( text ): numbers are written as Lua prints them
                Object text = (arguments.length > 0) ? arguments[ 0 ] : null;
                if( text instanceof Number && ((Number)text).doubleValue() == Math.rint( ((Number)text).doubleValue() ) )
                {
                    text = Long.toString( ((Number)text).longValue() );
                }
                if( !(text instanceof String) && !(text instanceof Number) )
                {
                    throw new LuaException( "Expected string" );
                }
                m_terminal.write( text.toString() );
                return null;
            }
            case 1:
            {
                m_terminal.clear();
                return null;
            }
            case 2:
            {
                m_terminal.clearLine();
                return null;
            }
            case 3:
            {
                m_terminal.setCursorPos( ArgumentHelper.getInt( arguments, 0 ) - 1, ArgumentHelper.getInt( arguments, 1 ) - 1 );
                return null;
            }
            case 4:
            {
                return new Object[] { m_terminal.getCursorX() + 1, m_terminal.getCursorY() + 1 };
            }
            case 5:
            {
                return new Object[] { m_terminal.getWidth(), m_terminal.getHeight() };
            }
            case 6:
            {
                // setCursorBlink( blink ): the stand-in draws no cursor
                ArgumentHelper.getBoolean( arguments, 0 );
                return null;
            }
        }
        return null;
    }
}
