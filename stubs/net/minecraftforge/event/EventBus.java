// Stand-in for the mod loader (Forge/FML): calls the @ForgeSubscribe methods of registered objects whose parameter type fits the posted event.
package net.minecraftforge.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
    private final List<Object> listeners = new ArrayList<Object>();

    public void register( Object listener )
    {
        listeners.add( listener );
    }

    public boolean post( Event event )
    {
        for( Object listener : new ArrayList<Object>( listeners ) )
        {
            for( Method method : listener.getClass().getMethods() )
            {
                if( method.isAnnotationPresent( ForgeSubscribe.class ) && method.getParameterCount() == 1 &&
                    method.getParameterTypes()[0].isInstance( event ) )
                {
                    try
                    {
                        method.setAccessible( true );
                        method.invoke( listener, event );
                    }
                    catch( InvocationTargetException e )
                    {
                        throw new RuntimeException( e.getCause() );
                    }
                    catch( IllegalAccessException e )
                    {
                        throw new RuntimeException( e );
                    }
                }
            }
        }
        // Always false here. Forge's EventBus returns whether a cancelable event was cancelled.
        return false;
    }
}
