// Stand-in for the turtle host: one computer's Lua 5.1 (LuaJ), run as a single coroutine that the host resumes with one event at a time.
package dan200.computercraft.core.lua;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.ILuaObject;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.core.apis.ILuaAPI;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaThread;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.OrphanedThread;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.BaseLib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.DebugLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JseMathLib;

/**
 * LuaJ runs each coroutine on a Java thread of its own, made when the coroutine is first resumed,
 * by the thread that resumes it. The first resume of the computer's coroutine is done on a daemon
 * thread of this machine's thread group, so every coroutine thread of the computer is a daemon of
 * that group (threads inherit both), and kill() ends them all: a LuaJ coroutine thread that is
 * interrupted while it waits throws OrphanedThread, which no pcall catches. Java functions run on
 * the calling coroutine's thread, so ILuaContext.pullEvent simply yields that coroutine.
 */
public class LuaMachine
{
    /**
     * The real BIOS makes os.pullEvent raise an error on a "terminate" event and goes on to start
     * a shell; this one makes pullEvent the raw form and only runs the files under rom/autorun
     * before idling.
     */
    private static final String BIOS =
        "local yield = coroutine.yield\n" +
        "function os.pullEventRaw( filter )\n" +
        "    return yield( filter )\n" +
        "end\n" +
        "os.pullEvent = os.pullEventRaw\n" +
        "function dofile( path )\n" +
        "    local file = fs.open( path, \"r\" )\n" +
        "    if not file then\n" +
        "        error( \"File not found: \" .. path, 2 )\n" +
        "    end\n" +
        "    local fn, err = loadstring( file.readAll(), path )\n" +
        "    file.close()\n" +
        "    if not fn then\n" +
        "        error( err, 2 )\n" +
        "    end\n" +
        "    return fn()\n" +
        "end\n" +
        "local function runFolder( folder )\n" +
        "    for _, name in ipairs( fs.list( folder ) ) do\n" +
        "        local path = fs.combine( folder, name )\n" +
        "        if fs.isDir( path ) then\n" +
        "            runFolder( path )\n" +
        "        else\n" +
        "            dofile( path )\n" +
        "        end\n" +
        "    end\n" +
        "end\n" +
        "if fs.isDir( \"rom/autorun\" ) then\n" +
        "    runFolder( \"rom/autorun\" )\n" +
        "end\n" +
        "while true do\n" +
        "    yield()\n" +
        "end\n";

    static
    {
        LuaC.install();
    }

    private final String m_name;
    private final ThreadGroup m_threads;
    private final LuaThread m_routine;
    private final ILuaContext m_context;
    private String m_filter;
    private boolean m_finished;
    private String m_error;

    public LuaMachine( String name, List<ILuaAPI> apis )
    {
        m_name = name;
        m_threads = new ThreadGroup( name );
        m_context = new ILuaContext()
        {
            @Override
            public Object[] pullEvent( String filter )
            {
                while( true )
                {
                    Object[] event = toObjects( LuaThread.yield( LuaValue.valueOf( filter ) ) );
                    // The real pullEvent also throws a LuaException on a "terminate" event; this
                    // one skips it like any other event that does not match.
                    if( event.length > 0 && filter.equals( event[ 0 ] ) )
                    {
                        return event;
                    }
                }
            }
        };

        LuaTable globals = new LuaTable();
        globals.load( new BaseLib() );
        globals.load( new PackageLib() ); // the other libraries register themselves in it
        globals.load( new TableLib() );
        globals.load( new StringLib() );
        globals.load( new CoroutineLib() );
        globals.load( new JseMathLib() );
        globals.load( new DebugLib() ); // only for debug.sethook, with which the runtime lets endless loops pause
        LuaTable debug = new LuaTable();
        debug.set( "sethook", globals.get( "debug" ).get( "sethook" ) );
        globals.set( "debug", debug );
        // The real machine sets debug and collectgarbage to nil as well; this stub keeps
        // collectgarbage from BaseLib and debug.sethook.
        globals.set( "package", LuaValue.NIL );
        globals.set( "require", LuaValue.NIL );
        globals.set( "module", LuaValue.NIL );
        for( ILuaAPI api : apis )
        {
            LuaTable table = wrap( api );
            for( String apiName : api.getNames() )
            {
                globals.set( apiName, table );
            }
        }
        try
        {
            LuaValue bios = LoadState.load( new ByteArrayInputStream( BIOS.getBytes( StandardCharsets.UTF_8 ) ), "bios", globals );
            m_routine = new LuaThread( bios, globals );
        }
        catch( IOException e )
        {
            throw new RuntimeException( e );
        }
    }

