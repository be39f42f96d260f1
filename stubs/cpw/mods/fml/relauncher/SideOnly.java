// Stand-in for the mod loader (Forge/FML): marks a member that exists on one side only (the stand-in keeps both).
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface SideOnly
{
    Side value();
}
