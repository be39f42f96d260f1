// Stand-in for the mod loader (Forge/FML): marks a method that the event bus calls with events of its parameter's type.
package net.minecraftforge.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.METHOD )
public @interface ForgeSubscribe
{
}
