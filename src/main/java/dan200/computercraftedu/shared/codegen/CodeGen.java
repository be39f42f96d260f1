/*
 * Compiles a grid of programming icons, together with any program disks nested in it, into a
 * linked program, or throws a CodeGenException carrying the collected errors. compileProgram hands
 * one shared title-keyed map to compileSingleProgram. That method compiles nested grids into the
 * map first, then turns its own slots into one text line per slot, parses that text and verifies
 * the result. Errors use 1-based line numbers, so slot n is line n + 1. generateError maps them
 * back to slot indexes and puts icon names into the messages.
 */
package dan200.computercraftedu.shared.codegen;

import dan200.computercraftedu.shared.codegen.grammar.Grammar;
import dan200.computercraftedu.shared.codegen.grammar.GrammarConstants;
import dan200.computercraftedu.shared.codegen.grammar.ParseException;
import dan200.computercraftedu.shared.codegen.grammar.Token;
import dan200.computercraftedu.shared.codegen.grammar.TokenMgrError;
import dan200.computercraftedu.shared.codegen.parsetree.Block;
import dan200.computercraftedu.shared.codegen.parsetree.LinkedProgram;
import dan200.computercraftedu.shared.codegen.parsetree.SingleProgram;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeGen {
    /**
     * Every caller passes at least one error, since the exception's message is taken from the
     * first.
     */
    private static CodeGenException generateError(IProgramGrid grid, List<SyntaxError> errors) {
        List<SyntaxError> fixedErrors = new ArrayList<SyntaxError>(errors.size());
        for (SyntaxError error : errors) {
            String message = error.getMessage();
            Range range = error.getRange();

            Range fixedRange = new Range(
                    Math.max(Math.min(range.getFirstLine() - 1, grid.getSize() - 1), 0),
                    Math.max(Math.min(range.getLastLine() - 1, grid.getSize() - 1), 0));
            String fixedMessage = message;

            // Find the name of the icon where the error occurs

            if (fixedMessage.contains("%item%")) {
                String name = grid.getItemName(fixedRange.getFirstLine());
                // Without a name, the %item% placeholder stays in the message.
                if (name != null) {
                    fixedMessage = fixedMessage.replace("%item%", name);
                }
            }

            fixedErrors.add(new SyntaxError(fixedMessage, fixedRange, error.getSuggestions()));
        }
        return new CodeGenException(fixedErrors.get(0).getMessage(), fixedErrors);
    }

    private static String encodeProgram(IProgramGrid grid) {
        StringBuilder encodedText = new StringBuilder();
        // Every slot adds a newline, empty ones included, so the text has one line per slot and
        // line numbers follow slot positions.
        for (int n = 0; n < grid.getSize(); ++n) {
            String description = grid.getItemDescription(n);
            if (description != null) {
                encodedText.append(description);
            }
            encodedText.append('\n');
        }
        return encodedText.toString();
    }

    private static SyntaxError createSyntaxError(ParseException e) {
        Token lastGoodToken = e.currentToken;
        Token badToken = e.currentToken.next;

        NavigableSet<String> suggestions = new TreeSet<String>();
        // Takes the first expected sequence that starts with a quoted literal token and stops
        // there, so at most one suggestion is collected.
        for (int i = 0; i < e.expectedTokenSequences.length; ++i) {
            if (e.expectedTokenSequences[i].length > 0) {
                String image = GrammarConstants.tokenImage[e.expectedTokenSequences[i][0]];
                if (image.startsWith("\"") && image.endsWith("\"")) {
                    suggestions.add(image.substring(1, image.length() - 1));
                    break;
                }
            }
        }
        if (suggestions.size() == 1) {
            int line = lastGoodToken.endLine + 1;
            return new SyntaxError("Expected " + suggestions.iterator().next(), new Range(line, line), EnumSet.noneOf(IconCategory.class));
        }

        if (badToken.kind == GrammarConstants.EOF) {
            int line = lastGoodToken.endLine + 1;
            return new SyntaxError("Unexpected End of Program", new Range(line, line), EnumSet.noneOf(IconCategory.class));
        }

        // generateError replaces the placeholder with the name of the icon in the bad token's
        // first slot.
        return new SyntaxError("Unexpected %item%", new Range(badToken.beginLine, badToken.endLine), EnumSet.noneOf(IconCategory.class));
    }

    private static SyntaxError createSyntaxError(TokenMgrError e) {
        String errorMessage = e.getMessage();

        Matcher matcher = Pattern.compile("at line (\\d+)").matcher(errorMessage);
        if (matcher.find()) {
            String lineString = matcher.group(1);
            int lineNumber = Integer.parseInt(lineString);
            return new SyntaxError("Unrecognised Icon", new Range(lineNumber, lineNumber), EnumSet.noneOf(IconCategory.class));
        }

        return new SyntaxError("Syntax Error", new Range(0, 0), EnumSet.noneOf(IconCategory.class));
    }

    private static SingleProgram compileSingleProgram(IProgramGrid grid, Map<String, SingleProgram> subPrograms) throws CodeGenException {
        // Get program ID and name
        int id = grid.getID();
        String title = grid.getTitle();

        // Pre-build nested programs
        List<SyntaxError> errors = new ArrayList<SyntaxError>();

        for (int n = 0; n < grid.getSize(); ++n) {
            IProgramGrid nestedGrid = grid.getNestedProgramGrid(n);
            if (nestedGrid != null) {
                int nestedID = nestedGrid.getID();
                String nestedTitle = nestedGrid.getTitle();

                // A nested disk with this program's title but a different ID conflicts with it.
                // With the same title and the same ID, it falls through to the checks below.
                if (nestedTitle.equals(title) &&
                    nestedID != id) {
                    // Errors raised here use n + 1 to match the parser's 1-based lines.
                    errors.add(new SyntaxError("Name Conflict", new Range(n + 1, n + 1)));
                } else if (!subPrograms.containsKey(nestedTitle)) {
                    // This program doesn't exist yet, so calculate it
                    // Put a blank program first to stop cyclical dependencies and infinite recursion
                    try {
                        subPrograms.put(nestedTitle, new SingleProgram(nestedID, nestedTitle, new Block(null)));
                        subPrograms.put(nestedTitle, compileSingleProgram(nestedGrid, subPrograms));
                    } catch (CodeGenException e) {
                        errors.add(new SyntaxError("Error inside \"" + nestedTitle + "\"", new Range(n + 1, n + 1)));
                    }
                } else {
                    // This program does exist, so check the ID is correct
                    if (nestedID != subPrograms.get(nestedTitle).getID()) {
                        errors.add(new SyntaxError("Name Conflict", new Range(n + 1, n + 1)));
                    }
                }
            }
        }

        try {
            // Parse Grammar
            SingleProgram program = Grammar.compile(id, title, encodeProgram(grid), errors);

            // Run simple verification checks
            try {
                program.verify();
            } catch (VerifyException e) {
                for (VerifyError error : e.getErrors()) {
                    errors.add(new SyntaxError(error.getMessage(), error.getRange(), error.getSuggestions()));
                }
            }

            // Any collected error fails the compile, even when parsing and verification themselves
            // succeeded.
            if (errors.size() <= 0) {
                return program;
            } else {
                // Compilation failed
                throw generateError(grid, errors);
            }
        } catch (ParseException e) {
            // Compilation failed
            errors.add(createSyntaxError(e));
            throw generateError(grid, errors);
        } catch (TokenMgrError e) {
            // Compilation failed
            errors.add(createSyntaxError(e));
            throw generateError(grid, errors);
        }
    }

    public static LinkedProgram compileProgram(IProgramGrid grid) throws CodeGenException {
        // Build program and link everything together
        Map<String, SingleProgram> subPrograms = new TreeMap<String, SingleProgram>();
        SingleProgram mainProgram = compileSingleProgram(grid, subPrograms);
        // The linked program gets the main program plus every nested program, in title order from
        // the TreeMap.
        return new LinkedProgram(mainProgram, subPrograms.values());
    }

}
