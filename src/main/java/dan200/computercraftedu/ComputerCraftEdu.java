/*
 * Holds the mod's shared state: the block and item references, the instance and side proxy that
 * the loader injects, and the handler for client packets. The loader's pre-init and init events
 * pass straight to whichever proxy was injected, so both static fields must be set before either
 * event arrives. The Blocks and Items fields have no initializer and stay null until assigned; the
 * example reads turtleJunior and programDisk only after loading the mod. handlePacket either edits
 * the program disk held in a turtle's slot 16 or hands a grid edit to the sender's open
 * ContainerTurtleJunior.
 */
package dan200.computercraftedu;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.Player;

import dan200.computercraftedu.shared.items.ItemComment;
import dan200.computercraftedu.shared.items.ItemNumber;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.items.ItemTurtleRemote;
import dan200.computercraftedu.shared.items.ItemVariable;
import dan200.computercraftedu.shared.network.CCEduPacket;
import dan200.computercraftedu.shared.network.PacketHandler;
import dan200.computercraftedu.shared.proxy.ICCEduProxy;
import dan200.computercraftedu.shared.turtle.blocks.BlockTurtleJunior;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.ContainerTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.CustomGuiInteraction;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

/**
 * The mod: the loader builds it, injects the instance and the side proxy, and calls pre-init and
 * init, which hand on to the proxy.
 */
@Mod( modid = "CCEdu", name = "Beginner's Turtle", version = "1.0" )
@NetworkMod( clientSideRequired = true, serverSideRequired = false, channels = { ComputerCraftEdu.CHANNEL }, packetHandler = PacketHandler.class )
public class ComputerCraftEdu
{
	// A compile-time constant, because the NetworkMod annotation above uses it as an element
	// value.
	public static final String CHANNEL = "CCEdu";

	// IDs
	public static int beginnersTurtleBlockID = 1230;
	public static int turtleRemoteItemID = 3885;

	public static class Blocks
	{
		public static BlockTurtleJunior turtleJunior;
	}

	public static class Items
	{
		public static ItemTurtleRemote turtleRemote;
		public static ItemProgramDisk programDisk;
		public static ItemComment comment;
		public static ItemVariable variable;
		public static ItemNumber number;
		public static ItemProgrammingIcon
			moveForward, moveBack, turnLeft, turnRight, moveUp, moveDown, dig, digUp, digDown,
			place, placeUp, placeDown, ifItem, then, end, whileItem, doItem, and, or, elseItem,
			elseIf, not, detect, detectUp, detectDown, trueItem, falseItem, random, select, drop,
			suck, attack, attackUp, attackDown, equipLeft, queryRedstone, setRedstone, equipRight,
			equalTo, notEqualTo, greaterThan, lessThan, greaterThanOrEqualTo, lessThanOrEqualTo,
			assign, dropUp, dropDown, suckUp, suckDown, plus, minus, times, dividedBy,
			getItemCount, forItem, to, compare, compareUp, compareDown;
	}

	public static CreativeTabs creativeTab;

	// Filled in by the loader for the mod id "CCEdu"; openTurtleJuniorGUI passes it to openGui, so
	// it must be set before any turtle screen opens.
	@Mod.Instance( "CCEdu" )
	public static ComputerCraftEdu instance;

	// The loader picks the class by side; the server proxy answers false to isClient and gives no
	// turtle screen.
	@SidedProxy( clientSide = "dan200.computercraftedu.client.proxy.CCEduProxyClient", serverSide = "dan200.computercraftedu.server.proxy.CCEduProxyServer" )
	public static ICCEduProxy proxy;

	@Mod.EventHandler
	public void preInit( FMLPreInitializationEvent event )
	{
		proxy.preInit();
	}

	@Mod.EventHandler
	public void init( FMLInitializationEvent event )
	{
		proxy.init();
	}

	public static void openTurtleJuniorGUI( EntityPlayer player, TileTurtleJunior turtle )
	{
		// The screen ID 104 goes with the turtle tile's own coordinates, which ties the screen to
		// that block.
		player.openGui( instance, 104, turtle.field_70331_k, turtle.xCoord, turtle.yCoord, turtle.zCoord );
	}

	/**
	 * Packets from a client's turtle screen: 1 sets the title of the disk in the turtle at
	 * dataInt, 2 applies a grid edit, 3 sets a grid slot. A bad packet throws, and PacketHandler
	 * ignores it.
	 */
	public static void handlePacket( CCEduPacket packet, Player player )
	{
		// The cast assumes the network player is an EntityPlayer; any other type throws, and the
		// Javadoc above says PacketHandler ignores packets that throw.
		EntityPlayer entityPlayer = (EntityPlayer)player;
		// An unknown packet type matches no case and changes nothing.
		switch( packet.packetType )
		{
			case 1:
			{
				// dataInt[0..2] are read as block coordinates in the sender's world; fewer than
				// three ints throws an index exception.
				TileEntity tile = entityPlayer.worldObj.func_72796_p( packet.dataInt[0], packet.dataInt[1], packet.dataInt[2] );
				// instanceof is also false for a null tile, so a packet naming an empty position
				// or another block does nothing.
				if( tile instanceof TileTurtleJunior )
				{
					TileTurtleJunior turtle = (TileTurtleJunior)tile;
					// Slot 16 is where the disk sits; the example reads the disk from the same
					// slot.
					ItemStack disk = turtle.func_70301_a( 16 );
					// An empty slot, or an item that is not a program disk, leaves the turtle
					// untouched.
					if( disk != null && disk.func_77973_b() instanceof ItemProgramDisk )
					{
						ItemProgramDisk.setTitle( disk, packet.dataString[0] );
						// Runs only after a title was really set, so the turtle hears of a change
						// only when there was one.
						turtle.onInventoryDefinitelyChanged();
					}
				}
				break;
			}
			case 2:
			{
				// Checking the open container means a late packet sent after the screen closed is
				// dropped.
				if( entityPlayer.openContainer instanceof ContainerTurtleJunior )
				{
					ContainerTurtleJunior container = (ContainerTurtleJunior)entityPlayer.openContainer;
					// dataInt[1] is an ordinal of CustomGuiInteraction; a value past its last
					// constant throws an index exception, and dataInt[0] is passed on unchecked.
					container.customGuiInteraction( packet.dataInt[0], CustomGuiInteraction.values()[ packet.dataInt[1] ] );
				}
				break;
			}
			case 3:
			{
				if( entityPlayer.openContainer instanceof ContainerTurtleJunior )
				{
					ContainerTurtleJunior container = (ContainerTurtleJunior)entityPlayer.openContainer;
					// The stack is rebuilt from the packet's NBT before it reaches the slot named
					// by dataInt[0].
					container.setStackInProgrammingSlot( packet.dataInt[0], ItemStack.func_77949_a( packet.dataNBT ) );
				}
				break;
			}
		}
	}
}
