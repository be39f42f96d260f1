// Stand-in for the turtle host: the Java part of the Lua "os" API (the computer's Lua adds os.pullEvent): events and timers counted in ticks.
package dan200.computercraft.core.apis;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OSAPI implements ILuaAPI
{
    private final IAPIEnvironment m_environment;
    private final Map<Integer, Double> m_timers = new TreeMap<Integer, Double>();
    private double m_clock = 0.0;
    private int m_nextTimerID = 0;

    public OSAPI( IAPIEnvironment environment )
    {
        m_environment = environment;
    }

    @Override
    public String[] getNames()
    {
        return new String[] { "os" };
    }

    // A timer due by now queues "timer" with its ID
    @Override
    public void advance( double dt )
    {
        m_clock += dt;
        Iterator<Map.Entry<Integer, Double>> it = m_timers.entrySet().iterator();
        while( it.hasNext() )
        {
            Map.Entry<Integer, Double> timer = it.next();
            if( m_clock >= timer.getValue() - 1e-9 )
            {
                m_environment.queueEvent( "timer", new Object[] { timer.getKey() } );
                it.remove();
            }
        }
    }

    @Override
    public void shutdown()
    {
        m_timers.clear();
    }

    @Override
    public String[] getMethodNames()
    {
        // Two functions only; ComputerCraft's os also has clock, time, shutdown, reboot,
        // cancelTimer and more.
        return new String[] {
            "queueEvent",
            "startTimer",
        };
    }

    @Override
    public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException
    {
        switch( method )
        {
            case 0:
            {
                // queueEvent( name, ... ): delivered from the next tick on
                String event = ArgumentHelper.getString( arguments, 0 );
                m_environment.queueEvent( event, Arrays.copyOfRange( arguments, 1, arguments.length ) );
                return null;
            }
            case 1:
            {
                // startTimer( seconds ): a tick is 0.05 seconds
                double seconds = ArgumentHelper.getNumber( arguments, 0 );
                int id = ++m_nextTimerID;
                m_timers.put( id, m_clock + seconds );
                return new Object[] { id };
            }
        }
        return null;
    }
}
