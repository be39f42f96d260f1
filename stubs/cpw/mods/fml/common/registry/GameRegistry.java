// Stand-in for the mod loader (Forge/FML): the registry of blocks (with their items), items and tile entities by name, and the recipes a crafting grid is matched against.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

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
        // Only the name-to-class map is filled here; Minecraft's mapping also records each class's
        // name and refuses a duplicate name.
        TileEntity.nameToClassMap.put( name, tileClass );
    }

    public static void addRecipe( IRecipe recipe )
    {
        s_recipes.add( recipe );
    }

    // What the crafting grid makes: the result of the first recipe that matches it, or null
    public static ItemStack findMatchingRecipe( InventoryCrafting grid, World world )
    {
        for( IRecipe recipe : s_recipes )
        {
            if( recipe.func_77569_a( grid, world ) )
            {
                return recipe.func_77572_b( grid );
            }
        }
        return null;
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
