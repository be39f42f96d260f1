// Stand-in for the mod loader (Forge/FML): an event posted on the event bus.
package net.minecraftforge.event;

public class Event
{
}
