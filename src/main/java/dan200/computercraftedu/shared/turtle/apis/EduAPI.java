/*
 * Bridges Lua code on a junior turtle's computer, under the name edu, to the turtle's Java-side
 * state. startup resets the turtle's executing slot, pause flag, errors and variables and mounts
 * two resource directories into rom, and shutdown unmounts them and resets the same state again.
 * callMethod dispatches by index into getMethodNames, so both lists must stay in the same order.
 * Most methods either work on the program disk in inventory slot 16, compiling its grid into Lua
 * source lines unless it carries a manual program, or forward setters to the ITurtleJuniorAccess,
 * converting the Lua API's 1-based slot numbers to 0-based ones.
 */
package dan200.computercraftedu.shared.turtle.apis;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.filesystem.IMount;
import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.core.apis.IAPIEnvironment;
import dan200.computercraft.core.apis.ILuaAPI;
import dan200.computercraft.core.filesystem.FileSystem;
import dan200.computercraft.core.filesystem.FileSystemException;
import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.shared.codegen.CodeBuilder;
import dan200.computercraftedu.shared.codegen.CodeGen;
import dan200.computercraftedu.shared.codegen.CodeGenException;
import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.codegen.ProgramDiskGrid;
import dan200.computercraftedu.shared.codegen.Range;
import dan200.computercraftedu.shared.codegen.SyntaxError;
import dan200.computercraftedu.shared.codegen.parsetree.LinkedProgram;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.core.ITurtleJuniorAccess;
import dan200.computercraftedu.shared.turtle.core.TurtleRestoreCommand;
import dan200.computercraftedu.shared.turtle.core.TurtleSaveCommand;
import dan200.computercraftedu.shared.turtle.inventory.ProgrammingInventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

/**
 * Lua API exposed as "edu" for junior turtles. The program disk is read from inventory slot 16, the
 * single extra slot that TileTurtleJunior adds after the 16 standard slots.
 */
public class EduAPI implements ILuaAPI {
    /**
     * Supplies the computer's file system, which startup and shutdown lock while mounting and
     * unmounting.
     */
    private final IAPIEnvironment m_environment;
    /**
     * Target of every state change made through this API and source of the inventory holding the
     * program disk.
     */
    private final ITurtleJuniorAccess m_turtle;

    public EduAPI(IAPIEnvironment environment, ITurtleJuniorAccess turtle) {
        m_environment = environment;
        m_turtle = turtle;
    }

    // ILuaAPI

    @Override
    public String[] getNames() {
        return new String[]{"edu"};
    }

    @Override
    public void startup() {
        // Resetting before mounting means a freshly started computer carries no executing slot,
        // pause, errors or variables over from before.
        m_turtle.setCurrentlyExecutingProgramSlot(-1);
        m_turtle.setPaused(false);
        m_turtle.clearRuntimeError();
        m_turtle.clearSyntaxErrors();
        m_turtle.clearVariables();

        FileSystem fileSystem = m_environment.getFileSystem();
        // Both mounts happen while holding the file system's lock, and each is attempted on its
        // own, so a failure in the first still lets the second run.
        synchronized (fileSystem) {
            try {
                // The mount is created once and cached in a static field shared by every EduAPI;
                // if creation returns null, the mount step is skipped and creation is retried on
                // the next startup.
                if (s_autorunMount == null) {
                    s_autorunMount = ComputerCraftAPI.createResourceMount(ComputerCraftEdu.class, "computercraftedu", "lua/rom/autorun/edu");
                }
                // A FileSystemException from mounting is swallowed, leaving the computer running
                // without that directory.
                if (s_autorunMount != null) {
                    fileSystem.mount("rom", "rom/autorun/edu", s_autorunMount);
                }
            } catch (FileSystemException ignored) {
            }
            try {
                if (s_programsMount == null) {
                    s_programsMount = ComputerCraftAPI.createResourceMount(ComputerCraftEdu.class, "computercraftedu", "lua/rom/programs/edu");
                }
                if (s_programsMount != null) {
                    fileSystem.mount("rom", "rom/programs/edu", s_programsMount);
                }
            } catch (FileSystemException ignored) {
            }
        }
    }

    @Override
    public void advance(double _dt) {
    }

    @Override
    public void shutdown() {
        FileSystem fileSystem = m_environment.getFileSystem();
        // Unmounts both paths under the file system lock before resetting turtle state, the
        // reverse of the order startup uses.
        synchronized (fileSystem) {
            fileSystem.unmount("rom/autorun/edu");
            fileSystem.unmount("rom/programs/edu");
        }

        m_turtle.setCurrentlyExecutingProgramSlot(-1);
        m_turtle.setPaused(false);
        m_turtle.clearRuntimeError();
        m_turtle.clearSyntaxErrors();
        m_turtle.clearVariables();
    }

