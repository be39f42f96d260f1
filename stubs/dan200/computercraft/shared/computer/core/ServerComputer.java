// Stand-in for the turtle host: a computer on the server: its APIs, files, terminal, events and user data; its Lua runs only when the host ticks it.
package dan200.computercraft.shared.computer.core;

import dan200.computercraft.core.apis.FSAPI;
import dan200.computercraft.core.apis.IAPIEnvironment;
import dan200.computercraft.core.apis.ILuaAPI;
import dan200.computercraft.core.apis.OSAPI;
import dan200.computercraft.core.apis.TermAPI;
import dan200.computercraft.core.filesystem.FileSystem;
import dan200.computercraft.core.lua.LuaMachine;
import dan200.computercraft.core.terminal.Terminal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class ServerComputer implements IAPIEnvironment
{
    private final int m_id;
    private World m_world;
    private ChunkCoordinates m_position;
    private final Terminal m_terminal;
    private final FileSystem m_fileSystem;
    private final List<ILuaAPI> m_apis;
    private final List<Object[]> m_eventQueue;
    private final NBTTagCompound m_userData;
    private final ClientComputer m_client;
    private boolean m_startRequested;
    private LuaMachine m_machine;

    public ServerComputer( World world, int id, int width, int height )
    {
        m_id = id;
        m_world = world;
        m_terminal = new Terminal( width, height );
        m_fileSystem = new FileSystem();
        m_apis = new ArrayList<ILuaAPI>();
        m_eventQueue = new ArrayList<Object[]>();
        m_userData = new NBTTagCompound();
        m_client = new ClientComputer( this );
        // Only the term, fs and os APIs are built in here; the library's computers also get
        // others, such as peripheral and http.
        addAPI( new TermAPI( m_terminal ) );
        addAPI( new FSAPI( m_fileSystem ) );
        addAPI( new OSAPI( this ) );
    }

    public void addAPI( ILuaAPI api )
    {
        m_apis.add( api );
    }

    public IAPIEnvironment getAPIEnvironment()
    {
        return this;
    }

    @Override
    public FileSystem getFileSystem()
    {
        return m_fileSystem;
    }

    public int assignID()
    {
        return m_id;
    }

    // Computers have no labels here
    public String getLabel()
    {
        return null;
    }

    public World getWorld()
    {
        return m_world;
    }

    public ChunkCoordinates getPosition()
    {
        return m_position;
    }

    public void setPosition( World world, int x, int y, int z )
    {
        m_world = world;
        m_position = new ChunkCoordinates( x, y, z );
    }

    public Terminal getTerminal()
    {
        return m_terminal;
    }

    public NBTTagCompound getUserData()
    {
        return m_userData;
    }

    public ClientComputer getClientComputer()
    {
        return m_client;
    }

    // Boots at the next tick
    public void turnOn()
    {
        m_startRequested = true;
    }

    public boolean isOn()
    {
        return m_machine != null;
    }

    public void shutdown()
    {
        m_startRequested = false;
        if( m_machine != null )
        {
            stop();
        }
    }

    // Waits for the next tick; events queued while the computer is off and not starting are lost
    @Override
    public void queueEvent( String event, Object[] arguments )
    {
        Object[] entry = new Object[ arguments.length + 1 ];
        entry[ 0 ] = event;
        System.arraycopy( arguments, 0, entry, 1, arguments.length );
        synchronized( m_eventQueue )
        {
            m_eventQueue.add( entry );
        }
    }

    // One tick: boot if asked to, advance the APIs, deliver the events queued before this tick,
    // then hand the user data to the client side
    public void update()
    {
        List<Object[]> events;
        synchronized( m_eventQueue )
        {
            events = new ArrayList<Object[]>( m_eventQueue );
            m_eventQueue.clear();
        }
        if( m_startRequested )
        {
            m_startRequested = false;
            if( m_machine == null )
            {
                boot();
            }
        }
        if( m_machine != null )
        {
            for( ILuaAPI api : m_apis )
            {
                api.advance( 0.05 );
            }
            for( Object[] event : events )
            {
                if( m_machine == null )
                {
                    break;
                }
                m_machine.handleEvent( event );
                checkFinished();
            }
        }
        m_client.setUserData( m_userData.copy() );
    }

    private void boot()
    {
        for( ILuaAPI api : m_apis )
        {
            api.startup();
        }
        m_machine = new LuaMachine( "Computer-" + m_id, m_apis );
        m_machine.start();
        checkFinished();
    }

    // A computer whose Lua ended (an error, or the end of its program) turns off; an error is
    // printed on its terminal and on the standard error stream
    private void checkFinished()
    {
        if( m_machine != null && m_machine.isFinished() )
        {
            String error = m_machine.getError();
            if( error != null )
            {
                System.err.println( "Computer " + m_id + ": " + error );
                m_terminal.setCursorPos( 0, m_terminal.getHeight() - 1 );
                m_terminal.scroll( 1 );
                m_terminal.write( error );
            }
            stop();
        }
    }

    private void stop()
    {
        LuaMachine machine = m_machine;
        m_machine = null;
        machine.kill();
        for( ILuaAPI api : m_apis )
        {
            api.shutdown();
        }
    }
}
