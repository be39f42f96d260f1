// Stand-in for the turtle host: block directions 0 down, 1 up, 2 north (-z), 3 south (+z), 4 west (-x), 5 east (+x); the opposite of d is d ^ 1.
package dan200.computercraft.shared.util;

public class DirectionUtil
{
    public static final int[] OFFSET_X = { 0, 0, 0, 0, -1, 1 };
    public static final int[] OFFSET_Y = { -1, 1, 0, 0, 0, 0 };
    public static final int[] OFFSET_Z = { 0, 0, -1, 1, 0, 0 };

    // Of a horizontal direction: north, west, south, east, north...
    public static int turnLeft( int direction )
    {
        return new int[] { 0, 1, 4, 5, 3, 2 }[ direction ];
    }

    public static int turnRight( int direction )
    {
        return new int[] { 0, 1, 5, 4, 2, 3 }[ direction ];
    }
}
