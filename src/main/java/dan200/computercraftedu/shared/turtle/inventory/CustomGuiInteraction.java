/*
 * Editing commands for the programming grid, handled by
 * ContainerTurtleJunior.customGuiInteraction.
 */
package dan200.computercraftedu.shared.turtle.inventory;

public enum CustomGuiInteraction {
	NewLine,
	Backspace,
	Delete,
	Space
}
