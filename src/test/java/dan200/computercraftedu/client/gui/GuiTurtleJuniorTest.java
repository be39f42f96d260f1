package dan200.computercraftedu.client.gui;

import static org.junit.Assert.*;
import static org.lwjgl.input.Keyboard.*;

import dan200.computercraftedu.ComputerCraftEdu.Items;
import dan200.computercraftedu.TestSession;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.core.ITurtleJuniorAccess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The turtle screen opened by a right-click, driven by the session's keys and clicks; buttons are
 * clicked at their place in the 323 x 222 screen centred in 854 x 480 (origin 265, 129).
 */
public class GuiTurtleJuniorTest
{
	// What the font drew: the screen and the item renderers draw text through Minecraft's font
	private static final List<String> s_drawn = new ArrayList<String>();
	private static Minecraft mc;
	private static FontRenderer s_font;
	private TileTurtleJunior m_turtle;
	private GuiTurtleJunior m_screen;

	@BeforeClass
	public static void recordFont() throws Exception
	{
		mc = TestSession.minecraft();
		s_font = mc.field_71466_p;
		// The font records every string and then draws as usual, so a test can see what a frame
		// showed.
		setFont( new FontRenderer() {
			@Override
			public int func_78276_b( String text, int x, int y, int colour )
			{
				s_drawn.add( text );
				return super.func_78276_b( text, x, y, colour );
			}
		} );
	}

	@AfterClass
	public static void restoreFont() throws Exception
	{
		// The real font is put back, so later test classes draw with it.
		setFont( s_font );
	}

	@After
	public void close()
	{
		// Every test starts with no screen open.
		if( mc.currentScreen != null )
		{
			mc.field_71439_g.func_71053_j();
		}
	}

	private static void setFont( FontRenderer font ) throws Exception
	{
		Field field = Minecraft.class.getField( "field_71466_p" );
		field.setAccessible( true );
		field.set( mc, font );
	}

	// A new turtle with a disk holding the icons (none: no disk), its screen opened in Design view
	private void open( ItemStack... icons ) throws Exception
	{
		m_turtle = TestSession.placeTurtle();
		if( icons != null )
		{
			TestSession.insertDisk( m_turtle, icons );
		}
		reopen();
	}

	private void reopen() throws Exception
	{
		// s_view is static and outlives the screen. Resetting it to Design makes every opening
		// start in the same view.
		Field view = GuiTurtleJunior.class.getDeclaredField( "s_view" );
		view.setAccessible( true );
		view.set( null, Enum.valueOf( (Class)view.getType(), "Design" ) );
		mc.rightClickBlock( m_turtle.xCoord, 64, 0 );
		m_screen = (GuiTurtleJunior)mc.currentScreen;
		TestSession.tick( 1 );
	}

	// The text drawn in one tick
	private List<String> frame() throws Exception
	{
		s_drawn.clear();
		TestSession.tick( 1 );
		return new ArrayList<String>( s_drawn );
	}

	private void click( int x, int y ) throws Exception
	{
		// The screen origin is centred: (854 - 323) / 2 = 265 and (480 - 222) / 2 = 129.
		mc.clickMouse( 265 + x, 129 + y, 0 );
	}

	// Presses a key, draws, and gives the tooltip's first line (the icon under the selection)
	private String key( char c, int code ) throws Exception
	{
		mc.pressKey( c, code );
		TestSession.tick( 1 );
		// null when no tooltip is shown.
		return (m_screen.hoveringText != null) ? m_screen.hoveringText.get( 0 ) : null;
	}

	private String key( int code ) throws Exception
	{
		return key( (char)0, code );
	}

	private ItemStack disk()
	{
		return m_turtle.func_70301_a( 16 );
	}

	// The name of the icon in a grid slot on the server (the disk) or on the client, "." if none
	private String slot( boolean server, int i )
	{
		// On the client, grid slot i is container slot 53 + i.
		ItemStack s = server ? ItemProgramDisk.getInventory( disk() ).func_70301_a( i ) : m_screen.field_74193_d.func_75139_a( 53 + i ).func_75211_c();
		// An empty slot reads as ".", so with one-letter names a grid string has one character per
		// slot.
		return (s != null) ? s.func_82833_r() : ".";
	}