    @Override
    public String[] getMethodNames() {
        return new String[]{
            "hasProgram",
            "getProgram",
            "setCurrentSlot",
            "setPaused",
            "setSyntaxErrors",
            "clearSyntaxErrors",
            "setRuntimeError",
            "clearRuntimeError",
            "setManualProgram",
            "revertManualProgram",
            "setVariable",
            "clearVariable",
            "clearVariables",
            "saveTurtleState",
            "restoreTurtleState",
        };
    }

    @Override
    public Object[] callMethod(ILuaContext context, int method, Object[] arguments) throws Exception {
        // Cases follow the order of getMethodNames, so index 0 is hasProgram and 14 is
        // restoreTurtleState; an unknown index falls through and returns null.
        switch (method) {
            case 0: {
                // hasProgram()
                ItemStack disk = m_turtle.getInventory().func_70301_a(16); // Program disk slot
                // Only the item type is checked, not the disk's contents.
                if (disk != null && disk.func_77973_b() instanceof ItemProgramDisk) {
                    return new Object[]{true};
                } else {
                    return new Object[]{false};
                }
            }
            case 1: {
                // getProgram( [annotated] )
                boolean annotate = false;
                // A missing or non-Boolean first argument leaves annotate false.
                if (arguments.length > 0 && arguments[0] instanceof Boolean) {
                    annotate = (Boolean) arguments[0];
                }
                List<String> code = null;
                ItemStack disk = m_turtle.getInventory().func_70301_a(16); // Program disk slot
                if (disk != null && disk.func_77973_b() instanceof ItemProgramDisk) {
                    // A manual program takes precedence over the disk's grid, and annotate has no
                    // effect on it.
                    if (ItemProgramDisk.hasManualProgram(disk)) {
                        // Manual program
                        code = ItemProgramDisk.getManualProgram(disk);
                    } else {
                        // Compile the program from the disk
                        try {
                            // Compilation either yields a linked program whose evaluate writes Lua
                            // lines into the builder, or throws CodeGenException carrying its
                            // syntax errors.
                            LinkedProgram program = CodeGen.compileProgram(new ProgramDiskGrid(disk));
                            CodeBuilder builder = new CodeBuilder();
                            program.evaluate(builder, annotate);
                            code = builder.getCode();
                        } catch (CodeGenException e) {
                            // Errors become a Lua list keyed 1, 2, 3 and so on, in the order
                            // getErrors returns them, and the call returns false plus that list
                            // instead of code.
                            Map<Object, Object> errorsTable = new HashMap<Object, Object>(e.getErrors().size());
                            int i = 1;
                            for (SyntaxError error : e.getErrors()) {
                                // Insert error
                                Range range = error.getRange();
                                EnumSet<IconCategory> suggestions = error.getSuggestions();

                                Map<Object, Object> errorTable = new HashMap<Object, Object>(4);
                                errorTable.put("message", error.getMessage());
                                errorTable.put("firstSlot", range.getFirstLine() + 1); // Lua API is 1-based
                                errorTable.put("lastSlot", range.getLastLine() + 1);   // Lua API is 1-based
                                // setSyntaxErrors reads this field back as a number and unpacks it
                                // with IconCategory.decode.
                                errorTable.put("suggestions", IconCategory.encode(suggestions));

                                errorsTable.put(i, errorTable);
                                i++;
                            }
                            return new Object[]{false, errorsTable};
                        }
                    }
                }
                // Reached with code still null when slot 16 holds no program disk, so the result
                // is true with an empty table rather than an error.
                int n = 0;
                Map<Object, Object> codeTable = new HashMap<Object, Object>();
                if (code != null) {
                    for (String line : code) {
                        n++;
                        // Lines are keyed from 1 so Lua sees a sequence: a three-line program
                        // gives keys 1, 2 and 3.
                        codeTable.put(n, line);
                    }
                }
                return new Object[]{true, codeTable};
            }
            case 2: {
                // setCurrentSlot( [slotNumber] )
                if (arguments.length >= 1 && arguments[0] != null) {
                    if (arguments[0] instanceof Number) {
                        // intValue truncates, so 3.7 becomes 3 and is stored as slot 2; the range
                        // check runs after truncation, so 0.5 becomes 0 and is rejected.
                        int line = ((Number) arguments[0]).intValue();
                        if (line < 1 || line > ProgrammingInventory.SIZE) {
                            throw new Exception("Expected number in range 1-560");
                        }
                        m_turtle.setCurrentlyExecutingProgramSlot(line - 1); // Lua API is 1-based
                    } else {
                        throw new Exception("Expected number");
                    }
                } else {
                    m_turtle.setCurrentlyExecutingProgramSlot(-1);
                }
                return null;
            }
            case 3: {
                // setPaused( paused )
                if (arguments.length >= 1 && arguments[0] instanceof Boolean) {
                    boolean paused = (Boolean) arguments[0];
                    m_turtle.setPaused(paused);
                } else {
                    throw new Exception("Expected boolean");
                }
                return null;
            }
            case 4: {
                // setSyntaxErrors( {errorTable, ...} )
                if (arguments.length >= 1 && arguments[0] instanceof Map) {
                    Map errorsTable = (Map) arguments[0];
                    // Errors are collected and validated in full before any reach the turtle, so
                    // an exception partway through leaves the turtle's previous syntax errors in
                    // place.
                    List<SyntaxError> errors = new ArrayList<SyntaxError>(errorsTable.size());
                    // Table keys are ignored and only values are read; values that are not tables
                    // are skipped without error.
                    for (Object error : errorsTable.values()) {
                        if (error instanceof Map) {
                            Map<Object, Object> errorTable = (Map) error;
                            String message = (String) errorTable.get("message");
                            // A missing firstSlot, lastSlot or suggestions entry fails with a
                            // NullPointerException on unboxing, and a non-numeric one with a
                            // ClassCastException; a missing message is allowed and stays null.
                            int firstSlot = ((Number) errorTable.get("firstSlot")).intValue();
                            int lastSlot = ((Number) errorTable.get("lastSlot")).intValue();
                            if (firstSlot < 1 || firstSlot > ProgrammingInventory.SIZE || lastSlot < 1 || lastSlot > ProgrammingInventory.SIZE) {
                                throw new Exception("Expected number in range 1-560");
                            }
                            // A single-slot error has firstSlot equal to lastSlot, which passes.
                            if (lastSlot < firstSlot) {
                                throw new Exception("Expected positive sized range");
                            }
                            int suggestions = ((Number) errorTable.get("suggestions")).intValue();

                            // Example: firstSlot 2 and lastSlot 4 become Range(1, 3).
                            Range range = new Range(firstSlot - 1, lastSlot - 1); // Lua API is 1-based
                            errors.add(new SyntaxError(message, range, IconCategory.decode(suggestions)));
                        }
                    }
                    m_turtle.setSyntaxErrors(errors);
                    return null;
                }
                throw new Exception("Expected table");
            }
            case 5: {
                // clearSyntaxErrors()
                m_turtle.clearSyntaxErrors();
                return null;
            }
            case 6: {
                // setRuntimeError( message )
                if (arguments.length >= 1 && arguments[0] instanceof String) {
                    String message = (String) arguments[0];
                    m_turtle.setRuntimeError(message);
                    return null;
                }
                throw new Exception("Expected string");
            }
            case 7: {
                // clearRuntimeError()
                m_turtle.clearRuntimeError();
                return null;
            }
            case 8: {
                // setManualProgram( ... )
                ItemStack disk = m_turtle.getInventory().func_70301_a(16); // Program disk slot
                // Without a program disk in slot 16 the call does nothing and returns nil.
                if (disk != null && disk.func_77973_b() instanceof ItemProgramDisk) {
                    // Each argument becomes one program line, in call order.
                    String[] program = new String[arguments.length];
                    for (int i = 0; i < arguments.length; ++i) {
                        // Every argument is checked before setManualProgram runs, so a non-string
                        // argument leaves the disk untouched.
                        if (arguments[i] != null && arguments[i] instanceof String) {
                            program[i] = (String) arguments[i];
                        } else {
                            throw new Exception("Expected strings");
                        }
                    }
                    ItemProgramDisk.setManualProgram(disk, program);
                    m_turtle.getInventory().func_70296_d(); // Perform necessary network sync
                }
                return null;
            }
            case 9: {
                // revertManualProgram()
                ItemStack disk = m_turtle.getInventory().func_70301_a(16); // Program disk slot
                if (disk != null && disk.func_77973_b() instanceof ItemProgramDisk) {
                    // Removing the manual program makes later getProgram calls compile the disk's
                    // grid again.
                    ItemProgramDisk.removeManualProgram(disk);
                    m_turtle.getInventory().func_70296_d(); // Perform necessary network sync
                }
                return null;
            }
            case 10: {
                // setVariable( name, value )
                if (arguments.length >= 2 && arguments[0] instanceof String && arguments[1] instanceof String) {
                    String variable = (String) arguments[0];
                    String value = (String) arguments[1];
                    m_turtle.setVariable(variable, value);
                    return null;
                }
                throw new Exception("Expected string, string");
            }
            case 11: {
                // clearVariable( name )
                if (arguments.length >= 1 && arguments[0] instanceof String) {
                    String variable = (String) arguments[0];
                    m_turtle.clearVariable(variable);
                    return null;
                }
                throw new Exception("Expected string");
            }
            case 12: {
                // clearVariables()
                m_turtle.clearVariables();
                return null;
            }
            case 13: {
                // The save and restore commands run through the turtle's executeCommand, and its
                // result is returned as the Lua result.
                return m_turtle.executeCommand(context, new TurtleSaveCommand());
            }
            case 14: {
                return m_turtle.executeCommand(context, new TurtleRestoreCommand());
            }
        }
        return null;
    }

    /**
     * Shared by every EduAPI instance and filled on the first startup whose createResourceMount
     * returns non-null.
     */
    private static IMount s_autorunMount = null;
    private static IMount s_programsMount = null;
}
