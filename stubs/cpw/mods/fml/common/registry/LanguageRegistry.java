// Stand-in for the mod loader (Forge/FML): English names of items and blocks, by their unlocalised names.
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class LanguageRegistry
{
    private static final LanguageRegistry s_instance = new LanguageRegistry();

    private final Map<String, String> names = new HashMap<String, String>();

    public static LanguageRegistry instance()
    {
        return s_instance;
    }

    public static void addName( Object object, String name )
    {
        s_instance.addNameForObject( object, "en_US", name );
    }

    public void addNameForObject( Object object, String language, String name )
    {
        // The language argument is ignored here, so all languages share one table. Real FML keeps
        // names per language.
        names.put( key( object ), name );
    }

    public String getName( Object object )
    {
        return names.get( key( object ) );
    }

    private static String key( Object object )
    {
        return (object instanceof Item) ? ((Item)object).func_77658_a() : ((Block)object).getUnlocalizedName();
    }
}
