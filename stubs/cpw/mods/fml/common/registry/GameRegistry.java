// Stand-in for the mod loader (Forge/FML): the registry of blocks (with their items), items, tile entities and recipes by name.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry
{
    private static final Map<String, Block> s_blocks = new HashMap<String, Block>();
    private static final Map<String, Item> s_items = new HashMap<String, Item>();
    private static final List<IRecipe> s_recipes = new ArrayList<IRecipe>();

    // The block's item is built from itemClass with the item id of the block (block id - 256)
    public static void registerBlock( Block block, Class<? extends ItemBlock> itemClass, String name )
    {
        try
        {
            s_items.put( name, itemClass.getConstructor( int.class ).newInstance( block.field_71990_ca - 256 ) );
        }
        catch( ReflectiveOperationException e )
        {
            throw new RuntimeException( e );
        }
        s_blocks.put( name, block );
    }

    public static void registerItem( Item item, String name )
    {
        s_items.put( name, item );
    }

    public static void registerTileEntity( Class<? extends TileEntity> tileClass, String name )
    {
        TileEntity.nameToClassMap.put( name, tileClass );
    }

    public static void addRecipe( IRecipe recipe )
    {
        s_recipes.add( recipe );
    }

    public static Block findBlock( String name )
    {
        return s_blocks.get( name );
    }

    public static Item findItem( String name )
    {
        return s_items.get( name );
    }
}
