/*
 * Turns the characters of a SimpleCharStream into Token objects: the fixed words and the star
 * listed in jjstrLiteralImages, plus the number and double-quoted string literals recognised by
 * jjMoveNfa_0. getNextToken skips whitespace and calls jjMoveStringLiteralDfa0_0, which reads one
 * character per step down the chain of jjMoveStringLiteralDfaN_0 methods. Two long bit sets travel
 * down that chain and hold the token kinds that still fit the text read so far; characters that
 * begin no literal word go to jjMoveNfa_0 instead. Each step writes its best match into
 * jjmatchedKind and jjmatchedPos, and getNextToken backs the stream up to the end of that match
 * before jjFillToken builds the token. curChar, the match fields and the state buffers are shared
 * instance state, which ReInit resets for a new stream.
 */
package dan200.computercraftedu.shared.codegen.grammar;

import java.io.IOException;
import java.io.PrintStream;

public class GrammarTokenManager implements GrammarConstants {
    public PrintStream debugStream = System.out;

    public void setDebugStream(PrintStream ds) {
        this.debugStream = ds;
    }

    /**
     * Returns -1 for every position and every pair of bit sets, so jjStartNfa_0 always gives
     * jjMoveNfa_0 a start state of -1, and the end-of-input handlers that call it get nothing they
     * use.
     */
    private final int jjStopStringLiteralDfa_0(int pos, long active0, long active1) {
        switch (pos) {
            default:
                return -1;
        }
    }

    /**
     * Hands a failed literal-word prefix to jjMoveNfa_0. With start state -1 no NFA case matches,
     * so that call adds no state, leaves jjmatchedKind as the word steps set it, and returns pos +
     * 2. Example: a prefix that breaks at index 4 calls this with pos 3 and gets 5, a count that
     * includes the breaking character, which getNextToken later backs off.
     */
    private final int jjStartNfa_0(int pos, long active0, long active1) {
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
    }

