// Stand-in for the game (Minecraft 1.6.4): a screen; the session gives it keys and clicks.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * A screen base whose handlers do nothing: unlike Minecraft's GuiScreen, Escape does not close it
 * and clicks reach no buttons.
 */
public class GuiScreen extends Gui
{
    protected Minecraft field_73882_e;
    protected FontRenderer field_73886_k;
    public int field_73880_f;
    public int field_73881_g;

    public void setWorldAndResolution( Minecraft mc, int width, int height )
    {
        field_73882_e = mc;
        field_73886_k = mc.field_71466_p;
        field_73880_f = width;
        field_73881_g = height;
        func_73866_w_();
    }

    public void func_73866_w_()
    {
    }

    public void func_73876_c()
    {
    }

    public void func_73863_a( int mouseX, int mouseY, float partialTicks )
    {
    }

    public void func_73873_v_()
    {
    }

    public void func_73867_d()
    {
    }

    protected void func_73869_a( char typedChar, int keyCode )
    {
    }

    protected void func_73864_a( int mouseX, int mouseY, int button )
    {
    }

    protected void func_73875_a( GuiButton button )
    {
    }

    public void onGuiClosed()
    {
    }

    public void pressKey( char typedChar, int keyCode )
    {
        func_73869_a( typedChar, keyCode );
    }

    public void clickMouse( int mouseX, int mouseY, int button )
    {
        func_73864_a( mouseX, mouseY, button );
    }
}
