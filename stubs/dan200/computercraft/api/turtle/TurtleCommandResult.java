// Stand-in for the turtle host: how a turtle command went: success, or failure with a message.
package dan200.computercraft.api.turtle;

public class TurtleCommandResult
{
    private final boolean m_success;
    private final String m_errorMessage;

    public static TurtleCommandResult success()
    {
        return new TurtleCommandResult( true, null );
    }

    public static TurtleCommandResult failure( String errorMessage )
    {
        return new TurtleCommandResult( false, errorMessage );
    }

    private TurtleCommandResult( boolean success, String errorMessage )
    {
        m_success = success;
        m_errorMessage = errorMessage;
    }

    public boolean isSuccess()
    {
        return m_success;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }
}