	// The first slots of the grid, the same on both sides
	private void assertGrid( String expected )
	{
		String server = "", client = "";
		for( int i = 0; i < expected.length(); ++i )
		{
			server += slot( true, i );
			client += slot( false, i );
		}
		assertEquals( expected, server );
		assertEquals( expected, client );
	}

	private static ItemStack v( String name )
	{
		return Items.variable.create( name );
	}

	@Test
	public void keysMoveTheSelectionAndEditTheGridOnBothSides() throws Exception
	{
		// Rows are 14 slots wide: Down from slot 0 reaches D at 14, and End stops at C in slot 13,
		// the last icon of row 0.
		ItemStack[] icons = new ItemStack[ 15 ];
		icons[ 0 ] = v( "A" );
		icons[ 1 ] = v( "B" );
		icons[ 13 ] = v( "C" );
		icons[ 14 ] = v( "D" );
		open( icons );
		assertEquals( "A", key( KEY_RIGHT ) );
		assertEquals( "B", key( KEY_RIGHT ) );
		assertEquals( "A", key( KEY_LEFT ) );
		assertEquals( "C", key( KEY_END ) );
		assertEquals( "A", key( KEY_HOME ) );
		assertEquals( "D", key( KEY_DOWN ) );
		assertEquals( "A", key( KEY_UP ) );

		assertEquals( "B", key( KEY_DELETE ) );
		// Delete shifts the rest of row 0 left, moving C from 13 to 12. D, on the next row, stays
		// at 14.
		assertGrid( "B...........C.D............." );
		assertEquals( "B", key( KEY_SPACE ) );
		assertGrid( ".B...........CD............." );
		assertEquals( "B", key( KEY_RETURN ) );
		// Return splits the row at the selection. B and C move to row 1 (14 and 26), and D moves
		// down to row 2 (28).
		assertGrid( "..............B...........C.D" );
		assertEquals( "B", key( KEY_BACK ) );
		assertGrid( "B...........C.D............." );

		// B's category is Variable: Tab takes the next letter of the alphabet palette
		assertEquals( "C", key( KEY_TAB ) );
		// Only the first 14 slots, row 0, are compared here.
		assertGrid( "C...........C." );
	}

	@Test
	public void withoutDiskTheScreenAsksForOneAndTheTitleFieldSendsValidTitles() throws Exception
	{
		// The cast passes null as the array itself, meaning no disk, rather than as an array
		// holding one null icon.
		open( (ItemStack[])null );
		assertTrue( frame().contains( "<-- Insert Program Disk here" ) );

		TestSession.insertDisk( m_turtle );
		assertFalse( frame().contains( "<-- Insert Program Disk here" ) );
		assertEquals( "Untitled", ItemProgramDisk.getTitle( disk() ) );

		click( 100, 15 ); // into the title field
		key( KEY_HOME );
		key( '1', KEY_1 );
		// A title starting with a digit is not sent to the server; one ending with a digit is.
		assertEquals( "Untitled", ItemProgramDisk.getTitle( disk() ) );
		key( KEY_END );
		key( '1', KEY_1 );
		assertEquals( "Untitled1", ItemProgramDisk.getTitle( disk() ) );
	}

	@Test
	public void syntaxErrorGivesTooltipAndSuggestions() throws Exception
	{
		open( Items.moveForward.create(), Items.number.create( 7 ) );
		click( 30, 11 ); // Run
		TestSession.tick( 2 );
		mc.moveMouse( 265 + 7 + 17 + 8, 129 + 32 + 8 ); // over slot 1
		TestSession.tick( 1 );
		assertEquals( Arrays.asList( EnumChatFormatting.RED + "Expected a Command" ), m_screen.hoveringText );

		// The suggestions are the commands (not numbers): Tab steps through them in palette order
		key( KEY_TAB );
		assertEquals( "Move Forward", slot( true, 1 ) );
		assertEquals( "Move Forward", slot( false, 1 ) );
		key( KEY_TAB );
		assertEquals( "Turn Left", slot( true, 1 ) );
		assertEquals( "Turn Left", slot( false, 1 ) );
	}

