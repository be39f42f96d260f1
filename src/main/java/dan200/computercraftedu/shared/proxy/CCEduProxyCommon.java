/*
 * Common setup shared by both sides, run in two startup phases. preInit builds the creative tab,
 * the Beginner's turtle block, the remote and all programming-icon items, storing each in static
 * fields on ComputerCraftEdu and registering them with English names. init then registers the
 * turtle tile entity and one ForgeHandlers object that serves as both the GUI handler and the
 * event-bus listener. ForgeHandlers passes world load, unload and save to
 * ProgramDiskInventoryManager when the world's field_72995_K flag is false, and for GUI id 104
 * builds the turtle's container or client GUI. A subclass supplies isClient and the client-side
 * turtle GUI.
 */
package dan200.computercraftedu.shared.proxy;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;

import dan200.computercraft.shared.util.HolidayUtil;
import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.items.ItemComment;
import dan200.computercraftedu.shared.items.ItemNumber;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.items.ItemProgrammingIcon;
import dan200.computercraftedu.shared.items.ItemTurtleJunior;
import dan200.computercraftedu.shared.items.ItemTurtleRemote;
import dan200.computercraftedu.shared.items.ItemVariable;
import dan200.computercraftedu.shared.items.ProgramDiskCopyRecipe;
import dan200.computercraftedu.shared.turtle.blocks.BlockTurtleJunior;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.ContainerTurtleJunior;
import dan200.computercraftedu.shared.turtle.inventory.CreativeTabComputerCraftEdu;
import dan200.computercraftedu.shared.turtle.inventory.ProgramDiskInventoryManager;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.world.WorldEvent;

/**
 * Left abstract so a subclass supplies isClient and getTurtleJuniorGUI; the inner handler's
 * getClientGuiElement calls the latter, which lets the registration code here be shared by both
 * sides.
 */
public abstract class CCEduProxyCommon implements ICCEduProxy
{
    public CCEduProxyCommon()
    {
    }

    @Override
    public void preInit()
    {
        // Every block and item is created and registered in this phase, so the static fields on
        // ComputerCraftEdu are filled before init runs.
        registerItems();
    }

    @Override
    public void init()
    {
        // Only tile-entity registration and handler hookup happen here; neither creates blocks or
        // items.
        registerTileEntities();
        registerForgeHandlers();
    }

    /**
     * Declared again here without a body, so concrete subclasses must implement it; nothing in
     * this class calls it.
     */
    @Override
    public abstract boolean isClient();

    /**
     * getClientGuiElement calls this with the player's field_71071_by and the TileTurtleJunior
     * found at the clicked position, and hands back whatever it returns as the client GUI element.
     */
    @Override
    public abstract Object getTurtleJuniorGUI( InventoryPlayer inventoryplayer, TileTurtleJunior turtle );

    // Internal setup

