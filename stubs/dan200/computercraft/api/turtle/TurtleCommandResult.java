// Stand-in for the turtle host (ComputerCraft): how a turtle command went: success with results, or failure with a message.
package dan200.computercraft.api.turtle;

public class TurtleCommandResult
{
    private final boolean m_success;
    private final String m_errorMessage;
    private final Object[] m_results;

    public static TurtleCommandResult success()
    {
        return success( null );
    }

    public static TurtleCommandResult success( Object[] results )
    {
        return new TurtleCommandResult( true, null, results );
    }

    public static TurtleCommandResult failure( String errorMessage )
    {
        return new TurtleCommandResult( false, errorMessage, null );
    }

    private TurtleCommandResult( boolean success, String errorMessage, Object[] results )
    {
        m_success = success;
        m_errorMessage = errorMessage;
        m_results = results;
    }

    public boolean isSuccess()
    {
        return m_success;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    public Object[] getResults()
    {
        return m_results;
    }
}
