// Stand-in for the turtle host: the name of a turtle of a family with its upgrades (turtles here have none).
package dan200.computercraft.shared.turtle.items;

import dan200.computercraft.api.turtle.ITurtleUpgrade;
import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.util.HolidayUtil;

public class ItemTurtleBase
{
    public static String getDisplayName( ComputerFamily family, ITurtleUpgrade left, ITurtleUpgrade right )
    {
        return "Beginner's " + HolidayUtil.getCurrentTurtleName();
    }
}
