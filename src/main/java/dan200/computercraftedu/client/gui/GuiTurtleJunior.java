/*
 * Draws and drives the programming window of a junior turtle, where a program disk's icons are
 * laid out in a grid of programming slots and edited in one of three views. Toolbar clicks queue
 * "edu_" events on the turtle's computer, while title edits, keyboard edits and icon cycling are
 * applied to the container at once and then sent to the server as CCEduPacket types 1, 2 and 3.
 * Program state, syntax errors, the error message and variable values are not stored here; each is
 * read again from the container or the computer's user data whenever it is needed. Every
 * background draw first calls updateSlotPositions, which hides or shows slots by view, toolbox tab
 * and scroll offset. It then rebuilds the hover errors and suggestions that the tooltip and
 * keyboard handlers read later.
 */
package dan200.computercraftedu.client.gui;

import cpw.mods.fml.common.ObfuscationReflectionHelper;
import cpw.mods.fml.common.network.PacketDispatcher;

import dan200.computercraft.client.gui.GuiTurtle;
import dan200.computercraft.client.gui.widgets.WidgetTerminal;
import dan200.computercraft.shared.computer.core.ClientComputer;
import dan200.computercraft.shared.util.InventoryUtil;
import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.client.gui.widgets.WidgetScrollbar;
import dan200.computercraftedu.client.gui.widgets.WidgetTabColumn;
import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.codegen.Range;
import dan200.computercraftedu.shared.codegen.SyntaxError;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.network.CCEduPacket;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.AlphabetInventory;
import dan200.computercraftedu.shared.turtle.inventory.ContainerTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.CustomGuiInteraction;
import dan200.computercraftedu.shared.turtle.inventory.NumbersInventory;
import dan200.computercraftedu.shared.turtle.inventory.ProgrammingInventory;
import dan200.computercraftedu.shared.turtle.inventory.SyntaxInventory;
import dan200.computercraftedu.shared.turtle.inventory.ToolboxInventory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Uses the m_computer, m_container and m_turtle members of GuiTurtle. m_container is always cast
 * to ContainerTurtleJunior, which the constructor supplies.
 */
public class GuiTurtleJunior extends GuiTurtle {
	
	/**
	 * In Minimized the window is drawn MINIMIZE_Y_OFFSET pixels lower, and every slot except the
	 * disk slot is hidden.
	 */
	private static enum View {
		Code,
		Design,
		Minimized
	};
	
	/**
	 * Never stored; getProgramState derives it from the container on each call.
	 */
	private static enum State {
		Stopped,
		Running,
		Paused,
		Error
	};
	
	/**
	 * Ordinals must match the tab indices of m_toolboxSelectTabColumn, because getToolboxTab turns
	 * a tab index into a Tab by ordinal. The four icons given to the column in func_73866_w_ are
	 * in this same order.
	 */
	private static enum Tab {
		Toolbox,
		Syntax,
		Numbers,
		Variables
	};
	
	
	private static final ResourceLocation backgroundDesign = new ResourceLocation("computercraftedu", "textures/gui/juniorturtle_design.png");
	private static final ResourceLocation backgroundDesign2 = new ResourceLocation("computercraftedu", "textures/gui/juniorturtle_design_pt2.png");
	private static final ResourceLocation backgroundCode = new ResourceLocation("computercraftedu", "textures/gui/juniorturtle_code.png");
	private static final ResourceLocation backgroundCode2 = new ResourceLocation("computercraftedu", "textures/gui/juniorturtle_code_pt2.png");
	private static final ResourceLocation backgroundMinimized = new ResourceLocation("computercraftedu", "textures/gui/juniorturtle_minimized.png");
	private static final ResourceLocation backgroundMinimized2 = new ResourceLocation("computercraftedu", "textures/gui/juniorturtle_minimized_pt2.png");

	/**
	 * Static, so the chosen view outlives this screen and every later screen opens with it.
	 * s_previousView is where the minimize and change-view buttons return to when leaving
	 * Minimized.
	 */
	private static View s_view = View.Design;
	private static View s_previousView = View.Design;
	
	/**
	 * These buttons live only in m_buttons and are hit-tested by hand in func_73864_a. Several of
	 * them share the same rectangle.
	 */
	private static final int BUTTON_RUN_PROGRAM = 1000;
	private static final int BUTTON_CHANGE_VIEW = 1001;
	private static final int BUTTON_PAUSE_PROGRAM = 1002;
	private static final int BUTTON_STOP_PROGRAM = 1003;
	private static final int BUTTON_STEP_PROGRAM = 1004;
	private static final int BUTTON_MINIMIZE = 1005;
	private static final int BUTTON_ABORT_PROGRAM = 1006;
	private static final int BUTTON_DEBUG_PROGRAM = 1007;
	private static final int BUTTON_RESUME_PROGRAM = 1008;
	private static final int BUTTON_RESTORE_STATE = 1009;
	private static final int BUTTON_FORWARD = 1010;
	private static final int BUTTON_BACK = 1011;
	private static final int BUTTON_TURN_LEFT = 1012;
	private static final int BUTTON_TURN_RIGHT = 1013;
	private static final int BUTTON_UP = 1014;
	private static final int BUTTON_DOWN = 1015;
	
	/**
	 * The disk slot comes first in the container. The programming slots follow it, then the
	 * toolbox, syntax, numbers and alphabet slots, as updateSlotPositions lays out.
	 */
	public static final int INVENTORY_DISK_SLOT = ContainerTurtleJunior.FIRST_SLOT;
	
	/**
	 * The minimized window is 222 - 184 = 38 pixels tall, so this shift moves it and its disk slot
	 * to the bottom of the full-size area.
	 */
	private static final int MINIMIZE_Y_OFFSET = 184;
	
	
	private List<GuiButton> m_buttons;
	private GuiTextField m_titleField;
	private WidgetTerminal m_terminalGui;
	
	private Map<Tab, WidgetScrollbar> m_toolboxScrollbars;
	private WidgetScrollbar m_programmingAreaScrollbar;
	private WidgetScrollbar m_variableDisplayScrollbar;
	private WidgetTabColumn m_toolboxSelectTabColumn;
	
	/**
	 * -1 means idle. The Run button sets it to 10, and func_73876_c counts it down once per tick
	 * while waiting for the program to start.
	 */
	private int m_closeCountdown;
	/**
	 * An index into the programming area (0 up to ProgrammingInventory.SIZE - 1), not a container
	 * slot number; -1 means nothing is selected.
	 */
	private int m_mouseOverSlot;
	/**
	 * True when the selection was last set by keyboard through setMouseOverSlot. func_73863_a then
	 * fakes the mouse position over that slot, and any real mouse movement clears it.
	 */
	private boolean m_mouseOverSlotMoved;
	/**
	 * Both are rebuilt on every background draw: null, or the error texts for the hovered slot and
	 * the toolbox stacks that fit it.
	 */
	private List<String> m_mouseOverErrors;
	private List<ItemStack> m_mouseOverSuggestions;

	public GuiTurtleJunior( World world, InventoryPlayer inventoryPlayer, TileTurtleJunior turtle ) {
		super( world, turtle, new ContainerTurtleJunior( inventoryPlayer, turtle.getAccess() ) );
		
		this.m_buttons = new ArrayList<GuiButton>();
		this.m_titleField = null;
		this.m_terminalGui = null;
		
		this.m_toolboxScrollbars = new EnumMap<Tab, WidgetScrollbar>( Tab.class );
		this.m_programmingAreaScrollbar = null;
		this.m_variableDisplayScrollbar = null;
		this.m_toolboxSelectTabColumn = null;
		
		this.m_closeCountdown = -1;
		this.m_mouseOverSlot = -1;
		this.m_mouseOverSlotMoved = false;
		this.m_mouseOverErrors = null;
		this.m_mouseOverSuggestions = null;
		
		// Sets the 323 by 222 size that every centring sum below subtracts from the screen size
		// and halves.
		field_74194_b = 323;
		field_74195_c = 222;
	}
	
