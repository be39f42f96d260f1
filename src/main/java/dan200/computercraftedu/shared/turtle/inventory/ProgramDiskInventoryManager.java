/*
 * Keeps every program disk inventory of the current world in memory, keyed by numeric disk id, and
 * moves them between that map and numbered files in the world's computer/juniordisk save folder.
 * loadWorld switches the single active world, clearing the map and reading all disk files.
 * saveWorld writes back only inventories whose hasChanged is true, and get hands out inventories,
 * creating empty ones on demand. The map and the world are static, so all callers share one set of
 * disks, and copy needs a world to be loaded already.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraft.ComputerCraft;
import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.filesystem.IMount;
import dan200.computercraft.api.filesystem.IWritableMount;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class ProgramDiskInventoryManager
{
    /**
     * The world whose disks are in s_inventories; null when none is loaded.
     */
    private static World s_world = null;
    private static Map<Integer, ProgramDiskInventory> s_inventories = new HashMap<Integer, ProgramDiskInventory>();

    public static World getWorld()
    {
        return s_world;
    }

    /**
     * Passing the already active world does nothing, so repeated calls do not reread files or
     * discard unsaved edits. A new non-null world triggers load, which clears the map first; null
     * just clears it.
     */
    public static void loadWorld( World world )
    {
        if( s_world != world )
        {
            s_world = world;
            if( s_world != null )
            {
                load( s_world );
            }
            else
            {
                reset();
            }
        }
    }

    /**
     * Ignored for any world other than the active one, so unloading another world leaves the
     * loaded disks alone.
     */
    public static void unloadWorld( World world )
    {
        if( s_world == world )
        {
            loadWorld( null );
        }
    }

    /**
     * Same guard as unloadWorld: only the active world's disks are written.
     */
    public static void saveWorld( World world )
    {
        if( s_world == world )
        {
            save( s_world );
        }
    }

    private static void save( World world )
    {
        IWritableMount saveMount = ComputerCraftAPI.createSaveDirMount( world, "computer/juniordisk", 1048576 );
        // With no mount nothing is written, and every dirty flag stays as it was.
        if( saveMount != null )
        {
            for( Map.Entry<Integer, ProgramDiskInventory> entry : s_inventories.entrySet() )
            {
                // Unchanged disks are skipped; writeToNBT resets the flag before the file is
                // opened.
                if( entry.getValue().hasChanged() )
                {
                    NBTTagCompound nbt = new NBTTagCompound();
                    entry.getValue().writeToNBT( nbt );
                    try {
                        // The empty folder that reserved this id gives way to the disk's file.
                        if( saveMount.isDirectory( entry.getKey().toString() ) )
                        {
                            saveMount.delete( entry.getKey().toString() );
                        }
                        // Each disk goes to a file named by its decimal id, so disk 7 is written
                        // as file 7, the name that load later parses back.
                        OutputStream stream = saveMount.openForWrite( entry.getKey().toString() );
                        try
                        {
                            CompressedStreamTools.func_74799_a( nbt, stream );
                        }
                        finally
                        {
                            // Closed in finally so the stream is released even if writing throws;
                            // the IOException then reaches the handler below.
                            stream.close();
                        }
                    } catch ( IOException e ) {
                        // A failure is reported and the loop moves on to the next disk.
                        MinecraftServer.func_71276_C().func_71244_g("Program Disk Save failed:");
                        MinecraftServer.func_71276_C().func_71244_g(e.toString());
                    }
                }
            }
        }       
    }

    private static void load( World world )
    {
        // Clears disks from any earlier world before reading, so only ids with files here remain.
        reset();
        IMount saveMount = ComputerCraftAPI.createSaveDirMount( world, "computer/juniordisk", 1048576 );
        if( saveMount != null )
        {
            try
            {
                List<String> files = new ArrayList<String>();
                saveMount.list( "", files );
                for( String file : files )
                {
                    try
                    {
                        // Non-numeric names throw NumberFormatException and are skipped.
                        int id = Integer.parseInt( file );
                        // Directories are ids reserved by createUniqueNumberedSaveDir (see copy)
                        // that have no saved disk yet, and zero-length files hold nothing to read;
                        // both are skipped.
                        if( !saveMount.isDirectory( file ) && saveMount.getSize( file ) > 0 )
                        {
                            InputStream stream = saveMount.openForRead( file );
                            try
                            {
                                // get registers a fresh inventory for the id, which readFromNBT
                                // then fills and marks unchanged.
                                NBTTagCompound nbt = CompressedStreamTools.func_74796_a( stream );
                                get( id ).readFromNBT( nbt );
                            }
                            finally
                            {
                                stream.close();
                            }
                        }
                    }
                        catch ( NumberFormatException e )
                    {
                        // If the file isn't a number, ignore it
                    }
                    catch( IOException e )
                    {
                        // One unreadable file is reported, and the remaining files are still
                        // loaded.
                        MinecraftServer.func_71276_C().func_71244_g("Program Disk Load failed:");
                        MinecraftServer.func_71276_C().func_71244_g(e.toString());
                    }
                }
            }
            catch( IOException e )
            {
                // Reached when listing the folder itself fails, leaving the map empty after reset.
                MinecraftServer.func_71276_C().func_71244_g("Program Disk Load failed:");
                MinecraftServer.func_71276_C().func_71244_g(e.toString());
            }
        }
    }

    private static void reset()
    {
        s_inventories.clear();
    }

    /**
     * Never returns null: an unknown id gets a new empty, unchanged inventory that is stored in
     * the map, so it is saved only after something modifies it.
     */
    public static ProgramDiskInventory get( int id )
    {
        if( s_inventories.containsKey( id ) )
        {
            return s_inventories.get( id );
        }
        else
        {
            ProgramDiskInventory newInv = new ProgramDiskInventory();
            s_inventories.put( id, newInv );
            return newInv;
        }
    }

    /**
     * Reserves a new id by creating a numbered folder in the active world, so getWorld must not be
     * null here. If the source id has an inventory, its copy is stored under the new id with
     * "Copy" appended to the label, so "Bridge" becomes "BridgeCopy". Otherwise only the id is
     * reserved, and get will later make an empty disk for it.
     */
    public static int copy( int id )
    {
        // Make an empty inventory
        int newID = ComputerCraft.createUniqueNumberedSaveDir( getWorld(), "computer/juniordisk" );

        // Copy the old inventory into it
        if( s_inventories.containsKey( id ) )
        {
            ProgramDiskInventory copy = s_inventories.get( id ).copy();
            s_inventories.put( newID, copy );
            copy.setLabel( copy.getLabel() + "Copy" );
        }
        return newID;
    }
}
