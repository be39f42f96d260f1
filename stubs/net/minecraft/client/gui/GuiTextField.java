// Stand-in for the game (Minecraft 1.6.4): a one-line text field: focus by click, typing, backspace, delete, arrows, home, end.
package net.minecraft.client.gui;

public class GuiTextField extends Gui
{
    // Callers set these by declared index: [0] font, [1] x, [2] y, [3] width, [4] height
    private final FontRenderer font;
    private int x;
    private int y;
    private int width;
    private int height;
    private String text = "";
    private int cursor = 0;
    private boolean focused = false;

    public GuiTextField( FontRenderer font, int x, int y, int width, int height )
    {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String func_73781_b()
    {
        return text;
    }

    public void func_73782_a( String newText )
    {
        text = (newText.length() > 32) ? newText.substring( 0, 32 ) : newText;
        cursor = text.length();
    }

    public int func_73799_h()
    {
        return cursor;
    }

    public void func_73791_e( int position )
    {
        cursor = Math.max( 0, Math.min( position, text.length() ) );
    }

    public boolean func_73806_l()
    {
        return focused;
    }

    public void func_73780_a()
    {
    }

    public void func_73795_f()
    {
    }

    // A click inside focuses the field and puts the cursor under the mouse; a click outside unfocuses it
    public void func_73793_a( int mouseX, int mouseY, int button )
    {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        if( focused && button == 0 )
        {
            // With the 6-pixel font, a click 20 pixels right of x puts the cursor at 20 - 4 = 16,
            // / 6 = 2. The game measures the text itself instead.
            func_73791_e( (mouseX - x - 4) / font.func_78256_a( " " ) );
        }
    }

    // Returns whether the key was for the field
    public boolean func_73802_a( char typedChar, int keyCode )
    {
        if( !focused )
        {
            return false;
        }
        // There is no selection, clipboard or ctrl word editing here; the game's field has them.
        switch( keyCode )
        {
            case 14: // Backspace
                if( cursor > 0 )
                {
                    text = text.substring( 0, cursor - 1 ) + text.substring( cursor );
                    cursor--;
                }
                return true;
            case 211: // Delete
                if( cursor < text.length() )
                {
                    text = text.substring( 0, cursor ) + text.substring( cursor + 1 );
                }
                return true;
            case 203: // Left
                func_73791_e( cursor - 1 );
                return true;
            case 205: // Right
                func_73791_e( cursor + 1 );
                return true;
            case 199: // Home
                cursor = 0;
                return true;
            case 207: // End
                cursor = text.length();
                return true;
            default:
                if( typedChar < ' ' || typedChar == 127 || typedChar == '\u00a7' )
                {
                    return false;
                }
                if( text.length() < 32 )
                {
                    text = text.substring( 0, cursor ) + typedChar + text.substring( cursor );
                    cursor++;
                }
                return true;
        }
    }
}
