// Stand-in for the mod loader (Forge/FML): the event of a mod's initialisation.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent
{
}
