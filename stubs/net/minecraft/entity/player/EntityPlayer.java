// Stand-in for the game (Minecraft 1.6.4): a player on one side of the integrated session; a server player forwards its open container's changes to its client peer.
package net.minecraft.entity.player;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.Player;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * A player whose chat messages and dropped stacks are only added to lists, where Minecraft spawns
 * an item entity for a drop.
 */
public class EntityPlayer implements Player, ICrafting
{
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final List<String> chatMessages = new ArrayList<String>();
    public World worldObj;
    public double posX;
    public double posY;
    public double posZ;
    public Container inventoryContainer;
    public Container openContainer;
    public EntityPlayer peer;
    private int lastWindowId = 0;

    public EntityPlayer( World world )
    {
        worldObj = world;
        // Unlike Minecraft's ContainerPlayer, this has only the 36 inventory slots, with slot
        // number equal to inventory index and no crafting or armour slots.
        inventoryContainer = new Container()
        {
            {
                for( int i = 0; i < 36; i++ )
                {
                    func_75146_a( new Slot( field_71071_by, i, 8 + (i % 9) * 18, 84 + (i / 9) * 18 ) );
                }
            }
        };
        openContainer = inventoryContainer;
    }

    public void func_71035_c( String message )
    {
        chatMessages.add( message );
    }

    public void func_71021_b( ItemStack stack )
    {
        worldObj.droppedItems.add( stack );
    }

    public void openGui( Object mod, int modGuiId, World world, int x, int y, int z )
    {
        NetworkRegistry.instance().openGui( this, mod, modGuiId, world, x, y, z );
    }

    public int nextWindowId()
    {
        lastWindowId = lastWindowId % 100 + 1;
        return lastWindowId;
    }

    // Closes the screen or container on this side and on the peer's
    public void func_71053_j()
    {
        if( worldObj.field_72995_K )
        {
            closeScreen();
            if( peer != null )
            {
                FMLCommonHandler.instance().runOn( Side.SERVER, peer::closeContainer );
            }
        }
        else
        {
            closeContainer();
            if( peer != null )
            {
                FMLCommonHandler.instance().runOn( Side.CLIENT, peer::closeScreen );
            }
        }
    }

    public void closeContainer()
    {
        openContainer.func_75134_a( this );
        openContainer = inventoryContainer;
    }

    private void closeScreen()
    {
        field_71071_by.func_70437_b( null );
        Minecraft mc = Minecraft.func_71410_x();
        if( mc != null && mc.field_71439_g == this )
        {
            mc.displayGuiScreen( null );
        }
        openContainer = inventoryContainer;
    }

    // ICrafting: what a server player's open container sends reaches the same container on the client

    public void func_71112_a( Container container, int id, int value )
    {
        Container client = peerContainer( container );
        if( client != null )
        {
            FMLCommonHandler.instance().runOn( Side.CLIENT, () -> client.func_75137_b( id, value ) );
        }
    }

    public void sendSlotContents( Container container, int slot, ItemStack stack )
    {
        Container client = peerContainer( container );
        if( client != null )
        {
            FMLCommonHandler.instance().runOn( Side.CLIENT, () -> client.putStackInSlot( slot, (stack != null) ? stack.func_77946_l() : null ) );
        }
    }

    private Container peerContainer( Container container )
    {
        if( !worldObj.field_72995_K && peer != null && peer.openContainer.windowId == container.windowId )
        {
            return peer.openContainer;
        }
        return null;
    }
}
