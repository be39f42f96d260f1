// Stand-in for the turtle host: a computer that events can be queued on.
package dan200.computercraft.shared.computer.core;

public interface IComputer
{
    /**
     * The library's interface also has members such as turnOn, shutdown and isOn.
     */
    void queueEvent( String event );

    void queueEvent( String event, Object[] arguments );
}
