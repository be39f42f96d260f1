// Stand-in for the game (Minecraft 1.6.4): a screen over a container: finds the slot under the mouse, clicks it through the session, shows its tooltip; Escape closes.
package net.minecraft.client.gui.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

/**
 * A screen over a container that finds the slot under the mouse, sends clicks through the
 * session's windowClick, and closes the container when the screen closes.
 */
public abstract class GuiContainer extends GuiScreen
{
    public Container field_74193_d;
    protected int field_74194_b = 176;
    protected int field_74195_c = 166;

    // The lines of the last tooltip drawn (drawing itself does nothing), for whoever checks it
    public List<String> hoveringText;

    public GuiContainer( Container container )
    {
        field_74193_d = container;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        field_73882_e.field_71439_g.openContainer = field_74193_d;
    }

    @Override
    public void func_73863_a( int mouseX, int mouseY, float partialTicks )
    {
        hoveringText = null;
        func_73873_v_();
        func_74185_a( partialTicks, mouseX, mouseY );
        func_74189_g( mouseX, mouseY );
        Slot slot = getSlotAt( mouseX, mouseY );
        if( slot != null && slot.func_75216_d() && field_73882_e.field_71439_g.field_71071_by.func_70445_o() == null )
        {
            func_74184_a( slot.func_75211_c(), mouseX, mouseY );
        }
    }

    protected abstract void func_74185_a( float partialTicks, int mouseX, int mouseY );

    protected void func_74189_g( int mouseX, int mouseY )
    {
    }

    protected void func_74184_a( ItemStack stack, int mouseX, int mouseY )
    {
        List<String> lines = new ArrayList<String>();
        // The tooltip holds only the display name here, where Minecraft lists all of the stack's
        // tooltip lines.
        lines.add( stack.func_82833_r() );
        drawHoveringText( lines, mouseX, mouseY, field_73886_k );
    }

    protected void drawHoveringText( List lines, int x, int y, FontRenderer font )
    {
        hoveringText = new ArrayList<String>( lines );
    }

    // Left and right buttons pick and place (with shift: shift-click), the middle button clones;
    // a click outside the screen drops what the mouse holds
    @Override
    protected void func_73864_a( int mouseX, int mouseY, int button )
    {
        super.func_73864_a( mouseX, mouseY, button );
        int left = (field_73880_f - field_74194_b) / 2;
        int top = (field_73881_g - field_74195_c) / 2;
        Slot slot = getSlotAt( mouseX, mouseY );
        boolean outside = mouseX < left || mouseY < top || mouseX >= left + field_74194_b || mouseY >= top + field_74195_c;
        if( slot != null || outside )
        {
            boolean shift = Keyboard.isCreated() && (Keyboard.isKeyDown( Keyboard.KEY_LSHIFT ) || Keyboard.isKeyDown( Keyboard.KEY_RSHIFT ));
            func_74191_a( slot, (slot != null) ? slot.field_75222_d : -999, button, (button == 2) ? 3 : (shift ? 1 : 0) );
        }
    }

    protected void func_74191_a( Slot slot, int slotNum, int button, int clickType )
    {
        field_73882_e.windowClick( field_74193_d.windowId, slotNum, button, clickType );
    }

    @Override
    protected void func_73869_a( char typedChar, int keyCode )
    {
        // Only Escape closes here, while Minecraft's container screen also closes on the inventory
        // key.
        if( keyCode == Keyboard.KEY_ESCAPE )
        {
            field_73882_e.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void onGuiClosed()
    {
        field_74193_d.func_75134_a( field_73882_e.field_71439_g );
    }

    private Slot getSlotAt( int mouseX, int mouseY )
    {
        int x = mouseX - (field_73880_f - field_74194_b) / 2;
        int y = mouseY - (field_73881_g - field_74195_c) / 2;
        for( Slot slot : field_74193_d.field_75151_b )
        {
            if( x >= slot.field_75223_e - 1 && x < slot.field_75223_e + 17 && y >= slot.field_75221_f - 1 && y < slot.field_75221_f + 17 )
            {
                return slot;
            }
        }
        return null;
    }
}
