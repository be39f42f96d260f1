// Stand-in for the turtle host: a block entity with a computer, made on the server when first needed and ticked with the tile.
package dan200.computercraft.shared.computer.blocks;

import dan200.computercraft.ComputerCraft;
import dan200.computercraft.shared.computer.core.ServerComputer;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public abstract class TileComputerBase extends TileEntity
{
    private static int s_nextInstanceID = 0;

    protected int m_computerID = -1;
    protected ServerComputer m_computer;

    protected abstract ServerComputer createComputer( int instanceID, int id );

    // The tile's computer (made and registered on first use, with an ID from a new numbered
    // folder "computer/<id>" of the save folder; a moved turtle hands it on with its new
    // position); null on the client
    public ServerComputer createServerComputer()
    {
        if( field_70331_k.field_72995_K )
        {
            return null;
        }
        if( m_computer == null )
        {
            if( m_computerID < 0 )
            {
                m_computerID = ComputerCraft.createUniqueNumberedSaveDir( field_70331_k, "computer" );
            }
            m_computer = createComputer( s_nextInstanceID++, m_computerID );
            m_computer.setPosition( field_70331_k, xCoord, yCoord, zCoord );
            ComputerCraft.serverComputerRegistry.add( m_computer );
        }
        return m_computer;
    }

    // The server's world tick is the computer's tick (a client tile has no computer)
    @Override
    public void updateEntity()
    {
        // Only a computer already made ticks here, unlike the library's tile, which makes its
        // computer on its first server tick.
        if( m_computer != null )
        {
            m_computer.update();
        }
    }

    // A tile taken out of the world stops its computer (a moved turtle has handed it on before)
    @Override
    public void invalidate()
    {
        if( m_computer != null )
        {
            m_computer.shutdown();
            ComputerCraft.serverComputerRegistry.remove( m_computer );
            m_computer = null;
        }
    }

    @Override
    public void func_70307_a( NBTTagCompound nbt )
    {
        super.func_70307_a( nbt );
        m_computerID = nbt.func_74764_b( "computerID" ) ? nbt.func_74762_e( "computerID" ) : -1;
    }

    @Override
    public void func_70310_b( NBTTagCompound nbt )
    {
        super.func_70310_b( nbt );
        nbt.func_74768_a( "computerID", m_computerID );
    }
}
