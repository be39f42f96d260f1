// Stand-in for the game (Minecraft 1.6.4): one in-process integrated session: a server world and player, a client world and player, the client's screen and LWJGL display.
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraft.block.Block;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class Minecraft
{
    private static Minecraft s_instance;

    public final FontRenderer field_71466_p = new FontRenderer();
    /**
     * Fixed at 854 by 480 here; in the game the display size follows the window and changes when
     * it is resized.
     */
    public final int field_71443_c = 854;
    public final int field_71440_d = 480;
    public World serverWorld;
    public World field_71441_e;
    public EntityPlayer serverPlayer;
    public EntityPlayer field_71439_g;
    public GuiScreen currentScreen;
    public int mouseX;
    public int mouseY;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft func_71410_x()
    {
        return s_instance;
    }

    public TextureManager func_110434_K()
    {
        return textureManager;
    }

    // Starts the session: the display, both worlds (one save folder) and both players, then loads the worlds
    public static Minecraft start( File saveDir )
    {
        try
        {
            Display.setDisplayMode( new DisplayMode( 854, 480 ) );
            Display.create();
        }
        catch( LWJGLException e )
        {
            throw new RuntimeException( e );
        }
        Minecraft mc = new Minecraft();
        mc.serverWorld = new World( saveDir, false );
        mc.field_71441_e = new World( saveDir, true );
        mc.serverPlayer = new EntityPlayer( mc.serverWorld );
        mc.field_71439_g = new EntityPlayer( mc.field_71441_e );
        mc.serverPlayer.peer = mc.field_71439_g;
        mc.field_71439_g.peer = mc.serverPlayer;
        s_instance = mc;
        onServer( () -> {
            mc.serverPlayer.inventoryContainer.func_75132_a( mc.serverPlayer );
            MinecraftForge.EVENT_BUS.post( new WorldEvent.Load( mc.serverWorld ) );
        } );
        MinecraftForge.EVENT_BUS.post( new WorldEvent.Load( mc.field_71441_e ) );
        return mc;
    }

    public void save()
    {
        onServer( () -> MinecraftForge.EVENT_BUS.post( new WorldEvent.Save( serverWorld ) ) );
    }

    // Closes the screen, unloads both worlds and destroys the display
    public void stop()
    {
        if( currentScreen != null )
        {
            field_71439_g.func_71053_j();
        }
        onServer( () -> MinecraftForge.EVENT_BUS.post( new WorldEvent.Unload( serverWorld ) ) );
        MinecraftForge.EVENT_BUS.post( new WorldEvent.Unload( field_71441_e ) );
        Display.destroy();
        s_instance = null;
    }

    // Server: world tick, then the player's open container sends its changes.
    // Client: world tick, then the screen updates and is drawn.
    public void runTick()
    {
        onServer( () -> {
            serverWorld.tick();
            serverPlayer.openContainer.func_75142_b();
        } );
        field_71441_e.tick();
        if( currentScreen != null )
        {
            currentScreen.func_73876_c();
        }
        if( currentScreen != null )
        {
            currentScreen.func_73863_a( mouseX, mouseY, 0.0f );
        }
    }

    // The block goes into both worlds
    public void placeBlock( int x, int y, int z, Block block, int metadata )
    {
        onServer( () -> serverWorld.setBlock( x, y, z, block, metadata ) );
        field_71441_e.setBlock( x, y, z, block, metadata );
    }

    // The player right-clicks the block (on its top face) on the server
    public boolean rightClickBlock( int x, int y, int z )
    {
        boolean[] result = new boolean[ 1 ];
        onServer( () -> {
            Block block = serverWorld.getBlock( x, y, z );
            result[0] = block != null && block.onBlockActivated( serverWorld, x, y, z, serverPlayer, 1 );
        } );
        return result[0];
    }

    // The player uses the held item on the top face of the block, on the server and then on the client
    public boolean useItemOnBlock( int x, int y, int z )
    {
        boolean[] result = new boolean[ 1 ];
        onServer( () -> result[0] = useItemOnBlock( serverPlayer, x, y, z ) );
        useItemOnBlock( field_71439_g, x, y, z );
        return result[0];
    }

    private static boolean useItemOnBlock( EntityPlayer player, int x, int y, int z )
    {
        ItemStack stack = player.field_71071_by.getCurrentItem();
        boolean used = stack != null && stack.func_77973_b().func_77648_a( stack, player, player.worldObj, x, y, z, 1, 0.5f, 1.0f, 0.5f );
        if( stack != null && stack.field_77994_a <= 0 )
        {
            player.field_71071_by.func_70299_a( player.field_71071_by.currentItem, null );
        }
        return used;
    }

    // The player uses the held item in the air, on the server and then on the client
    public void useItem()
    {
        onServer( () -> useItem( serverPlayer ) );
        useItem( field_71439_g );
    }

    private static void useItem( EntityPlayer player )
    {
        ItemStack stack = player.field_71071_by.getCurrentItem();
        if( stack != null )
        {
            ItemStack result = stack.func_77973_b().func_77659_a( stack, player.worldObj, player );
            player.field_71071_by.func_70299_a( player.field_71071_by.currentItem, (result != null && result.field_77994_a > 0) ? result : null );
        }
    }

    public void displayGuiScreen( GuiScreen screen )
    {
        GuiScreen old = currentScreen;
        currentScreen = null;
        if( old != null )
        {
            old.onGuiClosed();
        }
        currentScreen = screen;
        if( screen != null )
        {
            screen.setWorldAndResolution( this, field_71443_c, field_71440_d );
        }
    }

    public void pressKey( char typedChar, int keyCode )
    {
        if( currentScreen != null )
        {
            currentScreen.pressKey( typedChar, keyCode );
        }
    }

    // Moves the mouse (screen coordinates, y down) and lets the screen see it
    public void moveMouse( int x, int y )
    {
        mouseX = x;
        mouseY = y;
        Mouse.setCursorPosition( x, field_71440_d - 1 - y );
        if( currentScreen != null )
        {
            currentScreen.func_73867_d();
        }
    }

    public void clickMouse( int x, int y, int button )
    {
        moveMouse( x, y );
        if( currentScreen != null )
        {
            currentScreen.clickMouse( x, y, button );
        }
    }

    // A click in the client's open container: runs there, then for the server player in the
    // server's container, which then sends its changes; the mouse's stack follows the server's
    public void windowClick( int windowId, int slotNum, int button, int clickType )
    {
        if( field_71439_g.openContainer.windowId != windowId )
        {
            return;
        }
        field_71439_g.openContainer.func_75144_a( slotNum, button, clickType, field_71439_g );
        // Here the server handles the click at once, inside this call. In the game the client
        // sends a packet and the server acts on it later, so the two containers can differ for a
        // while.
        onServer( () -> {
            Container container = serverPlayer.openContainer;
            if( container.windowId == windowId )
            {
                container.func_75144_a( slotNum, button, clickType, serverPlayer );
                container.func_75142_b();
            }
        } );
        ItemStack held = serverPlayer.field_71071_by.func_70445_o();
        field_71439_g.field_71071_by.func_70437_b( (held != null) ? held.func_77946_l() : null );
    }

    private static void onServer( Runnable work )
    {
        FMLCommonHandler.instance().runOn( Side.SERVER, work );
    }
}
