// Stand-in for the turtle host: a turtle's screen over its container, holding the client side of the turtle's computer.
package dan200.computercraft.client.gui;

import dan200.computercraft.shared.computer.core.IComputer;
import dan200.computercraft.shared.turtle.blocks.TileTurtle;
import dan200.computercraft.shared.turtle.inventory.ContainerTurtle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class GuiTurtle extends GuiContainer
{
    protected TileTurtle m_turtle;
    protected ContainerTurtle m_container;
    protected IComputer m_computer;

    // The computer is the server turtle's at the same place, seen from the client (integrated session)
    public GuiTurtle( World world, TileTurtle turtle, ContainerTurtle container )
    {
        super( container );
        m_turtle = turtle;
        m_container = container;
        Minecraft minecraft = Minecraft.func_71410_x();
        TileEntity serverTile = (minecraft != null) ? minecraft.serverWorld.func_72796_p( turtle.xCoord, turtle.yCoord, turtle.zCoord ) : null;
        if( serverTile instanceof TileTurtle )
        {
            m_computer = ((TileTurtle)serverTile).createServerComputer().getClientComputer();
        }
    }

    // Marks the turtle's selected slot (drawing does nothing here)
    protected void drawSelectionSlot( boolean advanced )
    {
    }
}