    private void registerItems()
    {
        // Setup Creative CreativeTab
        ComputerCraftEdu.creativeTab = new CreativeTabComputerCraftEdu( CreativeTabs.getNextID() );
        // Read once at this point, so the block's English name becomes "Beginner's " followed by
        // whatever name HolidayUtil returns at startup.
        String turtleName = HolidayUtil.getCurrentTurtleName();

        // Setup Blocks
        ComputerCraftEdu.Blocks.turtleJunior = new BlockTurtleJunior( ComputerCraftEdu.beginnersTurtleBlockID );
        // ItemTurtleJunior is passed as the item class for the block, and the block's ID comes
        // from ComputerCraftEdu.beginnersTurtleBlockID rather than a literal.
        GameRegistry.registerBlock( ComputerCraftEdu.Blocks.turtleJunior, ItemTurtleJunior.class, "CC-TurtleJunior" );
        // Unlike the icons below, the block gets its name through addNameForObject with an
        // explicit "en_US" locale.
        LanguageRegistry.instance().addNameForObject( ComputerCraftEdu.Blocks.turtleJunior, "en_US", "Beginner's " + turtleName );

        // Setup Items
        ComputerCraftEdu.Items.turtleRemote = new ItemTurtleRemote( ComputerCraftEdu.turtleRemoteItemID );
        // The remote is registered and named directly here rather than through registerItem, so
        // its registry name is the fixed string "turtleRemote" instead of one derived from
        // func_77658_a.
        GameRegistry.registerItem( ComputerCraftEdu.Items.turtleRemote, "turtleRemote" );
        LanguageRegistry.instance().addNameForObject( ComputerCraftEdu.Items.turtleRemote, "en_US", "Turtle Remote Control" );

        // Setup Command Icon Items
        ComputerCraftEdu.Items.moveForward = new ItemProgrammingIcon( 3821, "moveForward", IconCategory.ImpureBoolean );
        // Each icon gets a literal item ID, a name and an IconCategory; across this method the
        // literal IDs run from 3821 to 3884 with 3843 unused, including the non-icon items
        // programDisk, comment, variable and number.
        ComputerCraftEdu.Items.moveBack = new ItemProgrammingIcon( 3822, "moveBack", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.turnLeft = new ItemProgrammingIcon( 3823, "turnLeft", IconCategory.ImpureNil );
        ComputerCraftEdu.Items.turnRight = new ItemProgrammingIcon( 3824, "turnRight", IconCategory.ImpureNil );
        ComputerCraftEdu.Items.moveUp = new ItemProgrammingIcon( 3825, "moveUp", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.moveDown = new ItemProgrammingIcon( 3826, "moveDown", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.dig = new ItemProgrammingIcon( 3827, "dig", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.digUp = new ItemProgrammingIcon( 3828, "digUp", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.digDown = new ItemProgrammingIcon( 3829, "digDown", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.place = new ItemProgrammingIcon( 3830, "place", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.placeUp = new ItemProgrammingIcon( 3831, "placeUp", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.placeDown = new ItemProgrammingIcon( 3832, "placeDown", IconCategory.ImpureBoolean );

        // Program Disks
        ComputerCraftEdu.Items.programDisk = new ItemProgramDisk( 3833, "programDisk" );

        // Command Tokens
        ComputerCraftEdu.Items.ifItem = new ItemProgrammingIcon( 3834, "if", IconCategory.If );
        // Each block-structure keyword has its own IconCategory, while and/or below share
        // BinaryOperator with the comparison and arithmetic icons.
        ComputerCraftEdu.Items.then = new ItemProgrammingIcon( 3835, "then", IconCategory.Then );
        ComputerCraftEdu.Items.end = new ItemProgrammingIcon( 3836, "end", IconCategory.End );
        ComputerCraftEdu.Items.whileItem = new ItemProgrammingIcon( 3837, "while", IconCategory.While );
        ComputerCraftEdu.Items.doItem = new ItemProgrammingIcon( 3838, "do", IconCategory.Do );
        ComputerCraftEdu.Items.and = new ItemProgrammingIcon( 3839, "and", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.or = new ItemProgrammingIcon( 3840, "or", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.elseItem = new ItemProgrammingIcon( 3841, "else", IconCategory.Else );
        ComputerCraftEdu.Items.elseIf = new ItemProgrammingIcon( 3842, "elseIf", IconCategory.ElseIf );

        // Commands
        ComputerCraftEdu.Items.not = new ItemProgrammingIcon( 3844, "not", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.detect = new ItemProgrammingIcon( 3845, "detect", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.detectUp = new ItemProgrammingIcon( 3846, "detectUp", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.detectDown = new ItemProgrammingIcon( 3847, "detectDown", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.trueItem = new ItemProgrammingIcon( 3848, "true", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.falseItem = new ItemProgrammingIcon( 3849, "false", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.random = new ItemProgrammingIcon( 3850, "random", IconCategory.PureBoolean );
        // select and setRedstone are ImpureNil like the turns; the other actions in this group are
        // ImpureBoolean and the queries are PureBoolean.
        ComputerCraftEdu.Items.select = new ItemProgrammingIcon( 3851, "select", IconCategory.ImpureNil );
        ComputerCraftEdu.Items.drop = new ItemProgrammingIcon( 3852, "drop", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.suck = new ItemProgrammingIcon( 3853, "suck", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.attack = new ItemProgrammingIcon( 3854, "attack", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.attackUp = new ItemProgrammingIcon( 3855, "attackUp", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.attackDown = new ItemProgrammingIcon( 3856, "attackDown", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.equipLeft = new ItemProgrammingIcon( 3857, "equipLeft", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.queryRedstone = new ItemProgrammingIcon( 3858, "queryRedstone", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.setRedstone = new ItemProgrammingIcon( 3859, "setRedstone", IconCategory.ImpureNil );
        ComputerCraftEdu.Items.equipRight = new ItemProgrammingIcon( 3860, "equipRight", IconCategory.ImpureBoolean );

        // Comment
        ComputerCraftEdu.Items.comment = new ItemComment( 3861, "comment" );

        // Comparison Operators
        ComputerCraftEdu.Items.equalTo = new ItemProgrammingIcon( 3862, "equalTo", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.notEqualTo = new ItemProgrammingIcon( 3863, "notEqualTo", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.greaterThan = new ItemProgrammingIcon( 3864, "greaterThan", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.lessThan = new ItemProgrammingIcon( 3865, "lessThan", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.greaterThanOrEqualTo = new ItemProgrammingIcon( 3866, "greaterThanOrEqualTo", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.lessThanOrEqualTo = new ItemProgrammingIcon( 3867, "lessThanOrEqualTo", IconCategory.BinaryOperator );

        // Assignment Operator
        ComputerCraftEdu.Items.assign = new ItemProgrammingIcon( 3868, "assign", IconCategory.Assign );

        // More commands
        ComputerCraftEdu.Items.dropUp = new ItemProgrammingIcon( 3869, "dropUp", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.dropDown = new ItemProgrammingIcon( 3870, "dropDown", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.suckUp = new ItemProgrammingIcon( 3871, "suckUp", IconCategory.ImpureBoolean );
        ComputerCraftEdu.Items.suckDown = new ItemProgrammingIcon( 3872, "suckDown", IconCategory.ImpureBoolean );

        // Variable and Number
        ComputerCraftEdu.Items.variable = new ItemVariable( 3873, "variable" );
        // Variable and number use their own item classes and take only an ID and a name, with no
        // IconCategory.
        ComputerCraftEdu.Items.number = new ItemNumber( 3874, "number" );

        // Mathematical Operators
        ComputerCraftEdu.Items.plus = new ItemProgrammingIcon( 3875, "plus", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.minus = new ItemProgrammingIcon( 3876, "minus", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.times = new ItemProgrammingIcon( 3877, "times", IconCategory.BinaryOperator );
        ComputerCraftEdu.Items.dividedBy = new ItemProgrammingIcon( 3878, "dividedBy", IconCategory.BinaryOperator );

        // Item Count function
        ComputerCraftEdu.Items.getItemCount = new ItemProgrammingIcon( 3879, "getItemCount", IconCategory.PureNumber );

        // For Loop icons
        ComputerCraftEdu.Items.forItem = new ItemProgrammingIcon( 3880, "for", IconCategory.For );
        // for and to have their own categories, separate from while/do.
        ComputerCraftEdu.Items.to = new ItemProgrammingIcon( 3881, "to", IconCategory.To );

        // Compare
        ComputerCraftEdu.Items.compare = new ItemProgrammingIcon( 3882, "compare", IconCategory.PureBoolean );
        // The three compare icons are PureBoolean, like the detect queries.
        ComputerCraftEdu.Items.compareUp = new ItemProgrammingIcon( 3883, "compareUp", IconCategory.PureBoolean );
        ComputerCraftEdu.Items.compareDown = new ItemProgrammingIcon( 3884, "compareDown", IconCategory.PureBoolean );

        // Register items with their English names
        registerItem( ComputerCraftEdu.Items.programDisk, "Program Disk" );

        // Commands
        registerItem( ComputerCraftEdu.Items.moveForward, "Move Forward" );
        // Each registerItem call registers one item created above; every item constructed in this
        // method except the block and the remote, which were registered earlier, is passed here
        // exactly once.
        registerItem( ComputerCraftEdu.Items.moveBack, "Move Backwards" );
        registerItem( ComputerCraftEdu.Items.moveUp, "Move Up" );
        registerItem( ComputerCraftEdu.Items.moveDown, "Move Down" );
        registerItem( ComputerCraftEdu.Items.turnLeft, "Turn Left" );
        registerItem( ComputerCraftEdu.Items.turnRight, "Turn Right" );
        registerItem( ComputerCraftEdu.Items.dig, "Dig Forward" );
        registerItem( ComputerCraftEdu.Items.digUp, "Dig Up" );
        registerItem( ComputerCraftEdu.Items.digDown, "Dig Down" );
        registerItem( ComputerCraftEdu.Items.place, "Place Forward" );
        registerItem( ComputerCraftEdu.Items.placeUp, "Place Up" );
        registerItem( ComputerCraftEdu.Items.placeDown, "Place Down" );

        // Conditions
        registerItem( ComputerCraftEdu.Items.detect, "Detect Forward" );
        registerItem( ComputerCraftEdu.Items.detectUp, "Detect Up" );
        registerItem( ComputerCraftEdu.Items.detectDown, "Detect Down" );

        // Keywords
        registerItem( ComputerCraftEdu.Items.ifItem, "If" );
        registerItem( ComputerCraftEdu.Items.then, "Then" );
        registerItem( ComputerCraftEdu.Items.end, "End" );
        registerItem( ComputerCraftEdu.Items.whileItem, "While" );
        registerItem( ComputerCraftEdu.Items.doItem, "Do" );
        registerItem( ComputerCraftEdu.Items.and, "And" );
        registerItem( ComputerCraftEdu.Items.or, "Or" );
        registerItem( ComputerCraftEdu.Items.elseItem, "Else" );
        registerItem( ComputerCraftEdu.Items.elseIf, "Else If" );

        // Misc
        registerItem( ComputerCraftEdu.Items.not, "Not" );
        registerItem( ComputerCraftEdu.Items.trueItem, "True" );
        registerItem( ComputerCraftEdu.Items.falseItem, "False" );
        registerItem( ComputerCraftEdu.Items.random, "Random" );
        // The trailing colon is part of the displayed name.
        registerItem( ComputerCraftEdu.Items.select, "Select Slot:" );
        registerItem( ComputerCraftEdu.Items.drop, "Drop Items Forward" );
        registerItem( ComputerCraftEdu.Items.dropUp, "Drop Items Up" );
        registerItem( ComputerCraftEdu.Items.dropDown, "Drop Items Down" );
        registerItem( ComputerCraftEdu.Items.suck, "Take Items From Front" );
        registerItem( ComputerCraftEdu.Items.suckUp, "Take Items From Above" );
        registerItem( ComputerCraftEdu.Items.suckDown, "Take Items From Below" );
        registerItem( ComputerCraftEdu.Items.attack, "Attack Forward" );
        registerItem( ComputerCraftEdu.Items.attackUp, "Attack Up" );
        registerItem( ComputerCraftEdu.Items.attackDown, "Attack Down" );
        registerItem( ComputerCraftEdu.Items.equipLeft, "Swap Left Tool" );
        registerItem( ComputerCraftEdu.Items.queryRedstone, "Detect Redstone Forward" );
        // This name keeps its trailing colon and space exactly as written.
        registerItem( ComputerCraftEdu.Items.setRedstone, "Set Redstone Forward: " );
        registerItem( ComputerCraftEdu.Items.equipRight, "Swap Right Tool" );
        registerItem( ComputerCraftEdu.Items.comment, "Comment" );

        // Comparison Operators
        registerItem( ComputerCraftEdu.Items.equalTo, "Is Equal To" );
        registerItem( ComputerCraftEdu.Items.notEqualTo, "Is Not Equal To" );
        registerItem( ComputerCraftEdu.Items.greaterThan, "Is Greater Than" );
        registerItem( ComputerCraftEdu.Items.lessThan, "Is Less Than" );
        registerItem( ComputerCraftEdu.Items.greaterThanOrEqualTo, "Is Greater Than Or Equal To" );
        registerItem( ComputerCraftEdu.Items.lessThanOrEqualTo, "Is Less Than Or Equal To" );

        // Assignment Operator
        registerItem( ComputerCraftEdu.Items.assign, "Set Equal To" );

        // Variable and Number
        registerItem( ComputerCraftEdu.Items.variable, "Variable" );
        registerItem( ComputerCraftEdu.Items.number, "Number" );

        // Mathematical Operators
        registerItem( ComputerCraftEdu.Items.plus, "Plus" );
        registerItem( ComputerCraftEdu.Items.minus, "Minus" );
        registerItem( ComputerCraftEdu.Items.times, "Multiplied By" );
        registerItem( ComputerCraftEdu.Items.dividedBy, "Divided By" );

        // Item Count function
        registerItem( ComputerCraftEdu.Items.getItemCount, "Item Count" );

        // For Loop icons
        registerItem( ComputerCraftEdu.Items.forItem, "For" );
        registerItem( ComputerCraftEdu.Items.to, "To" );

        // Compare
        registerItem( ComputerCraftEdu.Items.compare, "Compare Forward" );
        registerItem( ComputerCraftEdu.Items.compareUp, "Compare Up" );
        registerItem( ComputerCraftEdu.Items.compareDown, "Compare Down" );

        // Program Disk Copy Recipe
        GameRegistry.addRecipe( new ProgramDiskCopyRecipe() );

    }

    /**
     * Builds the registry name by removing every occurrence of "item." from func_77658_a, not just
     * a leading one; if it returned "item.moveForward", the item would be registered as
     * "moveForward". The English name is then attached separately.
     */
    private void registerItem( Item item, String enName )
    {
        // Registers the item under its unlocalised name (without the "item." prefix) and sets its English name
        GameRegistry.registerItem( item, item.func_77658_a().replace( "item.", "" ) );
        // Uses the static addName, unlike the addNameForObject calls above that pass "en_US"
        // explicitly.
        LanguageRegistry.addName( item, enName );
    }

    private void registerTileEntities()
    {
        // "turtlejunior" is the id the registry stores for TileTurtleJunior.
        GameRegistry.registerTileEntity( TileTurtleJunior.class, "turtlejunior" );
    }

    private void registerForgeHandlers()
    {
        // A single instance is registered twice: once as the GUI handler and once as a listener
        // whose @ForgeSubscribe methods receive world events.
        ForgeHandlers handlers = new ForgeHandlers();
        // Bound to ComputerCraftEdu.instance, so GUI requests for this mod are routed to this
        // handler's two get…GuiElement methods.
        NetworkRegistry.instance().registerGuiHandler( ComputerCraftEdu.instance, handlers );
        MinecraftForge.EVENT_BUS.register( handlers );
    }

    /**
     * A non-static inner class, so getClientGuiElement can call the enclosing proxy's abstract
     * getTurtleJuniorGUI.
     */
    public class ForgeHandlers
            implements IGuiHandler
    {
        /**
         * Private, so only code in the enclosing proxy, here registerForgeHandlers, can create
         * one.
         */
        private ForgeHandlers()
        {
        }

        @ForgeSubscribe
        public void onWorldLoad( WorldEvent.Load event )
        {
            // Disk inventories are loaded only when world.field_72995_K is false; a world where it
            // is true is ignored, and the same check guards unload and save below.
            if( !event.world.field_72995_K )
            {
                ProgramDiskInventoryManager.loadWorld( event.world );
            }
        }

        @ForgeSubscribe
        public void onWorldUnload( WorldEvent.Unload event )
        {
            if( !event.world.field_72995_K )
            {
                // Pairs with loadWorld above, under the same field_72995_K condition.
                ProgramDiskInventoryManager.unloadWorld( event.world );
            }
        }

        @ForgeSubscribe
        public void onWorldSave( WorldEvent.Save event )
        {
            if( !event.world.field_72995_K )
            {
                // Runs on every save event the bus delivers for a world whose field_72995_K is
                // false.
                ProgramDiskInventoryManager.saveWorld( event.world );
            }
        }

        @Override
        public Object getServerGuiElement( int id, EntityPlayer player, World world, int x, int y, int z )
        {
            // The tile is looked up before the switch, so the lookup happens even for ids that are
            // not handled.
            TileEntity tile = world.func_72796_p( x, y, z );
            switch( id )
            {
                // 104 is the only id handled; any other id, or a position without a
                // TileTurtleJunior, falls through to null.
                case 104:
                {
                    // A tile of any other type at x, y, z skips the cast and returns null instead
                    // of throwing.
                    if( tile != null && tile instanceof TileTurtleJunior )
                    {
                        TileTurtleJunior turtle = (TileTurtleJunior) tile;
                        // The server side gets a container over the player's field_71071_by and
                        // turtle.getAccess(), not over the turtle tile itself.
                        return new ContainerTurtleJunior( player.field_71071_by, turtle.getAccess() );
                    }
                    break;
                }
            }
            return null;
        }

        @Override
        public Object getClientGuiElement( int id, EntityPlayer player, World world, int x, int y, int z )
        {
            TileEntity tile = world.func_72796_p( x, y, z );
            switch( id )
            {
                // Same lookup, id 104 check and type test as getServerGuiElement, so both methods
                // return null in the same cases.
                case 104:
                {
                    if( tile != null && tile instanceof TileTurtleJunior )
                    {
                        TileTurtleJunior turtle = (TileTurtleJunior) tile;
                        // Delegates to the enclosing proxy's abstract getTurtleJuniorGUI, so the
                        // object returned depends on the subclass in use.
                        return getTurtleJuniorGUI( player.field_71071_by, turtle );
                    }
                    break;
                }
            }
            return null;
        }
    }
}
