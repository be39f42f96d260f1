// Stand-in for the turtle host: what a turtle knows (its tile, facing, selected slot) and does (moving, running commands).
package dan200.computercraft.shared.turtle.core;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.turtle.ITurtleAccess;
import dan200.computercraft.api.turtle.ITurtleCommand;
import dan200.computercraft.api.turtle.TurtleCommandResult;
import dan200.computercraft.shared.turtle.blocks.TileTurtle;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class TurtleBrain implements ITurtleAccess
{
    private TileTurtle m_owner;
    private int m_direction = 2;
    private int m_selectedSlot = 0;
    private int m_commandNumber = 0;

    public TurtleBrain( TileTurtle turtle )
    {
        m_owner = turtle;
    }

    // The tile the turtle is now (a move makes a new one)
    public TileTurtle getOwner()
    {
        return m_owner;
    }

    public void setOwner( TileTurtle owner )
    {
        m_owner = owner;
    }

    @Override
    public World getWorld()
    {
        return m_owner.field_70331_k;
    }

    @Override
    public ChunkCoordinates getPosition()
    {
        return m_owner.getPosition();
    }

    // A new tile at the new place takes the old one's state; in the integrated session the
    // client world's turtle moves along. Staying where it is succeeds.
    @Override
    public boolean teleportTo( World world, int x, int y, int z )
    {
        World oldWorld = m_owner.field_70331_k;
        int oldX = m_owner.xCoord;
        int oldY = m_owner.yCoord;
        int oldZ = m_owner.zCoord;
        if( world == oldWorld && x == oldX && y == oldY && z == oldZ )
        {
            return true;
        }
        if( !world.func_72899_e( x, y, z ) || !move( oldWorld, oldX, oldY, oldZ, world, x, y, z ) )
        {
            return false;
        }
        final Minecraft minecraft = Minecraft.func_71410_x();
        if( minecraft != null && oldWorld == minecraft.serverWorld && world == minecraft.serverWorld )
        {
            FMLCommonHandler.instance().runOn( Side.CLIENT, () -> move( minecraft.field_71441_e, oldX, oldY, oldZ, minecraft.field_71441_e, x, y, z ) );
        }
        return true;
    }

    private static boolean move( World oldWorld, int oldX, int oldY, int oldZ, World world, int x, int y, int z )
    {
        TileEntity oldTile = oldWorld.func_72796_p( oldX, oldY, oldZ );
        if( !(oldTile instanceof TileTurtle) || !world.isAirBlock( x, y, z ) )
        {
            return false;
        }
        world.setBlock( x, y, z, oldWorld.getBlock( oldX, oldY, oldZ ), oldWorld.getBlockMetadata( oldX, oldY, oldZ ) );
        ((TileTurtle)world.func_72796_p( x, y, z )).transferStateFrom( (TileTurtle)oldTile );
        oldWorld.setBlock( oldX, oldY, oldZ, null, 0 );
        return true;
    }

    @Override
    public int getDirection()
    {
        return m_direction;
    }

    @Override
    public void setDirection( int direction )
    {
        m_direction = direction;
    }

    @Override
    public int getSelectedSlot()
    {
        return m_selectedSlot;
    }

    public void setSelectedSlot( int slot )
    {
        m_selectedSlot = slot;
    }

    @Override
    public IInventory getInventory()
    {
        return m_owner;
    }

    // Runs the command now, then waits for the next tick (a turtle_response event queued for it),
    // so the events queued meanwhile reach the computer first
    @Override
    public Object[] executeCommand( ILuaContext context, ITurtleCommand command ) throws LuaException, InterruptedException
    {
        TurtleCommandResult result = command.execute( this );
        int id = ++m_commandNumber;
        m_owner.createServerComputer().queueEvent( "turtle_response", new Object[] { id } );
        while( true )
        {
            Object[] response = context.pullEvent( "turtle_response" );
            if( response.length > 1 && response[ 1 ] instanceof Number && ((Number)response[ 1 ]).intValue() == id )
            {
                break;
            }
        }
        return result.isSuccess() ? new Object[] { true } : new Object[] { false, result.getErrorMessage() };
    }
}
