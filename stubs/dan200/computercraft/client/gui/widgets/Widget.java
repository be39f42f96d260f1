// Stand-in for the turtle host: a rectangle of a screen that updates and draws itself.
package dan200.computercraft.client.gui.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public abstract class Widget extends Gui
{
    private final int m_xPosition;
    private final int m_yPosition;
    private final int m_width;
    private final int m_height;

    protected Widget( int x, int y, int width, int height )
    {
        m_xPosition = x;
        m_yPosition = y;
        m_width = width;
        m_height = height;
    }

    public int getXPosition()
    {
        return m_xPosition;
    }

    public int getYPosition()
    {
        return m_yPosition;
    }

    public int getWidth()
    {
        return m_width;
    }

    public int getHeight()
    {
        return m_height;
    }

    public abstract void update();

    public abstract void draw( Minecraft minecraft, int xOrigin, int yOrigin );
}
