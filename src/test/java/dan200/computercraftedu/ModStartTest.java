/*
 * Tests of start-up and of the network and item entry points, all run against the shared
 * TestSession. One test checks what the mod registered with the game and language registries, the
 * GUI handler and the item renderers. One sends a type-1 packet with its payload one byte short
 * and one byte long. One takes the turtle remote from unbound, through binding, to opening the
 * turtle at a distance.
 */
package dan200.computercraftedu;

import static org.junit.Assert.*;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;

import dan200.computercraftedu.ComputerCraftEdu.Items;
import dan200.computercraftedu.client.gui.GuiTurtleJunior;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.network.CCEduPacket;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.ContainerTurtleJunior;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.Test;

public class ModStartTest
{
	// What pre-init and init registered, as the loader ran them
	@Test
	public void loaderRegistersTheModsParts() throws Exception
	{
		// Starting the session loads the mod first, so the registries below are already filled.
		Minecraft mc = TestSession.minecraft();
		assertSame( ComputerCraftEdu.Blocks.turtleJunior, GameRegistry.findBlock( "CC-TurtleJunior" ) );
		assertEquals( "Beginner's Turtle", LanguageRegistry.instance().getName( ComputerCraftEdu.Blocks.turtleJunior ) );
		for( Field field : Items.class.getFields() )
		{
			Item item = (Item)field.get( null );
			// Each public field of Items must hold an Item. The string func_77658_a returns,
			// without its first five characters, must find that same item, and the field name
			// labels any failure.
			assertSame( field.getName(), item, GameRegistry.findItem( item.func_77658_a().substring( 5 ) ) );
			assertNotNull( field.getName(), LanguageRegistry.instance().getName( item ) );
		}
		assertSame( Items.moveForward, GameRegistry.findItem( "moveForward" ) );
		assertEquals( "Move Forward", LanguageRegistry.instance().getName( Items.moveForward ) );
		assertSame( TileTurtleJunior.class, TileEntity.nameToClassMap.get( "turtlejunior" ) );

		int x = TestSession.placeTurtle().xCoord;
		IGuiHandler gui = NetworkRegistry.instance().getGuiHandler( ComputerCraftEdu.instance );
		// GUI id 104 at the placed turtle must give the container on the server and the screen on
		// the client.
		assertTrue( gui.getServerGuiElement( 104, mc.serverPlayer, mc.serverWorld, x, 64, 0 ) instanceof ContainerTurtleJunior );
		assertTrue( gui.getClientGuiElement( 104, mc.field_71439_g, mc.field_71441_e, x, 64, 0 ) instanceof GuiTurtleJunior );

		assertNotNull( MinecraftForgeClient.getItemRenderer( Items.number.create( 7 ), ItemRenderType.INVENTORY ) );
		assertNotNull( MinecraftForgeClient.getItemRenderer( Items.variable.create( "X" ), ItemRenderType.INVENTORY ) );
	}

	// Packets 1-3 from the screen are in GuiTurtleJuniorTest; a payload cut short, or with
	// bytes left over, is ignored
	@Test
	public void malformedPayloadChangesNothing() throws Exception
	{
		TileTurtleJunior turtle = TestSession.placeTurtle();
		ItemStack disk = TestSession.insertDisk( turtle );
		CCEduPacket packet = new CCEduPacket();
		packet.packetType = 1;
		packet.dataInt = new int[] { turtle.xCoord, 64, 0 };
		packet.dataString = new String[] { "Bad" };
		byte[] data = packet.toPacket().field_73629_c;
		// data.length - 1 cuts the payload short, so a read runs out. data.length + 1 adds a zero
		// byte, which CCEduPacket.parse rejects as too long.
		for( int length : new int[] { data.length - 1, data.length + 1 } )
		{
			PacketDispatcher.sendPacketToServer( new Packet250CustomPayload( ComputerCraftEdu.CHANNEL, Arrays.copyOf( data, length ) ) );
		}
		// A title still "Untitled" shows that neither payload gave the disk the string "Bad".
		assertEquals( "Untitled", ItemProgramDisk.getTitle( disk ) );
	}

	// Unbound the remote does nothing; used on a turtle it binds, then in the air it opens
	// that turtle from beyond the usual reach and turns its computer on
	@Test
	public void remoteBindsAndOpensTheTurtleFromAfar() throws Exception
	{
		Minecraft mc = TestSession.minecraft();
		TileTurtleJunior turtle = TestSession.placeTurtle();
		mc.serverPlayer.field_71071_by.func_70299_a( mc.serverPlayer.field_71071_by.currentItem, Items.turtleRemote.create() );
		// Shown by the open container staying the player's own and by no screen appearing.
		mc.useItem();
		assertSame( mc.serverPlayer.inventoryContainer, mc.serverPlayer.openContainer );
		assertNull( mc.currentScreen );

		assertTrue( mc.useItemOnBlock( turtle.xCoord, 64, 0 ) );
		List<String> chat = mc.serverPlayer.chatMessages;
		assertEquals( "Remote bound to Beginner's Turtle", chat.get( chat.size() - 1 ) );
		assertSame( mc.serverPlayer.inventoryContainer, mc.serverPlayer.openContainer );

		// At z 20 the player is 20 blocks from the turtle at z 0.
		mc.serverPlayer.posZ = 20;
		mc.useItem();
		assertTrue( mc.serverPlayer.openContainer instanceof ContainerTurtleJunior );
		assertTrue( mc.currentScreen instanceof GuiTurtleJunior );
		// A tick passes before the computer's state is checked.
		TestSession.tick( 1 );
		assertTrue( turtle.createServerComputer().isOn() );
	}
}