	@Test
	public void runClosesTheScreenAndTheProgramButtonsControlIt() throws Exception
	{
		// Rows of 14: X = 42 on row 0, while true do on row 1, Y = 7 on row 2, and end at slot 42
		// on row 3. The loop never ends, so the program is still running for Pause and Step.
		ItemStack[] icons = new ItemStack[ 43 ];
		icons[ 0 ] = v( "X" );
		icons[ 1 ] = Items.assign.create();
		icons[ 2 ] = Items.number.create( 42 );
		icons[ 14 ] = Items.whileItem.create();
		icons[ 15 ] = Items.trueItem.create();
		icons[ 16 ] = Items.doItem.create();
		icons[ 28 ] = v( "Y" );
		icons[ 29 ] = Items.assign.create();
		icons[ 30 ] = Items.number.create( 7 );
		icons[ 42 ] = Items.end.create();
		open( icons );
		ITurtleJuniorAccess turtle = m_turtle.getAccess();
		int direction = turtle.getDirection();
		click( 30, 11 ); // Run
		TestSession.tick( 2 );
		assertNull( mc.currentScreen );
		assertTrue( turtle.getCurrentlyExecutingProgramSlot() >= 0 );

		reopen();
		List<String> drawn = frame();
		assertTrue( drawn.toString(), drawn.contains( "X" ) && drawn.contains( "42" ) );

		click( 30, 11 ); // Pause
		TestSession.tick( 2 );
		assertTrue( turtle.getPaused() );
		int slot = turtle.getCurrentlyExecutingProgramSlot();
		TestSession.tick( 3 );
		// Three paused ticks must leave the slot where it was.
		assertEquals( slot, turtle.getCurrentlyExecutingProgramSlot() );
		click( 66, 11 ); // Step
		TestSession.tick( 2 );
		assertNotEquals( slot, turtle.getCurrentlyExecutingProgramSlot() );
		// Step runs one statement and leaves the program paused.
		assertTrue( turtle.getPaused() );

		// Minimized, the manual moves act only when the screen has seen the program stop
		click( 306, 1 ); // Minimize
		click( 48, 184 + 11 ); // Stop
		click( 106, 184 + 11 ); // Turn Left, in the same tick
		TestSession.tick( 3 );
		assertEquals( -1, turtle.getCurrentlyExecutingProgramSlot() );
		assertEquals( direction, turtle.getDirection() );
		// Clicked again once the stop has been seen, the turn takes effect.
		click( 106, 184 + 11 );
		TestSession.tick( 3 );
		int turned = turtle.getDirection();
		assertNotEquals( direction, turned );
		click( 306, 184 + 1 ); // Minimize again: back to Design, where the same place is the title
		click( 106, 11 );
		TestSession.tick( 3 );
		assertEquals( turned, turtle.getDirection() );
	}

	@Test
	public void changeViewAndAManualProgramHoldsCodeViewWithRevert() throws Exception
	{
		open( Items.moveForward.create() );
		assertTrue( frame().contains( "Code" ) );
		click( 276, 11 ); // Change View
		assertTrue( frame().contains( "Design" ) );

		// In Code view keys go to the terminal, and any typing makes the program manual.
		key( 'x', KEY_X ); // typed into the terminal: the program becomes manual
		TestSession.tick( 2 );
		assertTrue( ItemProgramDisk.hasManualProgram( disk() ) );
		assertTrue( frame().contains( "Revert" ) );

		key( KEY_ESCAPE );
		reopen(); // in Design view, but the manual program turns it to Code
		assertTrue( frame().contains( "Revert" ) );
		click( 276, 11 ); // Revert
		TestSession.tick( 2 );
		assertFalse( ItemProgramDisk.hasManualProgram( disk() ) );
		assertTrue( frame().contains( "Design" ) );
	}

	@Test
	public void numberAndVariableIconsDrawTheirValue() throws Exception
	{
		// Cleared so only these two renders are counted.
		s_drawn.clear();
		RenderItem renderItem = new RenderItem();
		renderItem.func_82406_b( mc.field_71466_p, mc.func_110434_K(), Items.number.create( 42 ), 0, 0 );
		renderItem.func_82406_b( mc.field_71466_p, mc.func_110434_K(), v( "Q" ), 0, 0 );
		// Each icon draws only its value, in the order drawn.
		assertEquals( "[42, Q]", s_drawn.toString() );
	}
}