	@Override
	public void func_73866_w_(){
		super.func_73866_w_();
		
		// Window origin, centred; for example a width of 427 gives x = (427 - 323) / 2 = 52.
		int x = (this.field_73880_f - this.field_74194_b) / 2;
		int y = (this.field_73881_g - this.field_74195_c) / 2;
		
		this.m_buttons.clear();
		// Button rectangles are relative to the window origin, because func_73864_a subtracts the
		// origin before hit-testing. Run, Pause, Resume and Abort share the rectangle at 29,10,
		// and a click fires all of them; each case checks the program state, so at most one of
		// them acts.
		this.m_buttons.add( new GuiButton( BUTTON_RUN_PROGRAM, 29, 10, 18, 18, "Run Program" ) );
		this.m_buttons.add( new GuiButton( BUTTON_DEBUG_PROGRAM, 47, 10, 18, 18, "Debug Program" ) );
		// Right-aligned: 323 - 7 - 41 = 275, leaving a 7-pixel margin.
		this.m_buttons.add( new GuiButton( BUTTON_CHANGE_VIEW, this.field_74194_b - 7 - 41, 10, 41, 18, "Change View" ) );
		this.m_buttons.add( new GuiButton( BUTTON_PAUSE_PROGRAM, 29, 10, 18, 18, "Pause Program" ) );
		this.m_buttons.add( new GuiButton( BUTTON_RESUME_PROGRAM, 29, 10, 18, 18, "Pause Program" ) );
		this.m_buttons.add( new GuiButton( BUTTON_STOP_PROGRAM, 47, 10, 18, 18, "Stop Program" ) );
		this.m_buttons.add( new GuiButton( BUTTON_STEP_PROGRAM, 65, 10, 18, 18, "Step Program" ) );
		this.m_buttons.add( new GuiButton( BUTTON_MINIMIZE, this.field_74194_b - 18, 0, 19, 8, "Toggle Minimized" ) );
		this.m_buttons.add( new GuiButton( BUTTON_ABORT_PROGRAM, 29, 10, 18, 18, "Abort Program" ) );
		// 323 - 7 - 41 - 4 - 18 = 253, which puts it 4 pixels to the left of the change-view
		// button.
		this.m_buttons.add( new GuiButton( BUTTON_RESTORE_STATE, this.field_74194_b - 7 - 41 - 4 - 18, 10, 18, 18, "Reset Turtle" ) );
		this.m_buttons.add( new GuiButton( BUTTON_FORWARD, 69, 10, 18, 18, "Move Forward" ) );
		this.m_buttons.add( new GuiButton( BUTTON_BACK, 87, 10, 18, 18, "Move Back" ) );
		this.m_buttons.add( new GuiButton( BUTTON_TURN_LEFT, 105, 10, 18, 18, "Turn Left" ) );
		this.m_buttons.add( new GuiButton( BUTTON_TURN_RIGHT, 123, 10, 18, 18, "Turn Right" ) );
		this.m_buttons.add( new GuiButton( BUTTON_UP, 141, 10, 18, 18, "Move Up" ) );
		this.m_buttons.add( new GuiButton( BUTTON_DOWN, 159, 10, 18, 18, "Move Down" ) );
		
		// Starts at x + 70, just right of the run and debug icons. Unlike the buttons this uses
		// absolute screen coordinates, and updateSlotPositions overrides its y and width every
		// frame.
		this.m_titleField = new GuiTextField( this.field_73882_e.field_71466_p, x + 7 + 18 + 4 + 36 + 5, y + 10 + 1, 131, 16 );
		this.m_titleField.func_73782_a( this.getProgramTitle() );
		
		this.m_terminalGui = new WidgetTerminal( x + ProgrammingInventory.AREA_LEFT + 1, y + ProgrammingInventory.AREA_TOP + 1, 40, 11, this.m_computer );
		
		// Scroll positions are in pixels; every caller divides by 17, the slot pitch, to get a row
		// index.
		this.m_programmingAreaScrollbar = new WidgetScrollbar( x + ProgrammingInventory.AREA_LEFT + 1 + 238, y + ProgrammingInventory.AREA_TOP + 1, ProgrammingInventory.VISIBLE_HEIGHT * 17 - 1, 238, 679 );

		// A separate scrollbar per tab, so each tab keeps its own scroll offset when the user
		// switches tabs.
		this.m_toolboxScrollbars.put( Tab.Toolbox, new WidgetScrollbar( x + ToolboxInventory.AREA_LEFT + 1 + 51, y + ToolboxInventory.AREA_TOP + 1, 169, 51, 186 ) );
		this.m_toolboxScrollbars.put( Tab.Syntax, new WidgetScrollbar( x + ToolboxInventory.AREA_LEFT + 1 + 51, y + ToolboxInventory.AREA_TOP + 1, 169, 51, 169 ) );
		this.m_toolboxScrollbars.put( Tab.Numbers, new WidgetScrollbar( x + ToolboxInventory.AREA_LEFT + 1 + 51, y + ToolboxInventory.AREA_TOP + 1, 169, 51, 577 ) );
		this.m_toolboxScrollbars.put( Tab.Variables, new WidgetScrollbar( x + ToolboxInventory.AREA_LEFT + 1 + 51, y + ToolboxInventory.AREA_TOP + 1, 169, 51, 152 ) );
		
		// Occupies the toolbox area and takes over there whenever the program is not Stopped.
		this.m_variableDisplayScrollbar = new WidgetScrollbar( x + ToolboxInventory.AREA_LEFT + 1 + 51, y + ToolboxInventory.AREA_TOP + 1, 169, 51, 169 );
		
		this.m_toolboxSelectTabColumn = new WidgetTabColumn( x + this.field_74194_b - 3, y + ToolboxInventory.AREA_TOP - 2, new ItemStack[]{
			ComputerCraftEdu.Items.moveForward.create(),
			ComputerCraftEdu.Items.assign.create(),
			ComputerCraftEdu.Items.number.create( 99 ),
			ComputerCraftEdu.Items.variable.create( "X" )
		} );
		
		// A manually edited program always opens in Code. Otherwise the stored view is kept,
		// except that a stale Minimized view reopens in the view used before minimizing.
		if( this.isProgramManuallyEdited() ) {
			this.setView( View.Code );
		} else if( s_view != View.Minimized ) {
			this.setView( this.getView() );
		} else {
			this.setView( s_previousView );
		}
	}
	
	//
	// Buttons
	//
	
