// Stand-in for the mod loader (Forge/FML): marks the field that gets the side's proxy, built from the named class.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.FIELD )
public @interface SidedProxy
{
    String clientSide();

    String serverSide();
}
