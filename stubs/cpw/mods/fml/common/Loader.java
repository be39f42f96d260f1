// Stand-in for the mod loader (Forge/FML): loads a mod class from its annotations: builds it, injects instance and side proxy, registers its channels, runs pre-init and init.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Loader
{
    private static final Loader s_instance = new Loader();

    private final Map<Class<?>, Object> loaded = new HashMap<Class<?>, Object>();

    public static Loader instance()
    {
        return s_instance;
    }

    // Loads the mod once; loading the same class again returns the mod already built
    public Object loadMod( Class<?> modClass, Side side )
    {
        if( !loaded.containsKey( modClass ) )
        {
            // Unlike real FML, which finds mods itself and also sends a post-initialisation event,
            // this stub builds only the class passed in, under the given side, and runs only
            // pre-init and init handlers.
            FMLCommonHandler.instance().runOn( side, () -> loaded.put( modClass, build( modClass, side ) ) );
        }
        return loaded.get( modClass );
    }

    private Object build( Class<?> modClass, Side side )
    {
        if( !modClass.isAnnotationPresent( Mod.class ) )
        {
            throw new IllegalArgumentException( modClass + " has no @Mod" );
        }
        try
        {
            Object mod = modClass.getDeclaredConstructor().newInstance();
            for( Field field : modClass.getDeclaredFields() )
            {
                SidedProxy proxy = field.getAnnotation( SidedProxy.class );
                if( field.isAnnotationPresent( Mod.Instance.class ) )
                {
                    set( field, mod, mod );
                }
                else if( proxy != null )
                {
                    String proxyClass = (side == Side.CLIENT) ? proxy.clientSide() : proxy.serverSide();
                    set( field, mod, Class.forName( proxyClass ).getDeclaredConstructor().newInstance() );
                }
            }
            NetworkMod network = modClass.getAnnotation( NetworkMod.class );
            if( network != null && network.channels().length > 0 )
            {
                IPacketHandler handler = network.packetHandler().getDeclaredConstructor().newInstance();
                for( String channel : network.channels() )
                {
                    NetworkRegistry.instance().registerChannel( handler, channel );
                }
            }
            callHandlers( mod, new FMLPreInitializationEvent() );
            callHandlers( mod, new FMLInitializationEvent() );
            return mod;
        }
        catch( InvocationTargetException e )
        {
            throw new RuntimeException( e.getCause() );
        }
        catch( ReflectiveOperationException e )
        {
            throw new RuntimeException( e );
        }
    }

    private static void set( Field field, Object mod, Object value ) throws IllegalAccessException
    {
        field.setAccessible( true );
        field.set( mod, value );
    }

    private static void callHandlers( Object mod, Object event ) throws ReflectiveOperationException
    {
        for( Method method : mod.getClass().getDeclaredMethods() )
        {
            if( method.isAnnotationPresent( Mod.EventHandler.class ) && method.getParameterCount() == 1 &&
                method.getParameterTypes()[0] == event.getClass() )
            {
                method.setAccessible( true );
                method.invoke( mod, event );
            }
        }
    }
}
