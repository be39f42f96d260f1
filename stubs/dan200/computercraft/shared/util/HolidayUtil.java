// Stand-in for the turtle host: the turtle's name of the day; always "Turtle" here.
package dan200.computercraft.shared.util;

public class HolidayUtil
{
    public static String getCurrentTurtleName()
    {
        return "Turtle";
    }
}
