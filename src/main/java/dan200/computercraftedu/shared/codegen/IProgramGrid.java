/*
 * A program as numbered slots, with an ID, a title, per-slot text and nested grids.
 */
package dan200.computercraftedu.shared.codegen;

public interface IProgramGrid {
    public int getID();

    public String getTitle();

    public int getSize();

    public String getItemDescription(int slot);

    public String getItemName(int slot);

    public IProgramGrid getNestedProgramGrid(int slot);
}
