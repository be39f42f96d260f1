// Stand-in for the turtle host: a computer's text screen of fixed size with a cursor.
package dan200.computercraft.core.terminal;

import java.util.Arrays;

/**
 * No colours here, unlike ComputerCraft's Terminal, which keeps a text and a background colour for
 * each character.
 */
public class Terminal
{
    private final int m_width;
    private final int m_height;
    private final char[][] m_lines;
    private int m_cursorX;
    private int m_cursorY;

    public Terminal( int width, int height )
    {
        m_width = width;
        m_height = height;
        m_lines = new char[ height ][ width ];
        clear();
    }

    public synchronized int getWidth()
    {
        return m_width;
    }

    public synchronized int getHeight()
    {
        return m_height;
    }

    // The line's text, width characters long; y from 0
    public synchronized String getLine( int y )
    {
        return new String( m_lines[ y ] );
    }

    public synchronized void setCursorPos( int x, int y )
    {
        m_cursorX = x;
        m_cursorY = y;
    }

    // Writes at the cursor without wrapping (what falls off the screen is lost) and moves the cursor past the text
    public synchronized void write( String text )
    {
        if( m_cursorY >= 0 && m_cursorY < m_height )
        {
            for( int i = 0; i < text.length(); i++ )
            {
                int x = m_cursorX + i;
                if( x >= 0 && x < m_width )
                {
                    m_lines[ m_cursorY ][ x ] = text.charAt( i );
                }
            }
        }
        m_cursorX += text.length();
    }

    public synchronized void clear()
    {
        for( char[] line : m_lines )
        {
            Arrays.fill( line, ' ' );
        }
    }

    // Moves the text up by n lines (down when n is negative); new lines are blank
    public synchronized void scroll( int n )
    {
        char[][] old = new char[ m_height ][];
        for( int y = 0; y < m_height; y++ )
        {
            old[ y ] = m_lines[ y ].clone();
        }
        for( int y = 0; y < m_height; y++ )
        {
            if( y + n >= 0 && y + n < m_height )
            {
                m_lines[ y ] = old[ y + n ];
            }
            else
            {
                Arrays.fill( m_lines[ y ], ' ' );
            }
        }
    }
}
