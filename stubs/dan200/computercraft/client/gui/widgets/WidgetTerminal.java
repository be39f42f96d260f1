// Stand-in for the turtle host: a computer's terminal on a screen: keys typed become "key" and "char" events on the computer; nothing is drawn and the mouse does nothing.
package dan200.computercraft.client.gui.widgets;

import dan200.computercraft.shared.computer.core.IComputer;

import net.minecraft.client.Minecraft;

public class WidgetTerminal extends Widget
{
    private final IComputer m_computer;

    // Characters are 6 x 9 pixels
    public WidgetTerminal( int x, int y, int termWidth, int termHeight, IComputer computer )
    {
        super( x, y, termWidth * 6, termHeight * 9 );
        m_computer = computer;
    }

    // "key" with the key code, then "char" with a printable character
    public void keyTyped( char typedChar, int keyCode )
    {
        if( m_computer != null )
        {
            m_computer.queueEvent( "key", new Object[] { keyCode } );
            if( typedChar >= 32 && typedChar < 127 )
            {
                m_computer.queueEvent( "char", new Object[] { Character.toString( typedChar ) } );
            }
        }
    }

    public void mouseClicked( int x, int y, int button )
    {
    }

    public void handleMouseInput( int x, int y )
    {
    }

    @Override
    public void update()
    {
    }

    @Override
    public void draw( Minecraft minecraft, int xOrigin, int yOrigin )
    {
    }
}