    /**
     * Records a finished match and returns the number of characters read. The character after the
     * match is not examined, so for input "ifx" the 'f' at index 1 gives kind 7 and a return of 2,
     * and 'x' starts the next token.
     */
    private int jjStopAtPos(int pos, int kind) {
        this.jjmatchedKind = kind;
        this.jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * First step of the literal-word matcher. Each letter passes two bit sets of the token kinds
     * that begin with it: bit k of the first long stands for kind k below 64, bit k - 64 of the
     * second for kind 64 and up. Example: 'i' passes only 128, which is bit 7, the kind whose
     * image is "if". The star needs no further character, so it is complete at once as kind 17.
     */
    private int jjMoveStringLiteralDfa0_0() {
        switch (this.curChar) {
            case '*':
                return jjStopAtPos(0, 17);
            case 'a':
                return jjMoveStringLiteralDfa1_0(7881299352158208L, 0);
            case 'c':
                return jjMoveStringLiteralDfa1_0(-2305843009213693952L, 64);
            case 'd':
                return jjMoveStringLiteralDfa1_0(252340117732073472L, 0);
            case 'e':
                return jjMoveStringLiteralDfa1_0(27021598032662016L, 0);
            case 'f':
                return jjMoveStringLiteralDfa1_0(1064960, 0);
            case 'g':
                return jjMoveStringLiteralDfa1_0(12884901888L, 1);
            case 'i':
                return jjMoveStringLiteralDfa1_0(128, 0);
            case 'l':
                return jjMoveStringLiteralDfa1_0(3221225472L, 0);
            case 'm':
                return jjMoveStringLiteralDfa1_0(515429629952L, 0);
            case 'n':
                return jjMoveStringLiteralDfa1_0(17718837248L, 0);
            case 'o':
                return jjMoveStringLiteralDfa1_0(8388608, 0);
            case 'p':
                return jjMoveStringLiteralDfa1_0(985162435264512L, 8);
            case 'q':
                return jjMoveStringLiteralDfa1_0(0, 2);
            case 'r':
                return jjMoveStringLiteralDfa1_0(0, 4);
            case 's':
                return jjMoveStringLiteralDfa1_0(2017612633061982208L, 48);
            case 't':
                return jjMoveStringLiteralDfa1_0(1649335107840L, 0);
            case 'v':
                return jjMoveStringLiteralDfa1_0(262144, 0);
            case 'w':
                return jjMoveStringLiteralDfa1_0(4096, 0);
            default:
                // A character that begins no literal word, such as a quote or a digit, starts the
                // NFA in its state 1 at position 0.
                return jjMoveNfa_0(1, 0);
        }
    }

    /**
     * Reads the second character. The candidate sets arrive from the first step and are passed on
     * as the old sets; each case adds the set of kinds whose second character matches, and the
     * next step keeps only the kinds in both.
     */
    private int jjMoveStringLiteralDfa1_0(long active0, long active1) {
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'a':
                    return jjMoveStringLiteralDfa2_0(active0, 1310720L, active1, 4);
                case 'e':
                    return jjMoveStringLiteralDfa2_0(active0, 123148523536384L, active1, 49);
                case 'f':
                    // Example: after 'i' only bit 7 is active, so "if" ends here with 2 characters
                    // read.
                    if ((active0 & 128) != 0) {
                        return jjStopAtPos(1, 7);
                    }
                    // Breaking out of the switch reaches the jjStartNfa_0 call below, giving up on
                    // the literal words.
                    break;
                case 'h':
                    return jjMoveStringLiteralDfa2_0(active0, 4352, active1, 0);
                case 'i':
                    return jjMoveStringLiteralDfa2_0(active0, 15393397669888L, active1, 0);
                case 'l':
                    return jjMoveStringLiteralDfa2_0(active0, 985162435266048L, active1, 0);
                case 'n':
                    return jjMoveStringLiteralDfa2_0(active0, 4196352, active1, 0);
                case 'o':
                    // When both of these bits could be active, the checks run in this order and
                    // the first one that is set decides the kind.
                    if ((active0 & 8192) != 0) {
                        return jjStopAtPos(1, 13);
                    }
                    if ((active0 & 32768) != 0) {
                        return jjStopAtPos(1, 15);
                    }
                    // An 'o' that completes neither two-letter word keeps the longer candidates
                    // that have 'o' second.
                    return jjMoveStringLiteralDfa2_0(active0, -2305842476100861952L, active1, 64);
                case 'q':
                    return jjMoveStringLiteralDfa2_0(active0, 27021598032658432L, active1, 0);
                case 'r':
                    if ((active0 & 8388608) != 0) {
                        return jjStopAtPos(1, 23);
                    }
                    return jjMoveStringLiteralDfa2_0(active0, 252201592018173952L, active1, 8);
                case 's':
                    return jjMoveStringLiteralDfa2_0(active0, 65536, active1, 0);
                case 't':
                    return jjMoveStringLiteralDfa2_0(active0, 7881299347898368L, active1, 0);
                case 'u':
                    return jjMoveStringLiteralDfa2_0(active0, 2017614282331521024L, active1, 2);
            }
        } catch (IOException e) {
            // The input ended after one character. Nothing was recorded, so for input "a" alone
            // jjmatchedKind is still Integer.MAX_VALUE and getNextToken reports a lexical error.
            jjStopStringLiteralDfa_0(0, active0, active1);
            return 1;
        }
        // A second character that fits no candidate returns 2 through jjStartNfa_0, again with no
        // match recorded.
        return jjStartNfa_0(0, active0, active1);
    }

    /**
     * Same shape as every later step: the first test keeps only the kinds present in both the
     * surviving sets and the sets the caller picked for this character. When none remain, the old
     * sets go to jjStartNfa_0 one position back, which returns the count of characters read, here
     * 2.
     */
    private int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(0, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'a':
                    return jjMoveStringLiteralDfa3_0(active0, 985162418487296L, active1, 0);
                case 'c':
                    return jjMoveStringLiteralDfa3_0(active0, 2017612633061982208L, active1, 0);
                case 'd':
                    if ((active0 & 2048) != 0) {
                        return jjStopAtPos(2, 11);
                    }
                    if ((active0 & 4194304) != 0) {
                        return jjStopAtPos(2, 22);
                    }
                    break;
                case 'e':
                    return jjMoveStringLiteralDfa3_0(active0, 12884902144L, active1, 2);
                case 'g':
                    // "dig" is complete at index 2 but longer words share its prefix, so the kind
                    // is only recorded and matching goes on. If the fourth character extends
                    // nothing, getNextToken falls back to kind 41 and backs up the extra
                    // characters.
                    if ((active0 & 2199023255552L) != 0) {
                        this.jjmatchedKind = 41;
                        this.jjmatchedPos = 2;
                    }
                    // Continues with whatever longer candidates have 'g' at index 2; the recorded
                    // kind 41 survives even if this set turns out empty.
                    return jjMoveStringLiteralDfa3_0(active0, 13194139533312L, active1, 0);
                case 'i':
                    return jjMoveStringLiteralDfa3_0(active0, 4096, active1, 0);
                case 'l':
                    return jjMoveStringLiteralDfa3_0(active0, 1048576, active1, 16);
                case 'm':
                    return jjMoveStringLiteralDfa3_0(active0, -2305843009144487936L, active1, 64);
                case 'n':
                    return jjMoveStringLiteralDfa3_0(active0, 33554432, active1, 4);
                case 'o':
                    return jjMoveStringLiteralDfa3_0(active0, 252201579132747776L, active1, 8);
                case 'r':
                    if ((active0 & 16384) != 0) {
                        return jjStopAtPos(2, 14);
                    }
                    return jjMoveStringLiteralDfa3_0(active0, 1649267703808L, active1, 0);
                case 's':
                    return jjMoveStringLiteralDfa3_0(active0, 3221292544L, active1, 0);
                case 't':
                    // Kind 34 is recorded the same way, while matching continues for the longer
                    // word that starts with the same three letters.
                    if ((active0 & 17179869184L) != 0) {
                        this.jjmatchedKind = 34;
                        this.jjmatchedPos = 2;
                    }
                    return jjMoveStringLiteralDfa3_0(active0, 8004445187080192L, active1, 33);
                case 'u':
                    return jjMoveStringLiteralDfa3_0(active0, 27021598049959936L, active1, 0);
                case 'v':
                    return jjMoveStringLiteralDfa3_0(active0, 515530293248L, active1, 0);
            }
        } catch (IOException e) {
            // Input ended after two characters; the return of 2 is the count read, and
            // getNextToken uses whatever match was recorded before.
            jjStopStringLiteralDfa_0(1, active0, active1);
            return 2;
        }
        return jjStartNfa_0(1, active0, active1);
    }

    /**
     * Fourth character. From here the return on end of input or on a dead end is 3, since three
     * characters were read before this one.
     */
    private int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(1, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'D':
                    return jjMoveStringLiteralDfa4_0(active0, 8796093022208L, active1, 0);
                case 'E':
                    return jjMoveStringLiteralDfa4_0(active0, 536870912, active1, 0);
                case 'I':
                    return jjMoveStringLiteralDfa4_0(active0, 0, active1, 1);
                case 'R':
                    return jjMoveStringLiteralDfa4_0(active0, 0, active1, 32);
                case 'U':
                    return jjMoveStringLiteralDfa4_0(active0, 4398046511104L, active1, 0);
                case 'a':
                    return jjMoveStringLiteralDfa4_0(active0, 7881312501235712L, active1, 0);
                case 'b':
                    return jjMoveStringLiteralDfa4_0(active0, 2097152, active1, 0);
                case 'c':
                    return jjMoveStringLiteralDfa4_0(active0, 985162418487296L, active1, 0);
                case 'd':
                    return jjMoveStringLiteralDfa4_0(active0, 0, active1, 4);
                case 'e':
                    // Two words have 'e' at index 3. Kind 10 is recorded and matching goes on
                    // because "elseIf" shares the prefix; kind 19 has no longer form, so it stops
                    // here. Example: "else" followed by end of input records kind 10 at 3, the
                    // next step returns 4, and getNextToken needs no backup since 3 + 1 is not
                    // below 4.
                    if ((active0 & 1024) != 0) {
                        this.jjmatchedKind = 10;
                        this.jjmatchedPos = 3;
                    } else if ((active0 & 524288) != 0) {
                        return jjStopAtPos(3, 19);
                    }
                    return jjMoveStringLiteralDfa4_0(active0, 123660765495808L, active1, 16);
                case 'g':
                    return jjMoveStringLiteralDfa4_0(active0, 0, active1, 8);
                case 'i':
                    return jjMoveStringLiteralDfa4_0(active0, 27021597898768384L, active1, 0);
                case 'k':
                    // Kind 58 is recorded but not final, because two longer words begin with the
                    // same four letters.
                    if ((active0 & 288230376151711744L) != 0) {
                        this.jjmatchedKind = 58;
                        this.jjmatchedPos = 3;
                    }
                    return jjMoveStringLiteralDfa4_0(active0, 1729382256910270464L, active1, 0);
                case 'l':
                    return jjMoveStringLiteralDfa4_0(active0, 4096, active1, 0);
                case 'm':
                    return jjMoveStringLiteralDfa4_0(active0, 0, active1, 64);
                case 'n':
                    if ((active0 & 256) != 0) {
                        return jjStopAtPos(3, 8);
                    }
                    return jjMoveStringLiteralDfa4_0(active0, 1649267441664L, active1, 0);
                case 'p':
                    // Kind 55 is recorded the same way before trying its longer forms.
                    if ((active0 & 36028797018963968L) != 0) {
                        this.jjmatchedKind = 55;
                        this.jjmatchedPos = 3;
                    }
                    return jjMoveStringLiteralDfa4_0(active0, -2089670227099910144L, active1, 0);
                case 'r':
                    return jjMoveStringLiteralDfa4_0(active0, 0, active1, 2);
                case 's':
                    if ((active0 & 16777216) != 0) {
                        return jjStopAtPos(3, 24);
                    }
                    return jjMoveStringLiteralDfa4_0(active0, 3222274048L, active1, 0);
                case 'u':
                    return jjMoveStringLiteralDfa4_0(active0, 33554432, active1, 0);
            }
        } catch (IOException e) {
            // End of input after three characters; any kind recorded at index 2, such as kind 41,
            // becomes the token.
            jjStopStringLiteralDfa_0(2, active0, active1);
            return 3;
        }
        return jjStartNfa_0(2, active0, active1);
    }

    /**
     * Fifth character, index 4.
     */
    private int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(2, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'B':
                    return jjMoveStringLiteralDfa5_0(active0, 68719476736L, active1, 0);
                case 'D':
                    return jjMoveStringLiteralDfa5_0(active0, 1297036967560609792L, active1, 0);
                case 'F':
                    return jjMoveStringLiteralDfa5_0(active0, 34359738368L, active1, 0);
                case 'I':
                    return jjMoveStringLiteralDfa5_0(active0, 512, active1, 0);
                case 'L':
                    return jjMoveStringLiteralDfa5_0(active0, 549755813888L, active1, 0);
                case 'R':
                    return jjMoveStringLiteralDfa5_0(active0, 1099511627776L, active1, 0);
                case 'T':
                    return jjMoveStringLiteralDfa5_0(active0, 3221225472L, active1, 0);
                case 'U':
                    return jjMoveStringLiteralDfa5_0(active0, 648518483780304896L, active1, 0);
                case 'a':
                    return jjMoveStringLiteralDfa5_0(active0, -2305843009213431808L, active1, 0);
                case 'c':
                    return jjMoveStringLiteralDfa5_0(active0, 8004444650209280L, active1, 16);
                case 'd':
                    return jjMoveStringLiteralDfa5_0(active0, 134217728, active1, 0);
                case 'e':
                    // Kinds 12 and 20 end here outright; kind 47 is only recorded, since longer
                    // words share its five letters.
                    if ((active0 & 4096) != 0) {
                        return jjStopAtPos(4, 12);
                    }
                    if ((active0 & 1048576) != 0) {
                        return jjStopAtPos(4, 20);
                    }
                    if ((active0 & 140737488355328L) != 0) {
                        this.jjmatchedKind = 47;
                        this.jjmatchedPos = 4;
                    }
                    return jjMoveStringLiteralDfa5_0(active0, 844424932229120L, active1, 96);
                case 'g':
                    return jjMoveStringLiteralDfa5_0(active0, 65536, active1, 0);
                case 'l':
                    return jjMoveStringLiteralDfa5_0(active0, 268435456, active1, 0);
                case 'o':
                    return jjMoveStringLiteralDfa5_0(active0, 8796093022208L, active1, 4);
                case 'p':
                    // Kind 42 ends here; the 'p' at index 4 is the last letter of that word.
                    if ((active0 & 4398046511104L) != 0) {
                        return jjStopAtPos(4, 42);
                    }
                    return jjMoveStringLiteralDfa5_0(active0, 27021597764222976L, active1, 0);
                case 'q':
                    return jjMoveStringLiteralDfa5_0(active0, 536870912, active1, 0);
                case 'r':
                    return jjMoveStringLiteralDfa5_0(active0, 0, active1, 8);
                case 's':
                    // Two different five-letter words end in 's' here; at most one reaches this
                    // point set, and the one tested first wins.
                    if ((active0 & 33554432) != 0) {
                        return jjStopAtPos(4, 25);
                    }
                    if ((active0 & 67108864) != 0) {
                        return jjStopAtPos(4, 26);
                    }
                    // An 's' that finishes neither word drops out to jjStartNfa_0, which returns 5
                    // and keeps any earlier recorded kind.
                    break;
                case 't':
                    return jjMoveStringLiteralDfa5_0(active0, 12884901888L, active1, 1);
                case 'y':
                    return jjMoveStringLiteralDfa5_0(active0, 0, active1, 2);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(3, active0, active1);
            return 4;
        }
        return jjStartNfa_0(3, active0, active1);
    }

    /**
     * Sixth character, index 5.
     */
    private int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(3, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'D':
                    return jjMoveStringLiteralDfa6_0(active0, 562949953421312L, active1, 0);
                case 'L':
                    return jjMoveStringLiteralDfa6_0(active0, 9007199254740992L, active1, 0);
                case 'R':
                    return jjMoveStringLiteralDfa6_0(active0, 18014398509481984L, active1, 2);
                case 'T':
                    return jjMoveStringLiteralDfa6_0(active0, 268435456, active1, 0);
                case 'U':
                    return jjMoveStringLiteralDfa6_0(active0, 281474976710656L, active1, 0);
                case 'a':
                    return jjMoveStringLiteralDfa6_0(active0, 68719476736L, active1, 8);
                case 'b':
                    return jjMoveStringLiteralDfa6_0(active0, 262144, active1, 0);
                case 'd':
                    return jjMoveStringLiteralDfa6_0(active0, 0, active1, 32);
                case 'e':
                    return jjMoveStringLiteralDfa6_0(active0, 562774933504L, active1, 1);
                case 'f':
                    // Completes kind 9, the longer word that kind 10 left open at index 3;
                    // getNextToken then needs no backup.
                    if ((active0 & 512) != 0) {
                        return jjStopAtPos(5, 9);
                    }
                    break;
                case 'h':
                    return jjMoveStringLiteralDfa6_0(active0, 3221225472L, active1, 0);
                case 'i':
                    return jjMoveStringLiteralDfa6_0(active0, 1099511627776L, active1, 0);
                case 'k':
                    // Kind 50 is recorded and matching goes on for the two longer forms with the
                    // same six letters.
                    if ((active0 & 1125899906842624L) != 0) {
                        this.jjmatchedKind = 50;
                        this.jjmatchedPos = 5;
                    }
                    return jjMoveStringLiteralDfa6_0(active0, 6755399441055744L, active1, 0);
                case 'm':
                    // First final test on the second set: bit 2 of the second long is kind 64 + 2
                    // = 66.
                    if ((active1 & 4) != 0) {
                        return jjStopAtPos(5, 66);
                    }
                    break;
                case 'n':
                    if ((active0 & 65536) != 0) {
                        return jjStopAtPos(5, 16);
                    }
                    return jjMoveStringLiteralDfa6_0(active0, 0, active1, 64);
                case 'o':
                    return jjMoveStringLiteralDfa6_0(active0, 1297037001920348160L, active1, 0);
                case 'p':
                    // Three six-letter words end in 'p'; the first active bit in this order
                    // decides the kind.
                    if ((active0 & 137438953472L) != 0) {
                        return jjStopAtPos(5, 37);
                    }
                    if ((active0 & 72057594037927936L) != 0) {
                        return jjStopAtPos(5, 56);
                    }
                    if ((active0 & 576460752303423488L) != 0) {
                        return jjStopAtPos(5, 59);
                    }
                    break;
                case 'r':
                    if ((active0 & 2097152) != 0) {
                        return jjStopAtPos(5, 21);
                    }
                    return jjMoveStringLiteralDfa6_0(active0, -2305843009213693952L, active1, 0);
                case 't':
                    // Kind 44 is only recorded because longer forms follow; failing that, bit 4 of
                    // the second set finishes kind 68.
                    if ((active0 & 17592186044416L) != 0) {
                        this.jjmatchedKind = 44;
                        this.jjmatchedPos = 5;
                    } else if ((active1 & 16) != 0) {
                        return jjStopAtPos(5, 68);
                    }
                    return jjMoveStringLiteralDfa6_0(active0, 105553116266496L, active1, 0);
                case 'u':
                    return jjMoveStringLiteralDfa6_0(active0, 536870912, active1, 0);
                case 'w':
                    return jjMoveStringLiteralDfa6_0(active0, 8796093022208L, active1, 0);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(4, active0, active1);
            return 5;
        }
        return jjStartNfa_0(4, active0, active1);
    }

    /**
     * Seventh character, index 6.
     */
    private int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(4, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'D':
                    return jjMoveStringLiteralDfa7_0(active0, 4573968371548160L, active1, 0);
                case 'U':
                    return jjMoveStringLiteralDfa7_0(active0, 2286984185774080L, active1, 0);
                case 'a':
                    return jjMoveStringLiteralDfa7_0(active0, 3758096384L, active1, 0);
                case 'c':
                    return jjMoveStringLiteralDfa7_0(active0, 68719476736L, active1, 0);
                case 'd':
                    return jjMoveStringLiteralDfa7_0(active0, 134217728, active1, 0);
                case 'e':
                    // Kind 61 is recorded while matching goes on for the longer forms that add to
                    // its seven letters.
                    if ((active0 & 2305843009213693952L) != 0) {
                        this.jjmatchedKind = 61;
                        this.jjmatchedPos = 6;
                    }
                    return jjMoveStringLiteralDfa7_0(active0, -4602678819172646912L, active1, 2);
                case 'f':
                    return jjMoveStringLiteralDfa7_0(active0, 549755813888L, active1, 0);
                case 'g':
                    return jjMoveStringLiteralDfa7_0(active0, 1099511627776L, active1, 0);
                case 'i':
                    return jjMoveStringLiteralDfa7_0(active0, 18014398509481984L, active1, 0);
                case 'l':
                    return jjMoveStringLiteralDfa7_0(active0, 262144, active1, 0);
                case 'm':
                    return jjMoveStringLiteralDfa7_0(active0, 0, active1, 9);
                case 'n':
                    // Kind 43 ends at index 6 with seven characters read.
                    if ((active0 & 8796093022208L) != 0) {
                        return jjStopAtPos(6, 43);
                    }
                    break;
                case 'o':
                    if ((active0 & 268435456) != 0) {
                        return jjStopAtPos(6, 28);
                    }
                    return jjMoveStringLiteralDfa7_0(active0, 562949953421312L, active1, 0);
                case 'p':
                    if ((active0 & 281474976710656L) != 0) {
                        return jjStopAtPos(6, 48);
                    }
                    break;
                case 'r':
                    return jjMoveStringLiteralDfa7_0(active0, 47244640256L, active1, 0);
                case 's':
                    return jjMoveStringLiteralDfa7_0(active0, 0, active1, 32);
                case 't':
                    // Bit 6 of the second set is kind 70, the last entry of jjstrLiteralImages.
                    if ((active1 & 64) != 0) {
                        return jjStopAtPos(6, 70);
                    }
                    break;
                case 'w':
                    return jjMoveStringLiteralDfa7_0(active0, 1297036967560609792L, active1, 0);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(5, active0, active1);
            return 6;
        }
        return jjStartNfa_0(5, active0, active1);
    }

    /**
     * Eighth character, index 7.
     */
    private int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(5, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'B':
                    return jjMoveStringLiteralDfa8_0(active0, 134217728, active1, 0);
                case 'C':
                    return jjMoveStringLiteralDfa8_0(active0, 0, active1, 1);
                case 'D':
                    return jjMoveStringLiteralDfa8_0(active0, Long.MIN_VALUE, active1, 8);
                case 'T':
                    return jjMoveStringLiteralDfa8_0(active0, 12884901888L, active1, 0);
                case 'U':
                    return jjMoveStringLiteralDfa8_0(active0, 4611686018427387904L, active1, 0);
                case 'd':
                    return jjMoveStringLiteralDfa8_0(active0, 0, active1, 2);
                case 'e':
                    if ((active0 & 262144) != 0) {
                        return jjStopAtPos(7, 18);
                    }
                    break;
                case 'f':
                    return jjMoveStringLiteralDfa8_0(active0, 9007199254740992L, active1, 0);
                case 'g':
                    return jjMoveStringLiteralDfa8_0(active0, 18014398509481984L, active1, 0);
                case 'h':
                    return jjMoveStringLiteralDfa8_0(active0, 1099511627776L, active1, 0);
                case 'k':
                    if ((active0 & 68719476736L) != 0) {
                        return jjStopAtPos(7, 36);
                    }
                    break;
                case 'l':
                    return jjMoveStringLiteralDfa8_0(active0, 536870912, active1, 0);
                case 'n':
                    // Kind 30 is only recorded, because a longer word extends it; kinds 38, 57 and
                    // 60 end at this 'n' outright. The else chain means a recorded kind 30 skips
                    // the other tests.
                    if ((active0 & 1073741824) != 0) {
                        this.jjmatchedKind = 30;
                        this.jjmatchedPos = 7;
                    } else if ((active0 & 274877906944L) != 0) {
                        return jjStopAtPos(7, 38);
                    } else {
                        if ((active0 & 144115188075855872L) != 0) {
                            return jjStopAtPos(7, 57);
                        }
                        if ((active0 & 1152921504606846976L) != 0) {
                            return jjStopAtPos(7, 60);
                        }
                    }
                    // Only the candidate that extends kind 30 continues past this 'n'.
                    return jjMoveStringLiteralDfa8_0(active0, 2147483648L, active1, 0);
                case 'o':
                    return jjMoveStringLiteralDfa8_0(active0, 4573968371548160L, active1, 0);
                case 'p':
                    if ((active0 & 35184372088832L) != 0) {
                        return jjStopAtPos(7, 45);
                    }
                    if ((active0 & 2251799813685248L) != 0) {
                        return jjStopAtPos(7, 51);
                    }
                    break;
                case 't':
                    if ((active0 & 549755813888L) != 0) {
                        return jjStopAtPos(7, 39);
                    }
                    return jjMoveStringLiteralDfa8_0(active0, 0, active1, 32);
                case 'w':
                    return jjMoveStringLiteralDfa8_0(active0, 562984313159680L, active1, 0);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(6, active0, active1);
            return 7;
        }
        return jjStartNfa_0(6, active0, active1);
    }

    /**
     * Ninth character, index 8.
     */
    private int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(6, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'O':
                    return jjMoveStringLiteralDfa9_0(active0, 2147483648L, active1, 0);
                case 'T':
                    return jjMoveStringLiteralDfa9_0(active0, 536870912, active1, 0);
                case 'a':
                    return jjMoveStringLiteralDfa9_0(active0, 34359738368L, active1, 0);
                case 'h':
                    return jjMoveStringLiteralDfa9_0(active0, 18014411394383872L, active1, 0);
                case 'i':
                    return jjMoveStringLiteralDfa9_0(active0, 0, active1, 8);
                case 'n':
                    // Kind 49 ends here with nine characters read.
                    if ((active0 & 562949953421312L) != 0) {
                        return jjStopAtPos(8, 49);
                    }
                    break;
                case 'o':
                    return jjMoveStringLiteralDfa9_0(active0, Long.MIN_VALUE, active1, 33);
                case 'p':
                    if ((active0 & 4611686018427387904L) != 0) {
                        return jjStopAtPos(8, 62);
                    }
                    break;
                case 's':
                    return jjMoveStringLiteralDfa9_0(active0, 0, active1, 2);
                case 't':
                    // Kinds 40 and 53 both end in 't' at index 8; the first active bit in this
                    // order wins.
                    if ((active0 & 1099511627776L) != 0) {
                        return jjStopAtPos(8, 40);
                    }
                    if ((active0 & 9007199254740992L) != 0) {
                        return jjStopAtPos(8, 53);
                    }
                    break;
                case 'w':
                    return jjMoveStringLiteralDfa9_0(active0, 4573968371548160L, active1, 0);
                case 'y':
                    if ((active0 & 134217728) != 0) {
                        return jjStopAtPos(8, 27);
                    }
                    break;
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(7, active0, active1);
            return 8;
        }
        return jjStartNfa_0(7, active0, active1);
    }

    /**
     * Tenth character, index 9.
     */
    private int jjMoveStringLiteralDfa9_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(7, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'a':
                    return jjMoveStringLiteralDfa10_0(active0, 12884901888L, active1, 0);
                case 'n':
                    // Kinds 46 and 52 end here; otherwise an 'n' continues only the second-set
                    // candidate that has it at index 9.
                    if ((active0 & 70368744177664L) != 0) {
                        return jjStopAtPos(9, 46);
                    }
                    if ((active0 & 4503599627370496L) != 0) {
                        return jjStopAtPos(9, 52);
                    }
                    return jjMoveStringLiteralDfa10_0(active0, 0, active1, 32);
                case 'o':
                    if ((active0 & 536870912) != 0) {
                        return jjStopAtPos(9, 29);
                    }
                    break;
                case 'r':
                    return jjMoveStringLiteralDfa10_0(active0, 36507222016L, active1, 0);
                case 's':
                    return jjMoveStringLiteralDfa10_0(active0, 0, active1, 8);
                case 't':
                    if ((active0 & 18014398509481984L) != 0) {
                        return jjStopAtPos(9, 54);
                    }
                    return jjMoveStringLiteralDfa10_0(active0, 0, active1, 2);
                case 'u':
                    return jjMoveStringLiteralDfa10_0(active0, 0, active1, 1);
                case 'w':
                    return jjMoveStringLiteralDfa10_0(active0, Long.MIN_VALUE, active1, 0);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(8, active0, active1);
            return 9;
        }
        return jjStartNfa_0(8, active0, active1);
    }

    /**
     * Eleventh character, index 10.
     */
    private int jjMoveStringLiteralDfa10_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(8, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'E':
                    return jjMoveStringLiteralDfa11_0(active0, 2147483648L, active1, 0);
                case 'd':
                    if ((active0 & 34359738368L) != 0) {
                        return jjStopAtPos(10, 35);
                    }
                    break;
                case 'e':
                    if ((active1 & 32) != 0) {
                        return jjStopAtPos(10, 69);
                    }
                    break;
                case 'k':
                    if ((active1 & 8) != 0) {
                        return jjStopAtPos(10, 67);
                    }
                    break;
                case 'n':
                    // Kind 32 is recorded and matching goes on for its longer form; kind 63 ends
                    // outright.
                    if ((active0 & 4294967296L) != 0) {
                        this.jjmatchedKind = 32;
                        this.jjmatchedPos = 10;
                    } else if ((active0 & Long.MIN_VALUE) != 0) {
                        return jjStopAtPos(10, 63);
                    }
                    return jjMoveStringLiteralDfa11_0(active0, 8589934592L, active1, 1);
                case 'o':
                    return jjMoveStringLiteralDfa11_0(active0, 0, active1, 2);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(9, active0, active1);
            return 10;
        }
        return jjStartNfa_0(9, active0, active1);
    }

    /**
     * Twelfth character, index 11.
     */
    private int jjMoveStringLiteralDfa11_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(9, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'O':
                    return jjMoveStringLiteralDfa12_0(active0, 8589934592L, active1, 0);
                case 'n':
                    return jjMoveStringLiteralDfa12_0(active0, 0, active1, 2);
                case 'q':
                    return jjMoveStringLiteralDfa12_0(active0, 2147483648L, active1, 0);
                case 't':
                    // Bit 0 of the second set is kind 64, which ends at index 11 with twelve
                    // characters read.
                    if ((active1 & 1) != 0) {
                        return jjStopAtPos(11, 64);
                    }
                    break;
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(10, active0, active1);
            return 11;
        }
        return jjStartNfa_0(10, active0, active1);
    }

    /**
     * Thirteenth character, index 12.
     */
    private int jjMoveStringLiteralDfa12_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(10, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'e':
                    // Bit 1 of the second set is kind 65, thirteen characters long.
                    if ((active1 & 2) != 0) {
                        return jjStopAtPos(12, 65);
                    }
                    break;
                case 'r':
                    return jjMoveStringLiteralDfa13_0(active0, 8589934592L, active1, 0);
                case 'u':
                    return jjMoveStringLiteralDfa13_0(active0, 2147483648L, active1, 0);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(11, active0, active1);
            return 12;
        }
        return jjStartNfa_0(11, active0, active1);
    }

    /**
     * Fourteenth character. The step before passes only first-set masks here, so the second set is
     * dropped and given as 0 to the helpers from now on.
     */
    private int jjMoveStringLiteralDfa13_0(long old0, long active0, long old1, long active1) {
        if (((active0 &= old0) | (active1 &= old1)) == 0) {
            return jjStartNfa_0(11, old0, old1);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'E':
                    return jjMoveStringLiteralDfa14_0(active0, 8589934592L);
                case 'a':
                    return jjMoveStringLiteralDfa14_0(active0, 2147483648L);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(12, active0, 0);
            return 13;
        }
        return jjStartNfa_0(12, active0, 0);
    }

    /**
     * Fifteenth character; or-ing with 0 keeps the shape of the test used in the earlier steps and
     * changes nothing.
     */
    private int jjMoveStringLiteralDfa14_0(long old0, long active0) {
        if (((active0 &= old0) | 0) == 0) {
            return jjStartNfa_0(12, old0, 0);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'l':
                    return jjMoveStringLiteralDfa15_0(active0, 2147483648L);
                case 'q':
                    return jjMoveStringLiteralDfa15_0(active0, 8589934592L);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(13, active0, 0);
            return 14;
        }
        return jjStartNfa_0(13, active0, 0);
    }

    private int jjMoveStringLiteralDfa15_0(long old0, long active0) {
        if (((active0 &= old0) | 0) == 0) {
            return jjStartNfa_0(13, old0, 0);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'T':
                    return jjMoveStringLiteralDfa16_0(active0, 2147483648L);
                case 'u':
                    return jjMoveStringLiteralDfa16_0(active0, 8589934592L);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(14, active0, 0);
            return 15;
        }
        return jjStartNfa_0(14, active0, 0);
    }

    /**
     * Seventeenth character, index 16.
     */
    private int jjMoveStringLiteralDfa16_0(long old0, long active0) {
        if (((active0 &= old0) | 0) == 0) {
            return jjStartNfa_0(14, old0, 0);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'a':
                    return jjMoveStringLiteralDfa17_0(active0, 8589934592L);
                case 'o':
                    // Kind 31 ends here, completing the word that kind 30 recorded at index 7.
                    if ((active0 & 2147483648L) != 0) {
                        return jjStopAtPos(16, 31);
                    }
                    break;
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(15, active0, 0);
            return 16;
        }
        return jjStartNfa_0(15, active0, 0);
    }

    private int jjMoveStringLiteralDfa17_0(long old0, long active0) {
        if (((active0 &= old0) | 0) == 0) {
            return jjStartNfa_0(15, old0, 0);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'l':
                    return jjMoveStringLiteralDfa18_0(active0, 8589934592L);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(16, active0, 0);
            return 17;
        }
        return jjStartNfa_0(16, active0, 0);
    }

    private int jjMoveStringLiteralDfa18_0(long old0, long active0) {
        if (((active0 &= old0) | 0) == 0) {
            return jjStartNfa_0(16, old0, 0);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'T':
                    return jjMoveStringLiteralDfa19_0(active0, 8589934592L);
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(17, active0, 0);
            return 18;
        }
        return jjStartNfa_0(17, active0, 0);
    }

    /**
     * Twentieth character, the longest literal word; kind 33 completes the one that kind 32
     * recorded at index 10.
     */
    private int jjMoveStringLiteralDfa19_0(long old0, long active0) {
        if (((active0 &= old0) | 0) == 0) {
            return jjStartNfa_0(17, old0, 0);
        }
        try {
            this.curChar = this.input_stream.readChar();
            switch (this.curChar) {
                case 'o':
                    if ((active0 & 8589934592L) != 0) {
                        return jjStopAtPos(19, 33);
                    }
                    break;
            }
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(18, active0, 0);
            return 19;
        }
        return jjStartNfa_0(18, active0, 0);
    }

    /**
     * Bit table for characters of code 128 and up in NFA state 2: the word index comes from bits 6
     * and 7 of the low byte and the mask from its low six bits, so only the low 8 bits of the
     * character are used.
     */
    static final long[] jjbitVec0 = {0, 0, -1, -1};

    // NFA for number literals (digits) and double-quoted string literals
    private int jjMoveNfa_0(int startState, int curPos) {
        // jjstateSet is used as two halves of four slots: each round reads states from one half
        // while jjCheckNAdd and jjAddStates write the next round's states into the other, and
        // startsAt marks the lower bound of the half being read.
        int startsAt = 0;
        this.jjnewStateCnt = 4;
        // One state to read this round, the start state at index 0, while new states go from index
        // 4.
        int i = 1;
        this.jjstateSet[0] = startState;
        // Integer.MAX_VALUE means no state accepted at this position; smaller kinds win when
        // several accept.
        int kind = Integer.MAX_VALUE;
        while (true) {
            // jjround stamps the round so jjCheckNAdd can add each state once per round; when the
            // counter would reach Integer.MAX_VALUE, ReInitRounds resets both counter and stamps
            // so old stamps cannot equal a new round.
            if (++this.jjround == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            long l = 1;
            // For characters below 64 the mask bit position is the character code itself.
            if (this.curChar < '@') {
                long mask = l << this.curChar;
                do {
                    i--;
                    switch (this.jjstateSet[i]) {
                        case 0:
                            // State 0 repeats on characters in this mask and accepts each as kind
                            // 5, so a run of them grows the match one position at a time.
                            if ((0x3ff000000000000L & mask) != 0) {
                                if (kind > 5) {
                                    kind = 5;
                                }
                                jjCheckNAdd(0);
                                break;
                            } else {
                                // continue jumps to the loop test, the same as break would here.
                                continue;
                            }
                        case 1:
                            // State 1 is the start state: a character in the mask enters state 0
                            // as kind 5, a double quote enters states 2 and 3 together, and
                            // anything else adds nothing.
                            if ((0x3ff000000000000L & mask) != 0) {
                                if (kind > 5) {
                                    kind = 5;
                                }
                                jjCheckNAdd(0);
                                break;
                            } else if (this.curChar == '\"') {
                                jjCheckNAddTwoStates(2, 3);
                                break;
                            } else {
                                break;
                            }
                        case 2:
                            // State 2 stays inside the string for characters in this mask,
                            // re-adding itself and state 3 so each later character can also try to
                            // close the string.
                            if ((-17179869185L & mask) != 0) {
                                jjCheckNAddTwoStates(2, 3);
                                break;
                            } else {
                                break;
                            }
                        case 3:
                            // State 3 accepts a double quote as kind 6. Example: for the text "ab"
                            // with its quotes, the closing quote at position 3 is still reached
                            // through state 3, so kind 6 is recorded with jjmatchedPos 3.
                            if (this.curChar == '\"' && kind > 6) {
                                kind = 6;
                                break;
                            }
                    }
                } while (i != startsAt);
            } else if (this.curChar < 128) {
                // Characters 64 to 127 can only continue a string: state 2 re-adds states 2 and 3
                // for every one of them without a mask test.
                long mask = l << (this.curChar & 63);
                do {
                    i--;
                    switch (this.jjstateSet[i]) {
                        case 2:
                            jjAddStates(0, 1);
                            break;
                    }
                } while (i != startsAt);
            } else {
                // Characters from 128 continue a string only when their bit in jjbitVec0 is set.
                int word = (this.curChar & 255) >> 6;
                long mask = l << (this.curChar & 63);
                do {
                    i--;
                    switch (this.jjstateSet[i]) {
                        case 2:
                            if ((jjbitVec0[word] & mask) != 0) {
                                jjAddStates(0, 1);
                                break;
                            } else {
                                break;
                            }
                    }
                } while (i != startsAt);
            }
            // Saving the accepted kind with the current position at every round means later
            // acceptances overwrite earlier ones, so the longest accepted text wins.
            if (kind != Integer.MAX_VALUE) {
                this.jjmatchedKind = kind;
                this.jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            curPos++;
            // Swaps the halves: new states written this round become the ones read next, and
            // writing restarts at the old startsAt. If the write counter never moved past the new
            // lower bound, no state survived and the scan ends. Example: in round one states are
            // written from 4; if none were written the counter is still 4, equal to the new
            // startsAt of 4, and curPos is returned.
            int newStateCnt = this.jjnewStateCnt;
            i = newStateCnt;
            this.jjnewStateCnt = startsAt;
            startsAt = 4 - startsAt;
            if (newStateCnt == startsAt) {
                return curPos;
            }
            // On end of input the scan stops with the count of characters read, keeping any match
            // already recorded.
            try {
                this.curChar = this.input_stream.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Successor states used by jjAddStates(0, 1), which copies both entries: states 2 and 3.
     */
    static final int[] jjnextStates = {2, 3};
    /**
     * Indexed by token kind. A null entry means the kind has no fixed text, so jjFillToken takes
     * the image from the stream instead.
     */
    public static final String[] jjstrLiteralImages = {"", null, null, null, null, null, null, "if", "then", "elseIf", "else", "end", "while", "do", "for", "to", "assign", "*", "variable", "true", "false", "number", "and", "or", "plus", "minus", "times", "dividedBy", "equalTo", "notEqualTo", "lessThan", "lessThanOrEqualTo", "greaterThan", "greaterThanOrEqualTo", "not", "moveForward", "moveBack", "moveUp", "moveDown", "turnLeft", "turnRight", "dig", "digUp", "digDown", "detect", "detectUp", "detectDown", "place", "placeUp", "placeDown", "attack", "attackUp", "attackDown", "equipLeft", "equipRight", "drop", "dropUp", "dropDown", "suck", "suckUp", "suckDown", "compare", "compareUp", "compareDown", "getItemCount", "queryRedstone", "random", "programDisk", "select", "setRedstone", "comment"};

    /**
     * Builds the token for jjmatchedKind, taking fixed text from jjstrLiteralImages where present
     * and the stream's current image otherwise, such as for numbers and strings. The positions
     * come from the stream's begin and end marks, so the stream must already be backed up to the
     * end of the match.
     */
    protected Token jjFillToken() {
        String im = jjstrLiteralImages[this.jjmatchedKind];
        String curTokenImage = im == null ? this.input_stream.GetImage() : im;
        int beginLine = this.input_stream.getBeginLine();
        int beginColumn = this.input_stream.getBeginColumn();
        int endLine = this.input_stream.getEndLine();
        int endColumn = this.input_stream.getEndColumn();
        Token t = Token.newToken(this.jjmatchedKind, curTokenImage);
        t.beginLine = beginLine;
        t.endLine = endLine;
        t.beginColumn = beginColumn;
        t.endColumn = endColumn;
        return t;
    }

    /**
     * SwitchTo accepts only state 0, so the lexer has a single state.
     */
    int curLexState = 0;
    int defaultLexState = 0;
    /**
     * Next free slot in jjstateSet for states added in the current NFA round.
     */
    int jjnewStateCnt;
    /**
     * Round stamp compared with jjrounds entries to skip adding a state twice in one round.
     */
    int jjround;
    /**
     * Index, from the start of the token, of the last character of the best match so far.
     */
    int jjmatchedPos;
    /**
     * Kind of the best match so far, or Integer.MAX_VALUE when nothing matched.
     */
    int jjmatchedKind;

    /**
     * Returns the next token, or throws TokenMgrError when no token kind fits the text at the
     * current position. Kinds not marked in jjtoToken are matched but dropped, and the loop starts
     * again from the next character.
     */
    public Token getNextToken() {
        // Kept outside the loop so the error path below can tell how many characters the failed
        // attempt read.
        int curPos = 0;
        while (true) {
            try {
                this.curChar = this.input_stream.BeginToken();
                try {
                    this.input_stream.backup(0);
                    // Skip tabs, newlines, carriage returns and spaces
                    while (this.curChar <= ' ' && (4294977024L & (1L << this.curChar)) != 0) {
                        this.curChar = this.input_stream.BeginToken();
                    }
                } catch (IOException e) {
                    // Input ended while skipping whitespace; the loop restarts, and a failing
                    // BeginToken there reaches the outer handler, which returns a kind 0 token.
                    continue;
                }
                // Both fields are reset before each attempt, so a value left from the previous
                // token cannot be mistaken for a match.
                this.jjmatchedKind = Integer.MAX_VALUE;
                this.jjmatchedPos = 0;
                curPos = jjMoveStringLiteralDfa0_0();
                if (this.jjmatchedKind == Integer.MAX_VALUE) {
                    break;
                }
                // Characters read past the best match are returned to the stream. Example: "elseX"
                // records kind 10 at index 3, the 'X' leads to a return of 5, and 5 - 3 - 1 = 1
                // character is backed up so 'X' begins the next token.
                if (this.jjmatchedPos + 1 < curPos) {
                    this.input_stream.backup((curPos - this.jjmatchedPos) - 1);
                }
                // Same bit-set scheme as the matching steps: kind >> 6 picks the long and kind &
                // 63 the bit.
                if ((jjtoToken[this.jjmatchedKind >> 6] & (1L << (this.jjmatchedKind & 63))) != 0) {
                    Token matchedToken = jjFillToken();
                    return matchedToken;
                }
            } catch (IOException e2) {
                // BeginToken failed, so there are no characters left; a kind 0 token is returned
                // with jjmatchedPos -1, which jjFillToken does not read.
                this.jjmatchedKind = 0;
                this.jjmatchedPos = -1;
                Token matchedToken2 = jjFillToken();
                return matchedToken2;
            }
        }
        // Nothing matched: the error reports where the stream stopped and whether input had ended.
        int error_line = this.input_stream.getEndLine();
        int error_column = this.input_stream.getEndColumn();
        String error_after = null;
        boolean EOFSeen = false;
        // Reads one character and returns it to tell end of input apart from an unmatched
        // character.
        try {
            this.input_stream.readChar();
            this.input_stream.backup(1);
        } catch (IOException e3) {
            EOFSeen = true;
            // With one character or fewer read there is no text to report before the offending
            // character.
            if (curPos <= 1) {
                error_after = "";
            } else {
                error_after = this.input_stream.GetImage();
            }
            // At end of input the reported position moves one past the last character, or to
            // column 0 of the next line when that character was a line break.
            if (this.curChar == '\n' || this.curChar == '\r') {
                error_line++;
                error_column = 0;
            } else {
                error_column++;
            }
        }
        if (!EOFSeen) {
            this.input_stream.backup(1);
            if (curPos <= 1) {
                error_after = "";
            } else {
                error_after = this.input_stream.GetImage();
            }
        }
        // Carries the last character read and the position, for the caller to report;
        // TokenMgrError builds the message.
        throw new TokenMgrError(EOFSeen, this.curLexState, error_line, error_column, error_after, this.curChar, 0);
    }

    /**
     * Adds a state to the next round only if its stamp differs from the current round, so a state
     * reached along two paths is stored once; the stamp array has one entry per NFA state.
     */
    private void jjCheckNAdd(int state) {
        if (this.jjrounds[state] != this.jjround) {
            this.jjstateSet[this.jjnewStateCnt++] = state;
            this.jjrounds[state] = this.jjround;
        }
    }

    /**
     * Copies jjnextStates from start to end inclusive without checking stamps; the do-while copies
     * at least one entry even when start equals end.
     */
    private void jjAddStates(int start, int end) {
        do {
            this.jjstateSet[this.jjnewStateCnt++] = jjnextStates[start];
        } while (start++ != end);
    }

    /**
     * Used when a character enters a string, so both the in-string state and the closing-quote
     * state are live for the next character.
     */
    private void jjCheckNAddTwoStates(int state1, int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Leaves jjround and every jjrounds entry at 0; the first NFA round raises jjround to 1 before
     * any stamp is compared, so no state looks already added.
     */
    public GrammarTokenManager(SimpleCharStream stream) {
        this.input_stream = stream;
    }

    /**
     * Resets the matcher for the stream, then checks the requested lexical state, which throws for
     * anything but 0.
     */
    public GrammarTokenManager(SimpleCharStream stream, int lexState) {
        ReInit(stream);
        SwitchTo(lexState);
    }

    /**
     * Prepares this manager for a new stream; the state buffers are not cleared because
     * jjMoveNfa_0 always sets its start state and counters before reading them.
     */
    public void ReInit(SimpleCharStream stream) {
        this.jjnewStateCnt = 0;
        this.jjmatchedPos = 0;
        this.curLexState = this.defaultLexState;
        this.input_stream = stream;
        ReInitRounds();
    }

    /**
     * Sets every stamp to Integer.MIN_VALUE and the round to one above it, so the first increment
     * gives a round no stamp can equal; the loop runs once per NFA state, 4 times.
     */
    private void ReInitRounds() {
        this.jjround = -2147483647;
        int i = 4;
        while (i-- > 0) {
            this.jjrounds[i] = Integer.MIN_VALUE;
        }
    }

    public void ReInit(SimpleCharStream stream, int lexState) {
        ReInit(stream);
        SwitchTo(lexState);
    }

    /**
     * Any value but 0 throws and leaves curLexState as it was, since lexStateNames has only one
     * entry.
     */
    public void SwitchTo(int lexState) {
        if (lexState >= 1 || lexState < 0) {
            throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
        }
        this.curLexState = lexState;
    }

    public static final String[] lexStateNames = {"DEFAULT"};
    /**
     * One bit per token kind in the same two-long layout as the matching steps; getNextToken
     * returns only kinds whose bit is set here.
     */
    static final long[] jjtoToken = {-31, 127};
    static final long[] jjtoSkip = {30, 0};
    /**
     * Source of characters; every matching step reads from it, and getNextToken moves it back to
     * the end of each match.
     */
    protected SimpleCharStream input_stream;
    /**
     * Last round in which each of the four NFA states was added, compared against jjround.
     */
    private final int[] jjrounds = new int[4];
    /**
     * Two halves of four slots, swapped each NFA round.
     */
    private final int[] jjstateSet = new int[8];
    /**
     * Character currently being matched, shared by all the steps; getNextToken also passes it to
     * TokenMgrError.
     */
    protected char curChar;
}