	@Override
	protected void func_73875_a( GuiButton button ) {
		super.func_73875_a( button );
		
		switch( button.field_73741_f ) {
		// Each case acts only in the program states its button is drawn for. Each also skips
		// sending when there is no computer.
		case BUTTON_RUN_PROGRAM: {
			if( this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_run" );
				}
				
				// Arms the close countdown only in a full view; started from Minimized, the window
				// stays open.
				if( this.getView() != View.Minimized ) {
					this.m_closeCountdown = 10;
				}
			}
			break;
		}
		case BUTTON_CHANGE_VIEW: {
			if( this.getView() == View.Design ) {
				this.setView( View.Code );
			} else if( this.getView() == View.Code ) {
				// A manually edited program cannot go back to Design; the button acts as "Revert"
				// and asks the computer to revert instead.
				if( !this.isProgramManuallyEdited() ) {
					this.setView( View.Design );
				} else {
					if( this.m_computer != null ) {
						this.m_computer.queueEvent( "edu_revert" );
					}
				}
			} else if( this.getView() == View.Minimized ) {
				if( this.isProgramManuallyEdited() ) {
					this.setView( View.Code );
				} else {
					this.setView( s_previousView );
				}
			}
			break;
		}
		case BUTTON_PAUSE_PROGRAM: {
			if( this.getProgramState() == State.Running ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_pause" );
				}
			}
			break;
		}
		case BUTTON_STOP_PROGRAM: {
			// Stop applies to Running and Paused. Abort below sends the same "edu_stop" but only
			// in Error, since it shares the rectangle at 29,10.
			if( this.getProgramState() == State.Running || this.getProgramState() == State.Paused ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_stop" );
				}
			}
			break;
		}
		case BUTTON_STEP_PROGRAM: {
			if( this.getProgramState() == State.Paused ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_step" );
				}
			}
			break;
		}
		case BUTTON_MINIMIZE: {
			if( this.getView() == View.Minimized ) {
				if( this.isProgramManuallyEdited() ) {
					this.setView( View.Code );
				} else {
					this.setView( s_previousView );
				}
			} else {
				this.setView( View.Minimized );
			}
			break;
		}
		case BUTTON_ABORT_PROGRAM: {
			if( this.getProgramState() == State.Error ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_stop" );
				}
			}
			break;
		}
		case BUTTON_DEBUG_PROGRAM: {
			if( this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_debug" );
				}
			}
			break;
		}
		case BUTTON_RESUME_PROGRAM: {
			if( this.getProgramState() == State.Paused ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_resume" );
				}
			}
			break;
		}
		case BUTTON_RESTORE_STATE: {
			if( this.doesTurtleHaveSavedState() ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_restore" );
				}
			}
			break;
		}
		// The six movement buttons act only in Minimized and only while no program is active.
		case BUTTON_FORWARD: {
			if( this.getView() == View.Minimized && this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_forward" );
				}
			}
			break;
		}
		case BUTTON_BACK: {
			if( this.getView() == View.Minimized && this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_back" );
				}
			}
			break;
		}
		case BUTTON_TURN_LEFT: {
			if( this.getView() == View.Minimized && this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_turn_left" );
				}
			}
			break;
		}
		case BUTTON_TURN_RIGHT: {
			if( this.getView() == View.Minimized && this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_turn_right" );
				}
			}
			break;
		}
		case BUTTON_UP: {
			if( this.getView() == View.Minimized && this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_up" );
				}
			}
			break;
		}
		case BUTTON_DOWN: {
			if( this.getView() == View.Minimized && this.getProgramState() == State.Stopped ) {
				if( this.m_computer != null ) {
					this.m_computer.queueEvent( "edu_down" );
				}
			}
			break;
		}
		}
	}
	
	private View getView() {
		return s_view;
	}
	
	/**
	 * Only a real change is recorded. Calling it with the current view leaves s_previousView
	 * alone, so a repeated call cannot erase where Minimized should return to.
	 */
	private void setView( View view ) {
		if( s_view != view ) {
			s_previousView = s_view;
			s_view = view;
		}
	}
	
	/**
	 * Maps the column's selected index to Tab by ordinal; for example index 2 gives Numbers.
	 */
	private Tab getToolboxTab() {
		return Tab.values()[this.m_toolboxSelectTabColumn.getSelectedTab()];
	}
	
	/**
	 * Walks every container slot from the disk slot up to the last alphabet slot. It decides which
	 * slots are visible, sets the y of each scrolled slot, and hides a slot by moving it far to
	 * the right. It also moves the disk slot with the minimized window and places the title field.
	 */
	private void updateSlotPositions() {
		boolean minimized = this.getView() == View.Minimized;
		
		int diskSlot = INVENTORY_DISK_SLOT;
		int firstProgrammingSlot = diskSlot + 1;
		// Converts the pixel scroll to whole rows; for example 40 pixels gives row 2.
		int programmingScroll = this.m_programmingAreaScrollbar.getScrollPosition() / 17;
		int firstToolboxSlot = firstProgrammingSlot + ProgrammingInventory.SIZE;
		int lastToolboxSlot = firstToolboxSlot + ToolboxInventory.SIZE - 1;
		int firstSyntaxSlot = lastToolboxSlot + 1;
		int lastSyntaxSlot = firstSyntaxSlot + SyntaxInventory.SIZE - 1;
		int firstNumbersSlot = lastSyntaxSlot + 1;
		int lastNumbersSlot = firstNumbersSlot + NumbersInventory.SIZE - 1;
		int firstAlphabetSlot = lastNumbersSlot + 1;
		int lastAlphabetSlot = firstAlphabetSlot + AlphabetInventory.SIZE - 1;
		
		for( int n=0; n<=lastAlphabetSlot; ++n ) {
			// The base rule: Minimized hides every slot except the disk slot, and Code hides the
			// whole programming grid. The branches below add the scroll and tab rules.
			boolean hide = (this.getView() == View.Minimized && n != diskSlot) || (this.getView() == View.Code && (n >= firstProgrammingSlot && n < firstToolboxSlot));
			Slot slot = this.field_74193_d.func_75139_a( n );
			
			//
			// Program
			//
			
			if( n >= firstProgrammingSlot && n < firstToolboxSlot ) {
				// Rows above or below the scrolled window are hidden. For example, with a scroll
				// of 34 pixels (2 rows), row 2 is placed at y 33 and rows 0 and 1 are hidden.
				int programmingRow = (n - firstProgrammingSlot) / ProgrammingInventory.WIDTH;
				hide = hide || programmingRow < programmingScroll || programmingRow >= programmingScroll + ProgrammingInventory.VISIBLE_HEIGHT;
				// The y is set even for hidden rows, since hiding works on the other coordinate.
				slot.field_75221_f = 33 + (programmingRow - programmingScroll) * 17;
			}
			
			//
			// Toolbox
			//
			
			else if( n >= firstToolboxSlot && n <= lastToolboxSlot ) {
				int scroll = this.m_toolboxScrollbars.get( Tab.Toolbox ).getScrollPosition() / 17;
				int row = (n - firstToolboxSlot) / ToolboxInventory.WIDTH;
				
				// Toolbox-area slots appear only for the selected tab and only while Stopped,
				// because a running program uses that area for the variable display. All four
				// palettes share this area and so use ToolboxInventory.VISIBLE_HEIGHT.
				hide = hide || this.getToolboxTab() != Tab.Toolbox || this.getProgramState() != State.Stopped || row < scroll || row >= scroll + ToolboxInventory.VISIBLE_HEIGHT;
				slot.field_75221_f = 33 + (row - scroll)* 17;
			}
			
			//
			// Syntax
			//
			
			else if( n >= firstSyntaxSlot && n <= lastSyntaxSlot ) {
				int scroll = this.m_toolboxScrollbars.get( Tab.Syntax ).getScrollPosition() / 17;
				int row = (n - firstSyntaxSlot) / SyntaxInventory.WIDTH;
				
				hide = hide ||this.getToolboxTab() != Tab.Syntax || this.getProgramState() != State.Stopped || row < scroll || row >= scroll + ToolboxInventory.VISIBLE_HEIGHT;
				slot.field_75221_f = 33 + (row - scroll)* 17;
			}
			
			//
			// Numbers
			//
			
			else if( n >= firstNumbersSlot && n <= lastNumbersSlot ) {
				int scroll = this.m_toolboxScrollbars.get( Tab.Numbers ).getScrollPosition() / 17;
				int row = (n - firstNumbersSlot) / NumbersInventory.WIDTH;
				
				hide = hide || this.getToolboxTab() != Tab.Numbers || this.getProgramState() != State.Stopped || row < scroll || row >= scroll + ToolboxInventory.VISIBLE_HEIGHT;
				slot.field_75221_f = 33 + (row - scroll)* 17;
			}
			
			//
			// Variables
			//
			
			else if( n >= firstAlphabetSlot && n <= lastAlphabetSlot ) {
				int scroll = this.m_toolboxScrollbars.get( Tab.Variables ).getScrollPosition() / 17;
				int row = (n - firstAlphabetSlot) / AlphabetInventory.WIDTH;
				
				hide = hide || this.getToolboxTab() != Tab.Variables || this.getProgramState() != State.Stopped || row < scroll || row >= scroll + ToolboxInventory.VISIBLE_HEIGHT;
				slot.field_75221_f = 33 + (row - scroll) * 17;
			}
			
			// Move offscreen when appropriate
			
			if( hide && slot.field_75223_e < 2500 ) {
				slot.field_75223_e += 5000;
			} else if( !hide && slot.field_75223_e > 2500 ) {
				slot.field_75223_e -= 5000;
			}
			
			// Move the disk slot along with the minimized window
			
			if( n == diskSlot ) {
				// The same threshold trick on y: a disk slot at y 10 moves to 194 when minimized
				// and back to 10 when restored, provided its normal y is under 100.
				if( minimized && slot.field_75221_f < 100 ) {
					slot.field_75221_f += MINIMIZE_Y_OFFSET;
				} else if( !minimized && slot.field_75221_f > 100 ) {
					slot.field_75221_f -= MINIMIZE_Y_OFFSET;
				}
			}
		}
		
		// Set text field positions
		
		int y = (this.field_73881_g - this.field_74195_c) / 2;
		int normalTextHeight = y + 10 + 1;
		// Pushes the title field 5000 pixels down when minimized, so it cannot be seen or clicked
		// there.
		ObfuscationReflectionHelper.setPrivateValue( GuiTextField.class, this.m_titleField, normalTextHeight + (minimized ? 5000 : 0), 2 ); // y position
		int fullWidth = this.field_74194_b - 123;
		// Overrides the 131 given at creation: 323 - 123 = 200, or 178 when a saved state exists,
		// to make room for the restore button.
		int width = this.doesTurtleHaveSavedState() ? (fullWidth - 4 - 18) : fullWidth;
		ObfuscationReflectionHelper.setPrivateValue( GuiTextField.class, this.m_titleField, width, 3 ); // width
	}
	
	
	@Override
	protected void func_73864_a( int x, int y, int mouseButton ) {
		super.func_73864_a( x, y, mouseButton );
		
		int xOrigin = (this.field_73880_f - this.field_74194_b) / 2;
		int yOrigin = (this.field_73881_g - this.field_74195_c) / 2;
		
		// Mouse click on buttons?
		
		if( this.getView() == View.Minimized ) {
			// In Minimized the buttons move down with the window, so the hit-test origin must move
			// too.
			yOrigin += MINIMIZE_Y_OFFSET;
		}
		
		// Every button whose rectangle holds the point fires, and overlapping buttons depend on
		// their own state checks.
		for( GuiButton button : this.m_buttons ) {
			if( button.func_73736_c( this.field_73882_e, x - xOrigin, y - yOrigin ) ) {
				this.func_73875_a( button );
			}
		}
		
		// Mouse click on title field?
	    
	    if( this.hasProgram() && this.getProgramState() == State.Stopped ) {
	    	this.m_titleField.func_73793_a( x, y, mouseButton );
	    }
	    
	    // Mouse click on toolbox tab column?
	    
	    if( this.getView() != View.Minimized ) {
	    	this.m_toolboxSelectTabColumn.mouseClicked( x , y, mouseButton );
	    }
	    
	    // Mouse click on terminal GUI?
	    
	    if( this.getView() == View.Code ) {
	    	this.m_terminalGui.mouseClicked( x, y, mouseButton );
	    }
	}
	
	@Override
	public void func_73867_d() {
		// Converts the raw LWJGL mouse position into GUI coordinates. y is flipped because LWJGL
		// measures from the bottom of the window.
		int x = Mouse.getEventX() * this.field_73880_f / this.field_73882_e.field_71443_c;
		int y = this.field_73881_g - Mouse.getEventY() * this.field_73881_g / this.field_73882_e.field_71440_d - 1;
		
		// Wheel-only events carry no movement and no button. A keyboard-chosen selection therefore
		// survives shift+wheel cycling.
		if( Mouse.getEventDX() != 0 || Mouse.getEventDY() != 0 || Mouse.getEventButton() != -1 ) {
			// Only change the mouse over slot if
			// the mouse is moved.
			this.m_mouseOverSlot = this.getMouseOverSlot( x, y );
			this.m_mouseOverSlotMoved = false;
		}
		
		super.func_73867_d();
		
		if( this.getView() == View.Code ) {
			this.m_terminalGui.handleMouseInput( x, y );
			
		} else if( this.getView() == View.Design ) {
			// With left shift held over a selected slot, the wheel cycles that slot's icon instead
			// of scrolling. A negative wheel change cycles forward and a positive one backward.
			if( Keyboard.isKeyDown( Keyboard.KEY_LSHIFT ) && this.m_mouseOverSlot >= 0 ) {
				if( this.m_mouseOverSuggestions != null && this.m_mouseOverSuggestions.size() > 0 ) {
					int wheelChange = Mouse.getEventDWheel();
					if( wheelChange < 0 ) {
						this.cycleSlot( this.m_mouseOverSlot, this.m_mouseOverSuggestions, true );
					} else if( wheelChange > 0 ) {
						this.cycleSlot( this.m_mouseOverSlot, this.m_mouseOverSuggestions, false );
					}
				}
				
				this.m_programmingAreaScrollbar.handleMouseInput( x, y, false );
				
			} else {
				this.m_programmingAreaScrollbar.handleMouseInput( x, y, true );
			}
		}
		
		// Only the scrollbar on show gets input: the current tab's toolbox bar while Stopped,
		// otherwise the variable display bar.
		if( this.getView() != View.Minimized ) {
			if( this.getProgramState() == State.Stopped ) {
				this.m_toolboxScrollbars.get( this.getToolboxTab() ).handleMouseInput( x, y, true );
			} else {
				this.m_variableDisplayScrollbar.handleMouseInput( x, y, true );
			}
		}
	}
	
	@Override
	public void func_73873_v_() {
		if( this.getView() != View.Minimized ) {
			super.func_73873_v_();
		}
	}
	
	/**
	 * Returns a programming-area index, not a container slot number. The grid is 238 by 102 pixels
	 * with 17-pixel cells. For example, a local point (40, 20) at scroll row 2 gives column 2 and
	 * row 1 + 2 = 3, so the index is 2 + 3 * WIDTH. Outside Design, or outside the grid, it
	 * returns -1.
	 */
	private int getMouseOverSlot( int mouseX, int mouseY ) {
		if( this.getView() == View.Design ) {
			int x = (this.field_73880_f - this.field_74194_b) / 2;
			int y = (this.field_73881_g - this.field_74195_c) / 2;
			
			int programmingScroll = this.m_programmingAreaScrollbar.getScrollPosition() / 17;
			
			int localMouseX = mouseX - (x + ProgrammingInventory.AREA_LEFT);
			int localMouseY = mouseY - (y + ProgrammingInventory.AREA_TOP);
			if( localMouseX >= 0 && localMouseX < 238 && localMouseY >= 0 && localMouseY < 102 ) {
				int slotX = localMouseX / 17;
				int slotY = localMouseY / 17 + programmingScroll;
				return slotX + slotY * ProgrammingInventory.WIDTH;
			}
		}
		
		return -1;
	}
	
	/**
	 * Indices outside the programming area are ignored. Otherwise the scroll is changed just
	 * enough to bring the row into view: a row above the window becomes the top row, and a row
	 * below it becomes the bottom row, at scroll (row + 1 - VISIBLE_HEIGHT) * 17.
	 */
	private void setMouseOverSlot( int slot ) {
		int programmingScroll = this.m_programmingAreaScrollbar.getScrollPosition() / 17;
		if( slot >= 0 && slot < ProgrammingInventory.SIZE ) {
			int slotY = slot / ProgrammingInventory.WIDTH;
			if( slotY < programmingScroll ) {
				this.m_programmingAreaScrollbar.setScrollPosition( slotY * 17 );
			} else if( slotY >= programmingScroll + ProgrammingInventory.VISIBLE_HEIGHT ) {
				this.m_programmingAreaScrollbar.setScrollPosition( (slotY + 1 - ProgrammingInventory.VISIBLE_HEIGHT) * 17 );
			}
			this.m_mouseOverSlot = slot;
			this.m_mouseOverSlotMoved = true;
		}
	}
	
	
	//
	// Rendering
	//
	
	@Override
	protected void func_74185_a( float partialTicks, int mouseX, int mouseY ) {
		// Slot positions must be settled before slots are drawn. The hover lists are cleared so
		// that only this pass's results reach the tooltip and keyboard code.
		this.updateSlotPositions();
		this.m_mouseOverErrors = null;
		this.m_mouseOverSuggestions = null;
		
		if( this.getView() == View.Code ) {
			this.m_terminalGui.draw( this.field_73882_e, 0, 0 );
		}
		
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		
		int x = (this.field_73880_f - this.field_74194_b) / 2;
		int y = (this.field_73881_g - this.field_74195_c) / 2;
		// Everything drawn below shares this origin, so in Minimized it all moves down together.
		if( this.getView() == View.Minimized ) {
			y += MINIMIZE_Y_OFFSET;
		}
		
		//
		// Background
		//
		
		switch( this.getView() ) {
		case Code: {
			this.field_73882_e.func_110434_K().func_110577_a( backgroundCode );
			this.func_73729_b( x, y, 0, 0, 256, this.field_74195_c );
			
			this.field_73882_e.func_110434_K().func_110577_a( backgroundCode2 );
			// The window is wider than one 256-pixel texture, so the remaining 323 - 256 = 67
			// columns come from the _pt2 texture.
			this.func_73729_b( x + 256, y, 0, 0, this.field_74194_b - 256, this.field_74195_c );
			break;
		}
		case Minimized: {
			this.field_73882_e.func_110434_K().func_110577_a( backgroundMinimized );
			this.func_73729_b( x, y, 0, 0, 256, this.field_74195_c - MINIMIZE_Y_OFFSET );
			
			this.field_73882_e.func_110434_K().func_110577_a( backgroundMinimized2 );
			this.func_73729_b( x + 256, y, 0, 0, this.field_74194_b - 256, this.field_74195_c - MINIMIZE_Y_OFFSET );
			
			break;
		}
		case Design:
		default: {
			this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign );
			this.func_73729_b( x, y, 0, 0, 256, this.field_74195_c );
			
			this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign2 );
			this.func_73729_b( x + 256, y, 0, 0, this.field_74194_b - 256, this.field_74195_c );
			break;
		}
		}
		
		//
		// Change view button
		//
		
		int buttonX = x + this.field_74194_b - 7 - 41;
		int buttonY = y + 10;
		
		this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign );
		this.func_73729_b( buttonX, buttonY, 76, this.field_74195_c, 41, 18 );
		
		// The label tells what a click will do: "Revert" for an edited program in Code, "Code"
		// when that is where the click leads, otherwise "Design". Each label is centred in the
		// 41-pixel button with (41 - text width) / 2.
		if( this.getView() == View.Code && this.isProgramManuallyEdited() ) {
			this.field_73886_k.func_78276_b( "Revert", buttonX + (41 - this.field_73886_k.func_78256_a( "Revert" )) / 2, buttonY + 5, 0x000000 );
		
		} else if( this.getView() == View.Design || (this.getView() == View.Minimized && (s_previousView == View.Code || this.isProgramManuallyEdited())) ) {
			this.field_73886_k.func_78276_b( "Code", buttonX + (41 - this.field_73886_k.func_78256_a( "Code" )) / 2, buttonY + 5, 0x000000 );
			
		} else {
			this.field_73886_k.func_78276_b( "Design", buttonX + (41 - this.field_73886_k.func_78256_a( "Design" )) / 2, buttonY + 5, 0x000000 );
		}
		
		//
		// Restore state
		//
		
		if( this.doesTurtleHaveSavedState() ) {
			GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign );
			this.func_73729_b( x + this.field_74194_b - 7 - 41 - 4 - 18, y + 10, 185, this.field_74195_c, 18, 18 );
		}
		
		
		//
		// Variable display
		//
		
		if( this.getView() != View.Minimized && this.getProgramState() != State.Stopped ) {
			this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign );
			for( int i=0; i<ToolboxInventory.VISIBLE_HEIGHT; ++i ) {
				this.func_73729_b( x + ToolboxInventory.AREA_LEFT + 1, y + ToolboxInventory.AREA_TOP + 1 + i * 17, 135, 222, 50, 16 );
			}
			
			int i = 0;
			for( Map.Entry<String,String> entry : this.getVariables().entrySet() ) {
				int xPos = x + ToolboxInventory.AREA_LEFT + 1;
				int yPos = y + ToolboxInventory.AREA_TOP + 1 + i * 17 + 5;
				
				this.field_73886_k.func_78276_b( entry.getKey(), xPos + (16 - this.field_73886_k.func_78256_a( entry.getKey() )) / 2, yPos, 0x404040 );
				this.field_73886_k.func_78276_b( entry.getValue(), xPos + 17 + (33 - this.field_73886_k.func_78256_a(entry.getValue())) / 2, yPos, 0x404040 );
				i++;
			}
		}
		
		//
		// Top buttons
		//
		
		if( !this.hasProgram() ) {
			this.field_73886_k.func_78276_b( "<-- Insert Program Disk here", x + 30, y + 15, 0 );
			
		} else {
			GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign );
			
			// The icons drawn per state line up with the shared button rectangles at 29, 47 and
			// 65. Stopped shows run and debug, Running shows pause and stop, Paused shows resume,
			// stop and step, and Error shows abort and the message.
			switch( this.getProgramState() ) {
			case Stopped: {
				this.func_73729_b( x + 7 + 18 + 4, y + 10, 0 + 22, this.field_74195_c, 18, 18 );
				this.func_73729_b( x + 7 + 18 + 4 + 18, y + 10, 0 + 117, this.field_74195_c, 18, 18 );
				
				// Title Field
				if( this.getView() == View.Minimized ) {
					this.field_73882_e.func_110434_K().func_110577_a( backgroundMinimized );
					this.func_73729_b( x + 7 + 18 + 4 + 36 + 4, y + 10, 0, this.field_74195_c - MINIMIZE_Y_OFFSET, 108, 18 );
				} else {
					this.m_titleField.func_73795_f();
				}
				
				break;
			}
			case Running: {
				this.func_73729_b( x + 7 + 18 + 4, y + 10, 0 + 40, this.field_74195_c, 18, 18 );
				this.func_73729_b( x + 7 + 18 + 4 + 18, y + 10, 0 + 58, this.field_74195_c, 18, 18 );
				break;
			}
			case Paused: {
				this.func_73729_b( x + 7 + 18 + 4, y + 10, 0 + 22, this.field_74195_c, 18, 18 );
				this.func_73729_b( x + 7 + 18 + 4 + 18, y + 10, 0 + 58, this.field_74195_c, 18, 18 );
				this.func_73729_b( x + 7 + 18 + 4 + 36, y + 10, 0 + 117, this.field_74195_c, 18, 18 );
				break;
			}
			case Error: {
				this.func_73729_b( x + 7 + 18 + 4, y + 10, 0 + 58, this.field_74195_c, 18, 18 );
				String message = this.getErrorMessage();
				if( message != null ) {
					this.field_73886_k.func_78276_b( message, x + 30 + 18 + 4, y + 15, 0 );
				}
				break;
			}
			}
		}
		
		//
		// Toolbox
		//
		
		if( this.getView() != View.Minimized ) {
			if( this.getProgramState() == State.Stopped ) {
				this.m_toolboxScrollbars.get( this.getToolboxTab() ).draw( this.field_73882_e, 0, 0 );
				this.m_toolboxSelectTabColumn.draw( this.field_73882_e, 0, 0 );
				
			} else {
				this.m_variableDisplayScrollbar.draw( this.field_73882_e, 0, 0 );
			}
		}
		
		//
		// Programming Area
		//
		
		if( this.getView() == View.Design ) {
			this.m_programmingAreaScrollbar.draw( this.field_73882_e, 0, 0 );
			
			GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			this.field_73882_e.func_110434_K().func_110577_a( backgroundDesign );
			
			int programmingScroll = this.m_programmingAreaScrollbar.getScrollPosition() / 17;
			
			if( this.getProgramState() != State.Stopped ) {
				// Frames the executing slot with a 22 by 22 image offset by -2 pixels, drawn only
				// when its row is scrolled into view; Error uses a different image from Running
				// and Paused.
				int slot = this.getCurrentlyExecutingSlot();
				int slotX = slot % ProgrammingInventory.WIDTH;
				int slotY = slot / ProgrammingInventory.WIDTH - programmingScroll;
				if( slotY >= 0 && slotY < ProgrammingInventory.VISIBLE_HEIGHT ) {
					if( this.getProgramState() == State.Error ) {
						this.func_73729_b( x + ProgrammingInventory.AREA_LEFT + slotX * 17 - 2, y + ProgrammingInventory.AREA_TOP + slotY * 17 - 2, 0 + 234, this.field_74195_c, 22, 22 );
					} else {
						this.func_73729_b( x + ProgrammingInventory.AREA_LEFT + slotX * 17 - 2, y + ProgrammingInventory.AREA_TOP + slotY * 17 - 2, 0 + 0, this.field_74195_c, 22, 22 );
					}
				}
				
			} else {
				// Each slot covered by an error's range gets an error frame, except the hovered
				// slot, which collects the error texts for the tooltip instead. Suggestions are
				// taken only from errors that cover a single slot. Several of them merge into one
				// set.
				List<SyntaxError> errors = this.getErrors();
				
				// Draw the errors
				Iterator<SyntaxError> it = errors.iterator();
				EnumSet<IconCategory> suggestions = null;
				while( it.hasNext() ) {
					SyntaxError error = it.next();
					Range range = error.getRange();
					for( int slot=range.getFirstLine(); slot <= range.getLastLine(); ++slot ) {
						if( slot == this.m_mouseOverSlot ) {
							if( this.m_mouseOverErrors == null ) {
								this.m_mouseOverErrors = new ArrayList<String>( 1 );
								this.m_mouseOverErrors.add( error.getMessage() );
							} else {
								this.m_mouseOverErrors.add( error.getMessage() );
							}
							
							// Set suggestion categories for single-slot errors
							if( range.getFirstLine() == range.getLastLine() ) {
								if( suggestions == null ) {
									suggestions = error.getSuggestions();
								} else {
									if( error.getSuggestions() != null ) {
										suggestions.addAll( error.getSuggestions() );
									}
								}
							}
							
						} else {
							int slotX = slot % ProgrammingInventory.WIDTH;
							int slotY = slot / ProgrammingInventory.WIDTH - programmingScroll;
							if( slotY >= 0 && slotY < ProgrammingInventory.VISIBLE_HEIGHT ) {
								this.func_73729_b( x + ProgrammingInventory.AREA_LEFT + slotX * 17 - 2, y + ProgrammingInventory.AREA_TOP + slotY * 17 - 2, 0 + 212, this.field_74195_c, 22, 22 );
							}
						}
					}
				}
				
				// Set suggestion categories for icons
				if( suggestions == null && this.m_mouseOverSlot >= 0 ) {
					ItemStack hoverStack = ((ContainerTurtleJunior)this.m_container).getStackInProgrammingSlot( this.m_mouseOverSlot );
					if( hoverStack != null && hoverStack.func_77973_b() instanceof ItemProgrammingIcon ) {
						ItemProgrammingIcon icon = (ItemProgrammingIcon)hoverStack.func_77973_b();
						suggestions = EnumSet.of( icon.getCategory() );
					}
				}
				
				// Draw the suggestions
				if( suggestions != null ) {
					this.m_mouseOverSuggestions = new ArrayList<ItemStack>();
					
					// Scans every container slot after the programming area, including slots
					// hidden off-screen on other tabs. m_mouseOverSuggestions can therefore hold
					// icons from every palette, in slot order, and cycleSlot steps through them in
					// that order.
					int firstToolboxSlot = INVENTORY_DISK_SLOT + 1 + ProgrammingInventory.SIZE;
					int lastSlot = this.field_74193_d.field_75151_b.size() - 1;
					for( int slotNum=firstToolboxSlot; slotNum<=lastSlot; ++slotNum ) {
						Slot slot = this.field_74193_d.func_75139_a( slotNum );
						ItemStack stack = slot.func_75211_c();
						if( stack != null && stack.func_77973_b() instanceof ItemProgrammingIcon ) {
							ItemProgrammingIcon icon = (ItemProgrammingIcon)stack.func_77973_b();
							if( suggestions.contains( icon.getCategory() ) ) {
								this.m_mouseOverSuggestions.add( stack );
								this.func_73733_a(
									x + slot.field_75223_e,
									y + slot.field_75221_f,
									x + slot.field_75223_e + 16,
									y + slot.field_75221_f + 16,
									0x80FFFFFF,
									0x80FFFFFF
								);
							}
						}
					}
				}
			}
		}
		
		if( this.getView() != View.Minimized ) {
			super.drawSelectionSlot( false );
		}
	}
	
	@Override
	protected void func_74184_a( ItemStack stack, int mouseX, int mouseY ) {
		// The hovered slot's own item tooltip is suppressed while its error tooltip is shown
		// instead.
		if( this.m_mouseOverErrors == null ) {
			super.func_74184_a( stack, mouseX, mouseY );
		}
	}
	
	@Override
	protected void func_74189_g( int mouseX, int mouseY ) {
		super.func_74189_g( mouseX, mouseY );
		
		InventoryPlayer inventoryPlayer = this.field_73882_e.field_71439_g.field_71071_by;
		// Draws the error texts in red, relative to the window origin, when func_70445_o returns
		// null.
		if( this.m_mouseOverErrors != null && inventoryPlayer.func_70445_o() == null ) {
			int x = (this.field_73880_f - this.field_74194_b) / 2;
			int y = (this.field_73881_g - this.field_74195_c) / 2;
			List list = new ArrayList( this.m_mouseOverErrors.size() );
			for( String error : this.m_mouseOverErrors ) {
				list.add( EnumChatFormatting.RED + error );
			}
			this.drawHoveringText( list, mouseX - x, mouseY - y, this.field_73886_k );
		}
	}
	
	@Override
	public void func_73863_a( int mouseX, int mouseY, float partialTicks ) {
		// When the selection was moved by keyboard, pretend the mouse is over the selected slot
		if( this.m_mouseOverSlot >= 0 && this.m_mouseOverSlotMoved ) {
			int x = (this.field_73880_f - this.field_74194_b) / 2;
			int y = (this.field_73881_g - this.field_74195_c) / 2;
			int programmingScroll = this.m_programmingAreaScrollbar.getScrollPosition() / 17;
			int slotX = this.m_mouseOverSlot % ProgrammingInventory.WIDTH;
			int slotY = this.m_mouseOverSlot / ProgrammingInventory.WIDTH;
			if( slotY >= programmingScroll && slotY < programmingScroll + ProgrammingInventory.VISIBLE_HEIGHT ) {
				int overrideMouseX = (x + ProgrammingInventory.AREA_LEFT + 17 * slotX) + 8;
				int overrideMouseY = (y + ProgrammingInventory.AREA_TOP + 17 * (slotY - programmingScroll)) + 8;
				super.func_73863_a( overrideMouseX, overrideMouseY, partialTicks );
			} else {
				super.func_73863_a( 0, 0, partialTicks );
			}
		} else {
			super.func_73863_a( mouseX, mouseY, partialTicks );
		}
	}
	
	//
	// Keyboard
	//
	
	@Override
	protected void func_73869_a( char typedChar, int keyCode ) {
		// Only Escape reaches the parent; every other key is handled here alone.
		if( keyCode == Keyboard.KEY_ESCAPE ) {
			super.func_73869_a( typedChar, keyCode );
		} else {
			// Title field
			if( this.hasProgram() && this.getView() != View.Minimized && this.getProgramState() == State.Stopped && this.m_titleField.func_73806_l() ) {
				int oldCursorPos = this.m_titleField.func_73799_h();
				String oldText = this.m_titleField.func_73781_b();
				this.m_titleField.func_73802_a( typedChar, keyCode );
				String newText = this.m_titleField.func_73781_b();
				// Accepts an empty title or one made of a letter followed by letters, digits or
				// underscores. For example, "my_prog2" is sent, while "2prog" puts back the old
				// text and cursor position. Any key that leaves a valid title sends packet type 1
				// with the turtle's position and the text, even a key that changed nothing.
				if( newText.length() <= 0 || Pattern.matches( "[a-zA-Z][_a-zA-Z0-9]*", newText ) ) {
					CCEduPacket packet = new CCEduPacket();
					packet.packetType = 1;
					ChunkCoordinates position = this.m_turtle.getPosition();
					packet.dataInt = new int[]{ position.field_71574_a, position.field_71572_b, position.field_71573_c };
					packet.dataString = new String[]{ this.m_titleField.func_73781_b() };
					PacketDispatcher.sendPacketToServer( packet.toPacket() );
					
				} else {
					// Bad title.
					// Revert back to old text.
					this.m_titleField.func_73782_a( oldText );
	                this.m_titleField.func_73791_e( oldCursorPos );
				}
			}
			
			// Code view
			if( !this.m_titleField.func_73806_l() && this.getView() == View.Code ) {
				this.m_terminalGui.keyTyped( typedChar, keyCode );
			}
			
			// Design view
			if( this.getView() == View.Design && !this.m_titleField.func_73806_l() ) {
				if( this.m_mouseOverSlot >= 0 ) {
					// Move selection
					if( keyCode == Keyboard.KEY_LEFT ) {
						// Movement stops at the grid edges and never wraps to another row.
						if( this.m_mouseOverSlot % ProgrammingInventory.WIDTH > 0 ) {
							this.setMouseOverSlot( this.m_mouseOverSlot - 1 );
						}
					} else if( keyCode == Keyboard.KEY_RIGHT ) {
						if( this.m_mouseOverSlot % ProgrammingInventory.WIDTH < ProgrammingInventory.WIDTH - 1 ) {
							this.setMouseOverSlot( this.m_mouseOverSlot + 1 );
						}
					} else if( keyCode == Keyboard.KEY_UP ) {
						if( this.m_mouseOverSlot >= ProgrammingInventory.WIDTH ) {
							this.setMouseOverSlot( this.m_mouseOverSlot - ProgrammingInventory.WIDTH );
						}
					} else if( keyCode == Keyboard.KEY_DOWN ) {
						if( this.m_mouseOverSlot < ProgrammingInventory.SIZE - ProgrammingInventory.WIDTH ) {
							this.setMouseOverSlot( this.m_mouseOverSlot + ProgrammingInventory.WIDTH );
						}
					} else if( keyCode == Keyboard.KEY_HOME ) {
						// Home and End jump within the row: from column 5 they go to column 0 and
						// to column WIDTH - 1.
						this.setMouseOverSlot( this.m_mouseOverSlot - (this.m_mouseOverSlot % ProgrammingInventory.WIDTH) );
					} else if( keyCode == Keyboard.KEY_END ) {
						this.setMouseOverSlot( (this.m_mouseOverSlot - (this.m_mouseOverSlot % ProgrammingInventory.WIDTH)) + ProgrammingInventory.WIDTH - 1 );
					}
					
					// Take
					else if( keyCode == Keyboard.KEY_LSHIFT ) {
						// Left shift picks up the selected slot only when the selection came from
						// the keyboard. The container slot number is the programming index plus
						// one for the disk slot.
						if( this.m_mouseOverSlotMoved ) {
							int slotNum = INVENTORY_DISK_SLOT + 1 + this.m_mouseOverSlot;
							this.func_74191_a( this.m_container.func_75139_a( slotNum ), slotNum, 0, 0 );
						}
					}
					
					// Spacebar
					else if( keyCode == Keyboard.KEY_SPACE ) {
						this.handleCustomInteraction( this.m_mouseOverSlot, CustomGuiInteraction.Space );
					}
					
					// Enter
					else if( keyCode == Keyboard.KEY_RETURN ) {
						this.handleCustomInteraction( this.m_mouseOverSlot, CustomGuiInteraction.NewLine );
					}
					
					// Delete
					else if( keyCode == Keyboard.KEY_DELETE ) {
						this.handleCustomInteraction( this.m_mouseOverSlot, CustomGuiInteraction.Delete );
					}
					
					// Backspace
					else if( keyCode == Keyboard.KEY_BACK ) {
						this.handleCustomInteraction( this.m_mouseOverSlot, CustomGuiInteraction.Backspace );
					}
					
					// Cycle icons
					else if( keyCode == Keyboard.KEY_TAB ) {
						// Tab cycles forward and shift+Tab backward, using the suggestions
						// gathered on the last draw; with none, nothing changes.
						boolean forward = !Keyboard.isKeyDown( Keyboard.KEY_LSHIFT );
						this.cycleSlot( this.m_mouseOverSlot, this.m_mouseOverSuggestions, forward );
					}
				} else {
					// Without a selection, Left starts at the last programming slot and Right at
					// the first.
					if( keyCode == Keyboard.KEY_LEFT ) {
						this.setMouseOverSlot( ProgrammingInventory.SIZE - 1 );
					} else if( keyCode == Keyboard.KEY_RIGHT ) {
						this.setMouseOverSlot( 0 );
					}
				}
			}
		}
	}
	
	/**
	 * Applies the edit to the container at once and moves the selection to the slot that the
	 * container returns. It then sends packet type 2. The interaction is sent as its ordinal, so
	 * the enum's order is part of the packet format.
	 */
	private void handleCustomInteraction( int slotNum, CustomGuiInteraction interaction ) {
		int newSlot = ((ContainerTurtleJunior)this.m_container).customGuiInteraction( slotNum, interaction );
		this.setMouseOverSlot( newSlot );
		
		CCEduPacket packet = new CCEduPacket();
		packet.packetType = 2;
		packet.dataInt = new int[]{
			slotNum,
			interaction.ordinal()
		};
		PacketDispatcher.sendPacketToServer( packet.toPacket() );
	}
	
	private void cycleSlot( int slotNum, List<ItemStack> suggestions, boolean forward ) {
		if( suggestions != null && suggestions.size() > 0 ) {
			// The default covers both wrap-around and a slot not found among the suggestions. For
			// the list [A, B, C], B goes forward to C, C goes forward to A, and A goes backward to
			// C. An empty slot or a non-icon slot gets A going forward and C going backward.
			ItemStack nextStack = suggestions.get( forward? 0 : (suggestions.size() - 1) );
			ItemStack currentStack = ((ContainerTurtleJunior)this.m_container).getStackInProgrammingSlot( slotNum );
			if( currentStack != null && currentStack.func_77973_b() instanceof ItemProgrammingIcon ) {
				ItemStack previousCandidate = null;
				Iterator<ItemStack> it = suggestions.iterator();
				while( it.hasNext() ) {
					ItemStack candidate = it.next();
					if( InventoryUtil.areItemsStackable( currentStack, candidate ) ) {
						if( forward && it.hasNext() ) {
							nextStack = it.next();
						} else if( !forward && previousCandidate != null ) {
							nextStack = previousCandidate;
						}
						break;
					}
					previousCandidate = candidate;
				}
			}
			((ContainerTurtleJunior)this.m_container).setStackInProgrammingSlot( slotNum, nextStack );
			
			// The chosen stack is written to NBT and sent with the slot index as packet type 3.
			NBTTagCompound nextStackEncoded = new NBTTagCompound();
			nextStack.func_77955_b( nextStackEncoded );
			
			CCEduPacket packet = new CCEduPacket();
			packet.packetType = 3;
			packet.dataInt = new int[]{ slotNum };
			packet.dataNBT = nextStackEncoded;
			PacketDispatcher.sendPacketToServer( packet.toPacket() );
		}
	}
	
	@Override
	public void func_73876_c() {
		super.func_73876_c();
		
		// Close the GUI once a program started from it is running
		if( this.m_closeCountdown > 0 ) {
			// Waits for the program to leave Stopped, for at most 10 ticks. If it reaches Running,
			// the screen closes and the rest of this tick is skipped. If it is Paused or in Error
			// instead, the countdown is cancelled and the window stays open.
			if( this.getProgramState() != State.Stopped ) {
				if( this.getProgramState() == State.Running) {
					this.field_73882_e.field_71439_g.func_71053_j();
					return;
				} else {
					this.m_closeCountdown = -1;
				}
			} else {
				--this.m_closeCountdown;
			}
		}
		
		// Reset turtle to code view for non design programs
		if( this.isProgramManuallyEdited() && this.getView() == View.Design ) {
			this.setView( View.Code );
		}
		
		// Update title
		this.m_titleField.func_73780_a();
		// Refreshes the title from the disk only while the field is unfocused, so typing in
		// progress is not overwritten.
		if( this.hasProgram() && !this.m_titleField.func_73806_l() ) {
			this.m_titleField.func_73782_a( this.getProgramTitle() );
		}
		
		// Update scrollbars
		if( this.getView() == View.Design ) {
			this.m_programmingAreaScrollbar.update();
		}
		
		if( this.getView() != View.Minimized ) {
			if( this.getProgramState() == State.Stopped ) {
				this.m_toolboxScrollbars.get( this.getToolboxTab() ).update();
				this.m_toolboxSelectTabColumn.update();
			} else {
				this.m_variableDisplayScrollbar.update();
			}
		}
	}
	
	
	//
	// Program state
	//
	
	private boolean hasProgram() {
		Slot slot = this.field_74193_d.func_75139_a( INVENTORY_DISK_SLOT );
		return slot.func_75216_d() &&
			   slot.func_75211_c().func_77973_b() instanceof ItemProgramDisk;
	}
	
	/**
	 * Returns "" when the disk slot holds no program disk.
	 */
	private String getProgramTitle() {
		Slot slot = this.field_74193_d.func_75139_a( INVENTORY_DISK_SLOT );
		if( slot.func_75216_d() && slot.func_75211_c().func_77973_b() instanceof ItemProgramDisk ) {
			return ItemProgramDisk.getTitle( slot.func_75211_c() );
		}
		return "";
	}
	
	private boolean isProgramManuallyEdited() {
		return ((ContainerTurtleJunior)this.m_container).getManuallyEdited();
	}
	
	private boolean doesTurtleHaveSavedState() {
		return ((ContainerTurtleJunior)this.m_container).getHasSavedState();
	}
	
	/**
	 * A non-negative executing slot means a program is active. Error takes precedence over Paused:
	 * for example, slot 5 with both flags set gives Error.
	 */
	private State getProgramState() {
		ContainerTurtleJunior container = (ContainerTurtleJunior)this.m_container;
		
		if( container.getCurrentlyExecutingSlot() >= 0 ) {
			if( container.getError() ) {
				return State.Error;
			} else if( container.getPaused() ) {
				return State.Paused;
			}
			return State.Running;
		}
		
		return State.Stopped;
	}
	
	private int getCurrentlyExecutingSlot() {
		return ((ContainerTurtleJunior)this.m_container).getCurrentlyExecutingSlot();
	}
	
	/**
	 * Returns null when the computer has no user data or no stored message.
	 */
	private String getErrorMessage() {
		NBTTagCompound userData = ((ClientComputer)this.m_computer).getUserData();
		if( userData != null && userData.func_74764_b( "edu_errorMessage" ) ) {
			return userData.func_74779_i( "edu_errorMessage" );
		}
		return null;
	}
	
	/**
	 * Each list entry must be a compound with "message", "firstSlot", "lastSlot" and an encoded
	 * "suggestions" int. Without that list the result is empty, never null.
	 */
	private List<SyntaxError> getErrors() {
		List<SyntaxError> results = new ArrayList<SyntaxError>();
		
		NBTTagCompound userData = ((ClientComputer)this.m_computer).getUserData();
		if( userData != null && userData.func_74764_b( "edu_syntaxErrors" ) ) {
			NBTTagList errorList = userData.func_74761_m( "edu_syntaxErrors" );
			for( int i=0; i<errorList.func_74745_c(); ++i ) {
				NBTTagCompound error = (NBTTagCompound)errorList.func_74743_b( i );
				results.add(
					new SyntaxError(
						error.func_74779_i( "message" ),
						new Range(
							error.func_74762_e( "firstSlot" ),
							error.func_74762_e( "lastSlot" )
						),
						IconCategory.decode( error.func_74762_e( "suggestions" ) )
					)
				);
			}
		}
		
		return results;
	}
	
	/**
	 * Collects entries whose func_74740_e() string starts with the 13-character "edu_variable_"
	 * prefix. The prefix is stripped, so "edu_variable_X" becomes "X", and the value is the
	 * entry's toString(). The TreeMap keeps the names in sorted order for the display.
	 */
	private Map<String,String> getVariables() {
		Map<String,String> results = new TreeMap<String,String>();
		
		NBTTagCompound userData = ((ClientComputer)this.m_computer).getUserData();
		if( userData != null ) {
			Iterator it = userData.func_74758_c().iterator();
			while( it.hasNext() ) {
				NBTBase entry = (NBTBase)it.next();
				if( entry.func_74740_e().startsWith( "edu_variable_" ) ) {
	                results.put( entry.func_74740_e().substring( 13 ), entry.toString() );
				}
			}
		}
		
		return results;
	}
}
