// Stand-in for the mod loader (Forge/FML): sets the index-th declared field of a class on an object.
package cpw.mods.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
    public static <T, E> void setPrivateValue( Class<? super T> classToAccess, T instance, E value, int fieldIndex )
    {
        try
        {
            Field field = classToAccess.getDeclaredFields()[fieldIndex];
            field.setAccessible( true );
            field.set( instance, value );
        }
        catch( IllegalAccessException e )
        {
            throw new RuntimeException( e );
        }
    }
}
