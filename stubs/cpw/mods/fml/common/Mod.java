// Stand-in for the mod loader (Forge/FML): marks a mod's main class, its instance field and its event handler methods.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface Mod
{
    String modid();

    /**
     * Required here; FML defaults it to an empty name.
     */
    String name();

    String version();

    @Retention( RetentionPolicy.RUNTIME )
    @Target( ElementType.FIELD )
    public @interface Instance
    {
        String value();
    }

    @Retention( RetentionPolicy.RUNTIME )
    @Target( ElementType.METHOD )
    public @interface EventHandler
    {
    }
}
