// Stand-in for the turtle host: a turtle as its commands and APIs see it.
package dan200.computercraft.api.turtle;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public interface ITurtleAccess
{
    World getWorld();

    ChunkCoordinates getPosition();

    // Moves the turtle into an empty block; false when it can't go there
    boolean teleportTo( World world, int x, int y, int z );

    // 2 north (-z), 3 south (+z), 4 west (-x), 5 east (+x)
    int getDirection();

    void setDirection( int direction );

    // From 0
    int getSelectedSlot();

    IInventory getInventory();

    // Runs the command, then yields until the next tick; {true} or {false, message}
    Object[] executeCommand( ILuaContext context, ITurtleCommand command ) throws LuaException, InterruptedException;
}
