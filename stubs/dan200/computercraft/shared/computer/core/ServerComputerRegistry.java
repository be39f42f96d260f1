// Stand-in for the turtle host: the server's computers, found by ID; a world's computers stop when it unloads.
package dan200.computercraft.shared.computer.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.world.WorldEvent;

public class ServerComputerRegistry
{
    private final List<ServerComputer> m_computers = new ArrayList<ServerComputer>();

    public synchronized void add( ServerComputer computer )
    {
        m_computers.add( computer );
    }

    public synchronized void remove( ServerComputer computer )
    {
        m_computers.remove( computer );
    }

    // The latest computer added with this ID, or null
    public synchronized ServerComputer lookup( int id )
    {
        for( int i = m_computers.size() - 1; i >= 0; i-- )
        {
            if( m_computers.get( i ).assignID() == id )
            {
                return m_computers.get( i );
            }
        }
        return null;
    }

    @ForgeSubscribe
    public void onWorldUnload( WorldEvent.Unload event )
    {
        List<ServerComputer> unloaded = new ArrayList<ServerComputer>();
        synchronized( this )
        {
            for( ServerComputer computer : m_computers )
            {
                if( computer.getWorld() == event.world )
                {
                    unloaded.add( computer );
                }
            }
            m_computers.removeAll( unloaded );
        }
        for( ServerComputer computer : unloaded )
        {
            computer.shutdown();
        }
    }
}
