// Stand-in for the turtle host: the client side's view of a server computer in the integrated session: its user data, and events queued on it.
package dan200.computercraft.shared.computer.core;

import net.minecraft.nbt.NBTTagCompound;

public class ClientComputer implements IComputer
{
    private final ServerComputer m_server;
    private NBTTagCompound m_userData;

    public ClientComputer( ServerComputer server )
    {
        m_server = server;
        m_userData = new NBTTagCompound();
    }

    // A copy of the server computer's user data as of its last tick
    public NBTTagCompound getUserData()
    {
        return m_userData;
    }

    public void setUserData( NBTTagCompound userData )
    {
        m_userData = userData;
    }

    @Override
    public void queueEvent( String event )
    {
        queueEvent( event, new Object[ 0 ] );
    }

    @Override
    public void queueEvent( String event, Object[] arguments )
    {
        // Here this calls the server computer directly, where the library's client computer sends
        // the event to the server over the network.
        m_server.queueEvent( event, arguments );
    }
}
