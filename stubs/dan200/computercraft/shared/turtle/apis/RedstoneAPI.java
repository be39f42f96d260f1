// Stand-in for the turtle host: the Lua "rs" API of a turtle: its output per side, and as input the output of a turtle beside it.
package dan200.computercraft.shared.turtle.apis;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.core.apis.ArgumentHelper;
import dan200.computercraft.core.apis.ILuaAPI;
import dan200.computercraft.shared.turtle.blocks.TileTurtle;
import dan200.computercraft.shared.turtle.core.TurtleBrain;
import dan200.computercraft.shared.util.DirectionUtil;

import net.minecraft.tileentity.TileEntity;

public class RedstoneAPI implements ILuaAPI
{
    private final TurtleBrain m_turtle;

    public RedstoneAPI( TurtleBrain turtle )
    {
        m_turtle = turtle;
    }

    @Override
    public String[] getNames()
    {
        // Only "rs" here; the library's API is also reachable as "redstone".
        return new String[] { "rs" };
    }

    @Override
    public String[] getMethodNames()
    {
        // The library's API has more methods, such as getOutput, getSides and the bundled ones.
        return new String[] {
            "getInput",
            "setOutput",
        };
    }

    @Override
    public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
    {
        int direction = getDirection( ArgumentHelper.getString( arguments, 0 ) );
        TileTurtle owner = m_turtle.getOwner();
        switch( method )
        {
            case 0:
            {
                // getInput( side ): whether the turtle on that side outputs towards this one
                TileEntity tile = owner.field_70331_k.func_72796_p(
                    owner.xCoord + DirectionUtil.OFFSET_X[ direction ],
                    owner.yCoord + DirectionUtil.OFFSET_Y[ direction ],
                    owner.zCoord + DirectionUtil.OFFSET_Z[ direction ]
                );
                return new Object[] { tile instanceof TileTurtle && ((TileTurtle)tile).getRedstoneOutput( direction ^ 1 ) };
            }
            case 1:
            {
                // setOutput( side, on )
                owner.setRedstoneOutput( direction, ArgumentHelper.getBoolean( arguments, 1 ) );
                return null;
            }
        }
        return null;
    }

    // The side, as a block direction: only "front" is used here
    private int getDirection( String side ) throws LuaException
    {
        if( !side.equals( "front" ) )
        {
            throw new LuaException( "Invalid side." );
        }
        return m_turtle.getDirection();
    }
}
