/*
 * Container behind the junior turtle's programming screen. Slots numbered below FIRST_SLOT are
 * left to the base container. After them come a floppy slot, a grid of programming slots, and four
 * read-only palettes: toolbox, syntax, numbers and alphabet. Clicks and shift-clicks are routed by
 * slot number: palettes hand out copies, the grid can be edited only while the floppy slot is
 * filled and no program runs, and master disks are swapped for shadowed copies.
 * customGuiInteraction applies text-editor style line edits to the grid, and the overridden sync
 * method polls the turtle and sends changed execution state as ints, which func_75137_b stores for
 * the getters.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraft.shared.turtle.inventory.ContainerTurtle;
import dan200.computercraft.shared.util.InventoryUtil;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.turtle.core.ITurtleJuniorAccess;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ContainerTurtleJunior extends ContainerTurtle
{
    /**
     * Container index of the floppy slot; the programming grid starts at FIRST_SLOT+1, and the
     * palettes begin ProgrammingInventory.SIZE slots after that.
     */
    public static final int FIRST_SLOT = 52;
    
    /**
     * Ids for the int values sent by func_75132_a and the sync override; func_75137_b maps each id
     * back to its field.
     */
    private static final int PROGRESS_ID_CURRENT_SLOT = 100;
    private static final int PROGRESS_ID_PAUSED = 101;
    private static final int PROGRESS_ID_ERROR = 102;
    private static final int PROGRESS_ID_ERROR_START = 103;
    private static final int PROGRESS_ID_ERROR_END = 104;
    private static final int PROGRESS_ID_EDITED = 105;
    private static final int PROGRESS_ID_SAVED_STATE = 106;

    /**
     * Last values read from the turtle, kept as ints because they travel as ints; -1 here means
     * nothing is executing, and the other fields hold 0 or 1.
     */
    private int m_currentlyExecutingProgramSlot;
    private int m_paused;
    private int m_error;
    private int m_edited;
    private int m_savedState;

    public ContainerTurtleJunior( IInventory playerInventory, ITurtleJuniorAccess turtle )
    {
        super( playerInventory, turtle, 139, 181 );
        m_currentlyExecutingProgramSlot = -1;
        m_paused = 0;
        m_error = 0;
        m_edited = 0;
        m_savedState = 0;
                
        // Add floppy slot
        func_75146_a( new Slot( m_turtle.getInventory(), 16, 8, 11 ) );

        // Add programming inventory
        IInventory programArea;
        // The floppy slot added above wraps turtle inventory index 16, and the rest of the class
        // reaches it as FIRST_SLOT, so it must be the first slot added after the base container's.
        // The grid is backed by a standalone ProgramDiskInventory or by a ProgrammingInventory
        // over the turtle's inventory, depending on the world's func_72995_K flag.
        if (m_turtle.getWorld().field_72995_K) {
            programArea = new ProgramDiskInventory();
        } else {
            programArea = new ProgrammingInventory( m_turtle.getInventory() );
        }
    	for( int y=0; y<ProgrammingInventory.HEIGHT; ++y ) {
    		for( int x=0; x<ProgrammingInventory.WIDTH; ++x ) {
    			// Slots are added row by row, so container index FIRST_SLOT+1+i maps to grid index
    			// i, and each cell sits on a 17-pixel pitch, 1 pixel inside the area; for example
    			// x=2, y=1 gives grid index 2+WIDTH.
    			func_75146_a( new ProgrammingSlot( programArea, x + y*ProgrammingInventory.WIDTH, ProgrammingInventory.AREA_LEFT + x*17 + 1, ProgrammingInventory.AREA_TOP + y*17 + 1) );
    		}
    	}

    	// Add toolbox inventory
    	IInventory toolbox = new ToolboxInventory();
    	// Toolbox slots start right after the grid, and every palette slot falls into the last
    	// branch of both click handlers.
    	for( int y=0; y<ToolboxInventory.HEIGHT; ++y ) {
    		for( int x=0; x<ToolboxInventory.WIDTH; ++x ) {
    			func_75146_a( new Slot( toolbox, x + y*ToolboxInventory.WIDTH, ToolboxInventory.AREA_LEFT + x*17 + 1, ToolboxInventory.AREA_TOP + y*17 + 1) );
    		}
    	}
   
	    // Add syntax inventory
	    IInventory syntax = new SyntaxInventory();
	    for( int y=0; y<SyntaxInventory.HEIGHT; ++y ) {
	    	for( int x=0; x<SyntaxInventory.WIDTH; ++x ) {
	    		// The syntax, numbers and alphabet palettes reuse the toolbox area coordinates, so
	    		// their slots overlap the toolbox slots on screen.
	    		func_75146_a( new Slot( syntax, x + y*SyntaxInventory.WIDTH, ToolboxInventory.AREA_LEFT + x*17 + 1, ToolboxInventory.AREA_TOP + y*17 + 1) );
	    	}
	    }
	    
	    // Add numbers inventory
	    IInventory numbers = new NumbersInventory();
	    for( int y=0; y<NumbersInventory.HEIGHT; ++y ) {
	    	for( int x=0; x<NumbersInventory.WIDTH; ++x ) {
	    		func_75146_a( new Slot( numbers, x + y*NumbersInventory.WIDTH, ToolboxInventory.AREA_LEFT + x*17 + 1, ToolboxInventory.AREA_TOP + y*17 + 1) );
	    	}
	    }
	    
	    // Add alphabet inventory
	    IInventory alphabet = new AlphabetInventory();
	    for( int y=0; y<AlphabetInventory.HEIGHT; ++y ) {
	    	for( int x=0; x<AlphabetInventory.WIDTH; ++x ) {
	    		func_75146_a( new Slot( alphabet, x + y*AlphabetInventory.WIDTH, ToolboxInventory.AREA_LEFT + x*17 + 1, ToolboxInventory.AREA_TOP + y*17 + 1) );
	    	}
	    }
    }
    
	/**
	 * Negative while nothing is executing; the grid accepts edits only in that state.
	 */
	public int getCurrentlyExecutingSlot() {
		return m_currentlyExecutingProgramSlot;
	}
	
	/**
	 * The flag getters compare the cached int with zero, so any positive value received by
	 * func_75137_b reads as true.
	 */
	public boolean getPaused() {
		return m_paused > 0;
	}
	
	public boolean getError() {
		return m_error > 0;
	}
	
	public boolean getManuallyEdited() {
		return m_edited > 0;
	}
	
	public boolean getHasSavedState() {
		return m_savedState > 0;
	}
	    
	private boolean isProgrammingItem( ItemStack stack ) {
		if( stack != null && stack.func_77973_b() instanceof ItemProgrammingIcon) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A program disk counts as a master unless it has a tag compound whose "shadowed" boolean is
	 * set, so a disk with no tag at all is a master; null is never a master.
	 */
	private boolean isMasterProgramDisk( ItemStack stack ) {
		if( stack != null && stack.func_77973_b() instanceof ItemProgramDisk &&
			(!stack.func_77942_o() || !stack.func_77978_p().func_74767_n("shadowed")) ) {
			return true;
		} else {
			return false;
		}	
	}
	
    // Callbacks
    @Override
    public ItemStack func_75144_a( int slotNum, int button, int clickType, EntityPlayer player )
    {
    	InventoryPlayer playerInventory = player.field_71071_by;
    	ItemStack handStack = playerInventory.func_70445_o();
    	// Routing by slot number: below FIRST_SLOT the base container slots, at FIRST_SLOT the
    	// floppy, then the programming grid, then the palettes.
    	if( slotNum < FIRST_SLOT ) {    
			// Interacting with player inventory?
			if( isProgrammingItem( handStack ) && !isMasterProgramDisk( handStack ) ) {
				// Can't drag items into the player inventory, deselect the item
    			playerInventory.func_70437_b( null );
    			// Returns before the base handler runs, so the held icon disappears instead of
    			// landing in that slot.
    			super.func_75142_b();
    			return null;
			}
		 
    		ItemStack result = super.func_75144_a( slotNum, button, clickType, player );
	    	super.func_75142_b();
    		return result;
    	} else if( slotNum == FIRST_SLOT ) {
			// The floppy slot takes only an empty hand or a master disk; shadowed disks and all
			// other items are refused.
			if( handStack != null && !isMasterProgramDisk( handStack ) ) {
				return null;
			}

			ItemStack result = super.func_75144_a( slotNum, button, clickType, player );
    		super.func_75142_b();
    		return result;		
    	} else if( slotNum < FIRST_SLOT + 1 + ProgrammingInventory.SIZE ) {
    		// Is the drivebay storing a program
    		Slot diskSlot = (Slot)field_75151_b.get( FIRST_SLOT );
    		// Editing needs a disk in the floppy slot and no executing program; otherwise every
    		// click on the grid returns null and changes nothing.
    		if( diskSlot.func_75216_d() && getCurrentlyExecutingSlot() < 0 ) {
				// We're not busy executing a program
				if( handStack == null || isProgrammingItem( handStack ) ) {
					Slot slot = (Slot)field_75151_b.get( slotNum );
					if( clickType == 3 ) { // Middle click, create stack
						ItemStack slotStack = slot.func_75211_c();
						// Puts a copy of the grid item in the hand and leaves the slot untouched.
						playerInventory.func_70437_b( (slotStack != null) ? slotStack.func_77946_l() : null );
						super.func_75142_b();
						return slotStack;
					}
					else if( clickType == 0 || clickType == 1 ) {
						// After the base handler places or swaps the stack, a master disk that
						// landed in the grid is replaced by a copy tagged shadowed, and the master
						// goes back to the hand.
						ItemStack result = super.func_75144_a( slotNum, button, clickType, player );
						ItemStack slotStack = slot.func_75211_c();
						if( isMasterProgramDisk( slotStack ) ) {
							// Leave a shadowed copy in the slot and hand the master disk back
							ItemStack copyStack = slotStack.func_77946_l();
							// The copy needs a tag compound before the flag can be set on it.
							if( !copyStack.func_77942_o() ) {
								copyStack.func_77982_d( new NBTTagCompound() );
							}
							copyStack.func_77978_p().func_74757_a( "shadowed", true );
							slot.func_75215_d( copyStack );
							playerInventory.func_70437_b( slotStack );
						}
						super.func_75142_b();
						return result;
					}
				}
			}
			// Reached for other click types, for a held item that is not an icon, or when editing
			// is locked.
			return null;
        } else {
        	// Palette slots: buttons 0 and 2 take from the palette without removing anything, and
        	// button 1 throws away one held icon.
        	if( button == 0 || button == 2 ) {
				// Pick/Place item
				Slot slot = (Slot)field_75151_b.get( slotNum );
				ItemStack slotStack = slot.func_75211_c();
        		ItemStack pickedUpStack = null;
        		if( handStack == null ) {
	                // With an empty hand the palette stack is copied, so the palette stays full.
	                pickedUpStack = (slotStack != null) ? slotStack.func_77946_l() : null;
        		} else if( isProgrammingItem( handStack  ) && !isMasterProgramDisk( handStack ) ) {
                    // Dropping programming items
        			if( InventoryUtil.areItemsStackable( handStack, slotStack ) ) {
    	                pickedUpStack = handStack.func_77946_l();
    	                pickedUpStack.field_77994_a = Math.min( pickedUpStack.func_77976_d(), handStack.field_77994_a + slotStack.field_77994_a );
        			} else {
        				pickedUpStack = null;
        			}
                } else {
                	// Dropping other items - pick up nothing
                	return null;
                }
        		// Click type 1 fills the picked-up stack to its max size.
        		if( clickType == 1 && pickedUpStack != null ) {
                    pickedUpStack.field_77994_a = pickedUpStack.func_77976_d();
                }
                playerInventory.func_70437_b( pickedUpStack );
                super.func_75142_b();
                return pickedUpStack;
			} else if( button == 1 ) {
	        	// "Delete" item
				// A right-click on a palette throws away one held icon and leaves the palette
				// unchanged.
				if( isProgrammingItem( handStack ) && !isMasterProgramDisk( handStack ) ) {
                    // Remove 1 from the held stack
	                ItemStack pickedUpStack = handStack.func_77946_l();
	                // Decrements a copy, so a stack of 1 leaves the hand empty rather than holding
	                // a zero-sized stack.
	                if( pickedUpStack.field_77994_a > 1 ) {
		                --pickedUpStack.field_77994_a;
	                } else {
	                	pickedUpStack = null;
	                }                    
	                playerInventory.func_70437_b( pickedUpStack );
	                super.func_75142_b();
	                return pickedUpStack;
	            }
				return null;
            }
        }
        return null;
    }
    	
	/**
	 * Opens size empty cells at start by shifting the rest of the row right, never into another
	 * row. It refuses, returning start, if start+size passes the row's last cell or any of the
	 * last size cells is occupied. Example with width W, start W+2, size 1: cell 2W-1 must be
	 * empty, W+2..2W-2 move one right, W+2 is cleared, and it returns W+3.
	 */
	private int insertSpace( IInventory inventory, int start, int size ) {
		int lineStart = start - (start % ProgrammingInventory.WIDTH);
		int lineEnd = lineStart + ProgrammingInventory.WIDTH - 1;
		
		if( start + size > lineEnd ) {
			return start;
		}

		// Test to see if we can fit the new bytes by shifting everything right after the start position:
		for( int i=lineEnd+1-size; i<=lineEnd; ++i ) {
			if( inventory.func_70301_a( i ) != null ) {
				return start;
			}
		}
			
		// If we can fit these bytes in, do so:
		for( int i=lineEnd; i>=start+size; --i ) {
			inventory.func_70299_a( i, inventory.func_70301_a( i-size ) );
		}

		for( int i=start; i<start+size; ++i ) {
			inventory.func_70299_a( i, null );
		}
		
		inventory.func_70296_d();
		super.func_75142_b();
		return start + size;
	}

	/**
	 * Returns the row's used length, which is one past the column of its last non-null cell, or 0
	 * for an empty row; gaps count, so items at columns 0 and 3 give 4.
	 */
	private int measureRow( IInventory inventory, int start ) {
		int lineStart = start - (start % ProgrammingInventory.WIDTH);
		int lineEnd = lineStart + ProgrammingInventory.WIDTH - 1;

		for( int i=lineEnd; i>=lineStart; --i ) {
			if( inventory.func_70301_a( i ) != null ) {
				return i - lineStart + 1;
			}
		}
		return 0;
	}
	
	private boolean isRowEmpty( IInventory inventory, int start ) {
		return measureRow( inventory, start ) == 0;
	}
	
	private int getColumn( int start ) {
		return start % ProgrammingInventory.WIDTH;
	}

	private int getRow( int start ) {
		return start / ProgrammingInventory.WIDTH;
	}
	
	/**
	 * Splits the row at start, like Enter in a text editor: cells from start to the row end move
	 * to column 0 of a new row below, and later rows shift down by one. It refuses when start is
	 * in the last row or the last row holds anything. Returns the new row's first slot as the
	 * cursor.
	 */
	private int insertRow( IInventory inventory, int start ) {
		// If last line is occupied, bail
		if( start >= ProgrammingInventory.SIZE - ProgrammingInventory.WIDTH ) {
			return start;
		}
		for( int i=ProgrammingInventory.SIZE - ProgrammingInventory.WIDTH; i<ProgrammingInventory.SIZE; ++i ) {
			if( inventory.func_70301_a( i ) != null ) {
				return start;
			}
		}
		
		// Shift all the rows below us
		int oldLineStart = start - (start % ProgrammingInventory.WIDTH);
		int oldLineEnd = oldLineStart + ProgrammingInventory.WIDTH - 1;
		int newLineStart = oldLineStart + ProgrammingInventory.WIDTH;
		int newLineEnd = oldLineEnd + ProgrammingInventory.WIDTH;
		// Moves rows from the bottom up so each row is copied before the one above overwrites it;
		// the empty last row checked above absorbs the shift.
		for( int i=ProgrammingInventory.SIZE - 1; i>=newLineEnd+1; --i ) {
			inventory.func_70299_a( i, inventory.func_70301_a( i-ProgrammingInventory.WIDTH ) );
		}
		
		// Inserted row - add split bytes and clear rest
		for( int i=newLineStart; i<=newLineEnd; ++i ) {
			// New-row column c takes old column (start-lineStart)+c; for example, splitting at
			// column 3 puts old columns 3 onward at 0 onward, and cells past the old row end
			// become null.
			int oldLineSlot = start + (i - newLineStart);
			if( oldLineSlot <= oldLineEnd ) {
				inventory.func_70299_a( i, inventory.func_70301_a( oldLineSlot ) );
			} else {
				inventory.func_70299_a( i, null );
			}
		}

		// Old line - clear any still remaining items
		for( int i=start; i<=oldLineEnd; ++i ) {
			inventory.func_70299_a( i, null );
		}
		
		inventory.func_70296_d();
		super.func_75142_b();
		return newLineStart;
	}
	
	/**
	 * Removes size cells at start, shifts the rest of the row left and fills the tail with null,
	 * leaving other rows alone. It refuses if the range runs past the row end. Returns start,
	 * where the cursor stays.
	 */
	private int deleteItems( IInventory inventory, int start, int size ) {
		int lineStart = start - (start % ProgrammingInventory.WIDTH);
		int lineEnd = lineStart + ProgrammingInventory.WIDTH - 1;
		
		if( start + size - 1 > lineEnd ) {
			return start;
		}

		// Shift the rest of the line left over the deleted items
		for( int i=start; i<=lineEnd; ++i ) {
			int srcSlot = i+size;
			if( srcSlot <= lineEnd ) {
				inventory.func_70299_a( i, inventory.func_70301_a( srcSlot ) );
			} else {
				inventory.func_70299_a( i, null );
			}
		}
			
		inventory.func_70296_d();
		super.func_75142_b();
		return start;
	}

	/**
	 * Pulls every row from start's row onward up by one, dropping start's row, and returns that
	 * row's first slot.
	 */
	private int deleteRow( IInventory inventory, int start ) {
		int lineStart = start - (start % ProgrammingInventory.WIDTH);
		
		// Shift all the rows below us
		for( int i=lineStart; i<ProgrammingInventory.SIZE; ++i ) {
			inventory.func_70299_a( i, inventory.func_70301_a( i+ProgrammingInventory.WIDTH ) );
		}
		
		inventory.func_70296_d();
		super.func_75142_b();
		return lineStart;
	}
	
	/**
	 * Joins the next row onto this one at start: next-row cell k lands at start+k up to the row
	 * end, then the next row is deleted. Next-row items beyond lineEnd-start are lost, so callers
	 * first check that both lengths fit within WIDTH.
	 */
	private int mergeRows( IInventory inventory, int start ) {
		int lineStart = start - (start % ProgrammingInventory.WIDTH);
		int lineEnd = lineStart + ProgrammingInventory.WIDTH - 1;
		int nextLineStart = lineStart + ProgrammingInventory.WIDTH;
		
		for( int i=start; i<=lineEnd; ++i ) {
			inventory.func_70299_a( i, inventory.func_70301_a( nextLineStart + (i-start) ) );
		}
		
		deleteRow( inventory, nextLineStart );
		return start;
	}
	
	/**
	 * slotNum is a grid index, not a container index; the slot lookup only reaches the backing
	 * inventory. Returns the cursor after the edit, or slotNum when no edit applies.
	 */
	public int customGuiInteraction( int slotNum, CustomGuiInteraction interaction ) {
		Slot slot = func_75139_a( FIRST_SLOT+1+slotNum );
		IInventory inventory = slot.field_75224_c;
		switch( interaction ) {
		case NewLine:
			return insertRow( inventory, slotNum );
		case Space:
			return insertSpace( inventory, slotNum, 1 );
		case Delete:
			// Delete at column 0 of an empty row removes the row itself.
			if( slotNum % ProgrammingInventory.WIDTH == 0 && isRowEmpty( inventory, slotNum ) ) {
				return deleteRow( inventory, slotNum );
		    }

			// With the cursor at or past the row's content end and the next row fitting after it,
			// the rows are joined; for example, row length 2, cursor column 4 and next row length
			// 3 merge when 4+3 <= WIDTH.
			if( getColumn( slotNum ) >= measureRow( inventory, slotNum ) &&
				getColumn( slotNum ) + measureRow( inventory, slotNum + ProgrammingInventory.WIDTH ) <= ProgrammingInventory.WIDTH ) {
				return mergeRows( inventory, slotNum );
			}
			
			// Otherwise the single item under the cursor is removed.
			return deleteItems( inventory, slotNum, 1 );
		case Backspace:
			if( slotNum > 0 ) {
				// Mid-row Backspace deletes the item before the cursor and returns its slot.
				if( slotNum % ProgrammingInventory.WIDTH > 0 ) {
					return deleteItems( inventory, slotNum-1, 1 );
				} else {
					// At column 0, an empty previous row is removed and the cursor goes to that
					// row's start.
					if( isRowEmpty( inventory, slotNum-1 ) ) {
						return deleteRow( inventory, slotNum-1 );
					}
					
					// Otherwise this row joins onto the end of the previous row's content if both
					// fit; for example, lengths 3 and 2 merge at the previous row start + 3, which
					// becomes the cursor.
					if( measureRow( inventory, slotNum-1 ) + measureRow( inventory, slotNum ) <= ProgrammingInventory.WIDTH ) {
						int start = (getRow( slotNum-1 ) * ProgrammingInventory.WIDTH) + measureRow( inventory, slotNum-1 );
						return mergeRows( inventory, start );
					}
				}
			}
			return slotNum;
		}
		return slotNum;
	}
	
	public ItemStack getStackInProgrammingSlot( int slotNum ) {
		Slot slot = func_75139_a( FIRST_SLOT+1+slotNum );
		IInventory inventory = slot.field_75224_c;
		return inventory.func_70301_a( slotNum );
	}
	
	public void setStackInProgrammingSlot( int slotNum, ItemStack newContents )  {
		Slot slot = func_75139_a( FIRST_SLOT+1+slotNum );
		IInventory inventory = slot.field_75224_c;
		// Only null or programming icons are written; any other stack is ignored without error.
		if( newContents == null || newContents.func_77973_b() instanceof ItemProgrammingIcon ) {
			inventory.func_70299_a( slotNum, newContents );
			inventory.func_70296_d();
		}
	}

    /**
     * Empty override, so this hook does nothing in this container.
     */
    protected void func_75133_b( int slotId, int mouseButton, boolean shift, EntityPlayer player )
    {
    }
	
	@Override
	public ItemStack func_82846_b( EntityPlayer player, int slotNum )
    {
    	InventoryPlayer playerInventory = player.field_71071_by;
    	ItemStack handStack = playerInventory.func_70445_o();
        // Shift-click on a master disk in the lower slots targets only the floppy slot, while
        // other items use base handling.
        if( slotNum < FIRST_SLOT ) {
            // Move the selected item to another inventory
            Slot slot = (Slot)field_75151_b.get( slotNum );
            if( slot != null && slot.func_75216_d() ) {
                // Master program disks go to the floppy slot
                ItemStack slotStack = slot.func_75211_c();
                if( isMasterProgramDisk( slotStack ) ) {
                    ItemStack result = tryItemMerge( player, slotNum, FIRST_SLOT, FIRST_SLOT+1, true );
	                super.func_75142_b();
                    return result;
                }
            }
            return super.func_82846_b( player, slotNum );
        }
        else if( slotNum == FIRST_SLOT ) {
            // Move items from the floppy back to the inventory
            ItemStack result = tryItemMerge( player, slotNum, 16, FIRST_SLOT, true );
            super.func_75142_b();
            return result;
        }
        else if( slotNum < FIRST_SLOT + 1 + ProgrammingInventory.SIZE ) {
    		// Is the drivebay storing a program
    		Slot diskSlot = (Slot)field_75151_b.get( FIRST_SLOT );
    		// With a disk present, shift-clicking a grid cell just empties it, and the item is not
    		// given back.
    		if( diskSlot.func_75216_d() ) {
                // Just bin off these items
                Slot slot = (Slot)field_75151_b.get( slotNum );
                if( slot != null && slot.func_75216_d()  ) {
                    slot.func_75215_d( null );
                }
    		}
	        return null;
        } else {
            // Pick up items from this position
            Slot slot = (Slot)field_75151_b.get( slotNum );
            if( slot != null && slot.func_75216_d() ) {
                ItemStack slotStack = slot.func_75211_c();
                // && binds before ||, so this reads "hand empty, or icon and not master"; the hand
                // then gets a full-size copy and the palette keeps its item.
                if( handStack == null || isProgrammingItem( handStack ) && !isMasterProgramDisk( handStack ) ) {
                    // Pick up a full stack of this item
                    ItemStack pickedUpStack = slotStack.func_77946_l();
                    pickedUpStack.field_77994_a = pickedUpStack.func_77976_d();
                    playerInventory.func_70437_b( pickedUpStack );
                    super.func_75142_b();
                }
                return slotStack;
            }
        }
        return null;
    }
	
    /**
     * True only for slots numbered up to and including FIRST_SLOT, so never for grid or palette
     * slots.
     */
    public boolean func_94531_b( Slot slotIn )
    {
    	int slotNum = slotIn.field_75222_d;
    	return slotNum <= FIRST_SLOT;   
    }

    /**
     * Held icons are discarded, while any other held item, including a master disk, is passed to
     * player.func_71021_b; the hand is cleared either way.
     */
    public void func_75134_a( EntityPlayer player )
    {
        InventoryPlayer playerInventory = player.field_71071_by;
        ItemStack handStack = playerInventory.func_70445_o();
        if( handStack != null ) {
        	if( !isProgrammingItem( handStack ) ||
        		isMasterProgramDisk( handStack ) ) {
        		player.func_71021_b( handStack );
        	}
        	playerInventory.func_70437_b( null );
        }
    }

    @Override
    public void func_75132_a( ICrafting icrafting )
    {
        super.func_75132_a( icrafting );

        // Always send our new state to the client
        icrafting.func_71112_a( this, PROGRESS_ID_CURRENT_SLOT, m_currentlyExecutingProgramSlot );
        icrafting.func_71112_a( this, PROGRESS_ID_PAUSED, m_paused );
        icrafting.func_71112_a( this, PROGRESS_ID_ERROR, m_error );
        icrafting.func_71112_a( this, PROGRESS_ID_EDITED, m_edited );
        icrafting.func_71112_a( this, PROGRESS_ID_SAVED_STATE, m_savedState );
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();

        // Check progress
        ITurtleJuniorAccess turtleJunior = (ITurtleJuniorAccess)m_turtle;
        // Recomputes each value from the turtle, encoding booleans as 0 or 1 for the int channel.
        int currentSlot = turtleJunior.getCurrentlyExecutingProgramSlot();
        int paused = (turtleJunior.getPaused() ? 1 : 0);
        int error = (turtleJunior.getRuntimeError() ? 1 : 0);
        int edited = 0;
        // Reads turtle inventory slot 16, the floppy slot; edited stays 0 when that slot is empty
        // or holds another item.
        ItemStack disk = turtleJunior.getInventory().func_70301_a(16);
        if( disk != null && disk.func_77973_b() instanceof ItemProgramDisk ) {
            edited = ItemProgramDisk.hasManualProgram( disk ) ? 1 : 0;
        }
        int savedState = turtleJunior.getSavedPosition() != null ? 1 : 0;
        for( int i = 0; i < this.field_75149_d.size(); ++i )
        {
            ICrafting icrafting = (ICrafting)this.field_75149_d.get( i );
            // Only values that differ from the cache are sent, and they go to every listener.
            if( m_currentlyExecutingProgramSlot != currentSlot ) {
                icrafting.func_71112_a( this, PROGRESS_ID_CURRENT_SLOT, currentSlot );
            }
            if( m_paused != paused ) {
                icrafting.func_71112_a( this, PROGRESS_ID_PAUSED, paused );
            }
            if( m_error != error ) {
                icrafting.func_71112_a( this, PROGRESS_ID_ERROR, error );
            }
            if( m_edited != edited ) {
                icrafting.func_71112_a( this, PROGRESS_ID_EDITED, edited );
            }
            if( m_savedState != savedState ) {
                icrafting.func_71112_a( this, PROGRESS_ID_SAVED_STATE, savedState );
            }
        }
        // The cache is updated after the loop so every listener is compared against the same old
        // values.
        m_currentlyExecutingProgramSlot = currentSlot;
        m_paused = paused;
        m_error = error;
        m_edited = edited;
        m_savedState = savedState;
    }

    @Override
    public void func_75137_b( int id, int value )
    {
        // Ids not listed below, including PROGRESS_ID_ERROR_START and PROGRESS_ID_ERROR_END, leave
        // the fields unchanged.
        super.func_75137_b( id, value );
        switch( id ) {
        case PROGRESS_ID_CURRENT_SLOT:
            {
            	m_currentlyExecutingProgramSlot = value;
            	break;
            }
        case PROGRESS_ID_PAUSED:
            {
                m_paused = value;
                break;
            }
        case PROGRESS_ID_ERROR:
            {
                m_error = value;
                break;
            }
        case PROGRESS_ID_EDITED:
            {
                m_edited = value;
                break;
            }
        case PROGRESS_ID_SAVED_STATE:
            {
                m_savedState = value;
                break;
            }
        }
    }
}
