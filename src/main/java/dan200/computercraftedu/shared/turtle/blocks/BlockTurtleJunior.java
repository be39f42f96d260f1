/*
 * Defines the junior turtle block, which reports the Beginners computer family for every metadata
 * value, creates TileTurtleJunior tiles and takes its item icon from TileTurtleJunior's static
 * icon.
 */
package dan200.computercraftedu.shared.turtle.blocks;

import dan200.computercraft.shared.computer.blocks.TileComputerBase;
import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.turtle.blocks.BlockTurtle;
import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.util.Icon;

public class BlockTurtleJunior extends BlockTurtle {
    public BlockTurtleJunior(int id) {
        super(id);
        func_71864_b("ccturtleedu");
        func_71849_a(ComputerCraftEdu.creativeTab);
    }

    @Override
    public ComputerFamily getFamily(int metadata) {
        return ComputerFamily.Beginners;
    }

    @Override
    protected TileComputerBase createTile(ComputerFamily family) {
        return new TileTurtleJunior();
    }

    @Override
    protected Icon getItemTexture(ComputerFamily family, int side) {
        return TileTurtleJunior.getItemTexture();
    }

    @Override
    public void func_94332_a(IconRegister iconRegister) {
        super.func_94332_a(iconRegister);
        // Runs after the parent's registration to set TileTurtleJunior's static icon; until then
        // getItemTexture returns null.
        TileTurtleJunior.registerIcons(iconRegister);
    }
}