    // Runs the computer until it first waits for an event
    public void start()
    {
        final Varargs[] results = new Varargs[ 1 ];
        Thread starter = new Thread( m_threads, () -> results[ 0 ] = m_routine.resume( LuaValue.NONE ), m_name + "-start" );
        starter.setDaemon( true );
        starter.start();
        try
        {
            starter.join();
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
        handleResults( results[ 0 ] );
    }

    // Resumes the computer with the event (name, arguments...), unless it waits for another one
    public void handleEvent( Object[] event )
    {
        // Unlike the real machine, which lets a "terminate" event through whatever the filter,
        // this drops every event whose name differs from the filter.
        if( m_finished || (m_filter != null && !m_filter.equals( event[ 0 ] )) )
        {
            return;
        }
        handleResults( m_routine.resume( toValues( event ) ) );
    }

    public boolean isFinished()
    {
        return m_finished;
    }

    // Why the computer's Lua ended, or null
    public String getError()
    {
        return m_error;
    }

    // Ends the computer's coroutine threads
    public void kill()
    {
        m_finished = true;
        Thread[] threads = new Thread[ m_threads.activeCount() + 16 ];
        int count = m_threads.enumerate( threads );
        m_threads.interrupt();
        for( int i = 0; i < count; i++ )
        {
            if( threads[ i ] != Thread.currentThread() )
            {
                try
                {
                    threads[ i ].join( 1000 );
                }
                catch( InterruptedException e )
                {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void handleResults( Varargs results )
    {
        if( results == null || m_routine.getStatus().equals( "dead" ) )
        {
            m_finished = true;
            if( results == null || !results.arg1().toboolean() )
            {
                m_error = (results != null) ? results.arg( 2 ).tojstring() : "Computer failed to start";
            }
        }
        else
        {
            // What the computer yields is the name of the event it waits for
            LuaValue filter = results.arg( 2 );
            m_filter = (filter.type() == LuaValue.TSTRING) ? filter.tojstring() : null;
        }
    }

    private LuaTable wrap( final ILuaObject object )
    {
        LuaTable table = new LuaTable();
        String[] methods = object.getMethodNames();
        for( int i = 0; i < methods.length; i++ )
        {
            final int method = i;
            table.set( methods[ i ], new VarArgFunction()
            {
                @Override
                public Varargs invoke( Varargs args )
                {
                    Object[] results;
                    try
                    {
                        results = object.callMethod( m_context, method, toObjects( args ) );
                    }
                    catch( InterruptedException e )
                    {
                        throw new OrphanedThread();
                    }
                    catch( LuaException e )
                    {
                        throw new LuaError( e.getMessage() );
                    }
                    catch( Exception e )
                    {
                        throw new LuaError( (e.getMessage() != null) ? e.getMessage() : e.toString() );
                    }
                    return (results != null) ? toValues( results ) : LuaValue.NONE;
                }
            } );
        }
        return table;
    }

    private Varargs toValues( Object[] objects )
    {
        LuaValue[] values = new LuaValue[ objects.length ];
        for( int i = 0; i < values.length; i++ )
        {
            values[ i ] = toValue( objects[ i ], new IdentityHashMap<Object, LuaValue>() );
        }
        return LuaValue.varargsOf( values );
    }

    // Java to Lua: null, Boolean, Number, String, Map (a table) and ILuaObject (a table of functions)
    private LuaValue toValue( Object object, IdentityHashMap<Object, LuaValue> done )
    {
        if( object instanceof Boolean )
        {
            return LuaValue.valueOf( (Boolean)object );
        }
        else if( object instanceof Number )
        {
            return LuaValue.valueOf( ((Number)object).doubleValue() );
        }
        else if( object instanceof String )
        {
            return LuaValue.valueOf( (String)object );
        }
        else if( object instanceof Map )
        {
            if( done.containsKey( object ) )
            {
                return done.get( object );
            }
            LuaTable table = new LuaTable();
            done.put( object, table );
            for( Map.Entry<?, ?> entry : ((Map<?, ?>)object).entrySet() )
            {
                LuaValue key = toValue( entry.getKey(), done );
                if( !key.isnil() )
                {
                    table.set( key, toValue( entry.getValue(), done ) );
                }
            }
            return table;
        }
        else if( object instanceof ILuaObject )
        {
            return wrap( (ILuaObject)object );
        }
        return LuaValue.NIL;
    }

    private static Object[] toObjects( Varargs values )
    {
        Object[] objects = new Object[ values.narg() ];
        for( int i = 0; i < objects.length; i++ )
        {
            objects[ i ] = toObject( values.arg( i + 1 ), new IdentityHashMap<LuaValue, Object>() );
        }
        return objects;
    }

    // Lua to Java: nil null, booleans Boolean, numbers Double, strings String, tables Map; anything else null
    private static Object toObject( LuaValue value, IdentityHashMap<LuaValue, Object> done )
    {
        switch( value.type() )
        {
            case LuaValue.TBOOLEAN:
            {
                return value.toboolean();
            }
            case LuaValue.TNUMBER:
            {
                return value.todouble();
            }
            case LuaValue.TSTRING:
            {
                return value.tojstring();
            }
            case LuaValue.TTABLE:
            {
                if( done.containsKey( value ) )
                {
                    return done.get( value );
                }
                Map<Object, Object> map = new HashMap<Object, Object>();
                done.put( value, map );
                LuaValue key = LuaValue.NIL;
                while( true )
                {
                    Varargs next = value.next( key );
                    key = next.arg1();
                    if( key.isnil() )
                    {
                        break;
                    }
                    Object javaKey = toObject( key, done );
                    Object javaValue = toObject( next.arg( 2 ), done );
                    if( javaKey != null && javaValue != null )
                    {
                        map.put( javaKey, javaValue );
                    }
                }
                return map;
            }
        }
        return null;
    }
}
