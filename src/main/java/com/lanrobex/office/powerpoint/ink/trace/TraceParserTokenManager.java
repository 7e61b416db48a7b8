/*
 * Splits a character stream into trace tokens: getNextToken skips tab, newline, carriage-return
 * and space characters, then tries the fixed literals (',', '.', '-', '+' and the '#x' forms)
 * through a chain of per-position methods, handing anything else to a small state machine. Both
 * paths share curChar, jjmatchedKind and jjmatchedPos, so whichever records the last (longest)
 * match decides the token, and characters read past it are pushed back. Kinds marked in jjtoToken
 * become Token objects through jjFillToken; other matched kinds are dropped and scanning restarts.
 * Input that matches nothing raises TokenMgrError.
 */
package com.lanrobex.office.powerpoint.ink.trace;

import java.io.IOException;
import java.io.PrintStream;

public class TraceParserTokenManager implements TraceParserConstants {
    public PrintStream debugStream = System.out;


    /**
     * Starts in lexical state 0, the only state, reading from stream.
     */
    public TraceParserTokenManager(SimpleCharStream stream) {
        curLexState = 0;
        defaultLexState = 0;
        input_stream = stream;
    }

    /**
     * SwitchTo throws TokenMgrError for any lexState other than 0.
     */
    public TraceParserTokenManager(SimpleCharStream stream, int lexState) {
        this(stream);
        SwitchTo(lexState);
    }

    public void setDebugStream(PrintStream stream) {
        debugStream = stream;
    }

    /**
     * Chooses the state-machine state in which an abandoned literal match resumes: bit k of active
     * means literal kind k was still possible, and 0x1e0 covers kinds 5 to 8, so after a lone '#'
     * the machine resumes in state 5; every other case returns -1, which no state case handles, so
     * the machine stops after one round.
     */
    private final int jjStopStringLiteralDfa_0(int pos, long active) {
        switch (pos) {
            default:
                return -1;

            case 0:
                if ((active & 0x1e0L) != 0L)
                    return 5;
                else
                    return -1;
        }
    }

    /**
     * The machine resumes with the character already in curChar, counted as position pos+1.
     */
    private final int jjStartNfa_0(int pos, long active) {
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active), pos + 1);
    }

    /**
     * Records kind as matched ending at pos and returns the count of characters read.
     */
    private int jjStopAtPos(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * First character: single-character literals match at once, '#' enters the '#x' chain with
     * active 480 (the bits for kinds 5 to 8), and anything else starts the state machine in state
     * 0.
     */
    private int jjMoveStringLiteralDfa0_0() {
        switch (curChar) {
            case 43: // '+'
                return jjStopAtPos(0, 12);

            case 44: // ','
                return jjStopAtPos(0, 9);

            case 45: // '-'
                return jjStopAtPos(0, 11);

            case 46: // '.'
                return jjStopAtPos(0, 10);

            case 35: // '#'
                return jjMoveStringLiteralDfa1_0(480L);
        }
        return jjMoveNfa_0(0, 0);
    }

    /**
     * Second character: only 'x' keeps the literals alive; for input "#5" the machine resumes in
     * state 5 at position 1, where the digit sets kind 19.
     */
    private int jjMoveStringLiteralDfa1_0(long active) {
        try {
            curChar = input_stream.readChar();
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(0, active);
            return 1;
        }
        switch (curChar) {
            case 120: // 'x'
                return jjMoveStringLiteralDfa2_0(active, 480L);
        }
        return jjStartNfa_0(0, active);
    }

    /**
     * Third character: active is narrowed to the literals still possible; '9', 'D' and 'A'
     * complete kinds 6, 7 and 8 at position 2, while '2' needs one more character for kind 5.
     */
    private int jjMoveStringLiteralDfa2_0(long oldActive, long active) {
        if ((active &= oldActive) == 0L)
            return jjStartNfa_0(0, oldActive);
        try {
            curChar = input_stream.readChar();
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(1, active);
            return 2;
        }
        switch (curChar) {
            case 50: // '2'
                return jjMoveStringLiteralDfa3_0(active, 32L);

            case 57: // '9'
                if ((active & 64L) != 0L)
                    return jjStopAtPos(2, 6);
                break;

            case 65: // 'A'
                if ((active & 256L) != 0L)
                    return jjStopAtPos(2, 8);
                break;

            case 68: // 'D'
                if ((active & 128L) != 0L)
                    return jjStopAtPos(2, 7);
                break;
        }
        // The stop method returns -1 for position 1, so a "#x" prefix followed by any other
        // character records no match and getNextToken reports an error.
        return jjStartNfa_0(1, active);
    }

    /**
     * Fourth character: only '0' completes "#x20" as kind 5 at position 3.
     */
    private int jjMoveStringLiteralDfa3_0(long oldActive, long active) {
        if ((active &= oldActive) == 0L)
            return jjStartNfa_0(1, oldActive);
        try {
            curChar = input_stream.readChar();
        } catch (IOException e) {
            jjStopStringLiteralDfa_0(2, active);
            return 3;
        }
        switch (curChar) {
            case 48: // '0'
                if ((active & 32L) != 0L)
                    return jjStopAtPos(3, 5);
                break;
        }
        return jjStartNfa_0(2, active);
    }

    // Runs the NFA from startState, returning the position after the last character read
    private int jjMoveNfa_0(int startState, int curPos) {
        // startsAt and jjnewStateCnt flip between the halves 0-6 and 7-13 of jjstateSet: states
        // for the current character are read from one half while successors for the next character
        // are written to the other.
        int startsAt = 0;
        // The first round's successors go to the upper half, because the start state sits at index
        // 0.
        jjnewStateCnt = 7;
        int stateIndex = 1;
        jjstateSet[0] = startState;
        // 0x7fffffff means no acceptance for this character; the kind > n tests keep the smallest
        // kind number when several states accept.
        int kind = 0x7fffffff;
        do {
            // When jjround would reach the maximum int, every stamp is reset so an old stamp
            // cannot equal a new round.
            if (++jjround == 0x7fffffff)
                ReInitRounds();
            // Characters below 64 index the mask directly: '0' (48) gives 1L << 48, inside
            // 0x3ff000000000000L, so state 0 sets kind 20 and adds state 6 to keep reading digits.
            if (curChar < '@') {
                long charMask = 1L << curChar;
                do {
                    switch (jjstateSet[--stateIndex]) {
                        default:
                            break;

                        case 0:
                            if ((0x3ff000000000000L & charMask) != 0L) {
                                if (kind > 20)
                                    kind = 20;
                                jjCheckNAdd(6);
                            } else if ((0x8600000000L & charMask) != 0L) {
                                if (kind > 16)
                                    kind = 16;
                            } else if (curChar == '#')
                                jjCheckNAdd(5);
                            else if ((0x8000040000000000L & charMask) != 0L && kind > 14)
                                kind = 14;
                            break;

                        case 1:
                            if ((0x8000040000000000L & charMask) != 0L)
                                kind = 14;
                            break;

                        case 3:
                            if ((0x8600000000L & charMask) != 0L)
                                kind = 16;
                            break;

                        case 4:
                            if (curChar == '#')
                                jjCheckNAdd(5);
                            break;

                        case 5:
                            if ((0x3ff000000000000L & charMask) == 0L)
                                break;
                            if (kind > 19)
                                kind = 19;
                            jjCheckNAdd(5);
                            break;

                        case 6:
                            if ((0x3ff000000000000L & charMask) == 0L)
                                break;
                            if (kind > 20)
                                kind = 20;
                            jjCheckNAdd(6);
                            break;
                    }
                } while (stateIndex != startsAt);
            } else if (curChar < '\200') {
                // Characters 64 to 127 use their low six bits, so 'A' (65) gives bit 1, inside
                // 0x7eL, letting state 5 continue.
                long charMask = 1L << (curChar & 0x3f);
                do {
                    switch (jjstateSet[--stateIndex]) {
                        default:
                            break;

                        case 0:
                            if ((0x2000000020L & charMask) != 0L) {
                                if (kind > 15)
                                    kind = 15;
                            } else if ((charMask & 0x100040L) != 0L && kind > 13)
                                kind = 13;
                            break;

                        case 2:
                            if ((0x2000000020L & charMask) != 0L && kind > 15)
                                kind = 15;
                            break;

                        case 5:
                            if ((0x7eL & charMask) == 0L)
                                break;
                            if (kind > 19)
                                kind = 19;
                            jjstateSet[jjnewStateCnt++] = 5;
                            break;
                    }
                } while (stateIndex != startsAt);
            } else {
                // No state accepts a character of 128 or above, so this round only drains the set
                // and the scan then stops.
                do {
                    switch (jjstateSet[--stateIndex]) {
                        default:
                            break;
                    }
                } while (stateIndex != startsAt);
            }
            // Each accepting round overwrites the match, which leaves the longest one recorded.
            if (kind != 0x7fffffff) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            curPos++;
            stateIndex = jjnewStateCnt;
            jjnewStateCnt = startsAt;
            // If the round added no successors, stateIndex equals the new startsAt and the scan
            // ends.
            startsAt = 7 - startsAt;
            if (stateIndex == startsAt)
                return curPos;
            try {
                curChar = input_stream.readChar();
            } catch (IOException e) {
                // Running out of input ends the scan and keeps the last match.
                return curPos;
            }
        } while (true);
    }

    /**
     * Resets counters and the lexical state for a new stream; ReInitRounds clears stamps left from
     * the previous stream.
     */
    public void ReInit(SimpleCharStream stream) {
        jjnewStateCnt = 0;
        jjmatchedPos = 0;
        curLexState = defaultLexState;
        input_stream = stream;
        ReInitRounds();
    }

    private void ReInitRounds() {
        jjround = 0x80000001;
        // 0x80000000 is below the first round value 0x80000002, and rounds only count upward until
        // the next reset, so no stamp matches.
        for (int i = 7; i-- > 0; )
            jjrounds[i] = 0x80000000;

    }

    public void ReInit(SimpleCharStream stream, int lexState) {
        ReInit(stream);
        SwitchTo(lexState);
    }

    public void SwitchTo(int lexState) {
        if (lexState >= 1 || lexState < 0)
            throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
        else
            curLexState = lexState;
    }

    /**
     * Builds a token for jjmatchedKind with the begin and end positions the stream holds for the
     * current token.
     */
    protected Token jjFillToken() {
        Token token;
        String image;
        image = jjstrLiteralImages[jjmatchedKind];
        // Kinds with a fixed image, such as 9 for ",", reuse it; the rest take their text from the
        // stream.
        image = image != null ? image : input_stream.GetImage();
        int beginLine = input_stream.getBeginLine();
        int beginColumn = input_stream.getBeginColumn();
        int endLine = input_stream.getEndLine();
        int endColumn = input_stream.getEndColumn();
        token = Token.newToken(jjmatchedKind, image);
        token.beginLine = beginLine;
        token.endLine = endLine;
        token.beginColumn = beginColumn;
        token.endColumn = endColumn;

        return token;
    }

    public Token getNextToken() {
        do {
            Token token = null;
            String errorAfter = "";
            try {
                curChar = input_stream.BeginToken();
            } catch (IOException e) {
                // When BeginToken throws, a token of kind 0 is returned.
                jjmatchedKind = 0;
                token = jjFillToken();
                return token;
            }
            try {
                input_stream.backup(0);
                // Bits 9, 10, 13 and 32 of the mask select tab, newline, carriage return and
                // space; the curChar <= ' ' test matters because a shift wraps modulo 64, so 'I'
                // (73) would otherwise hit bit 9 and be skipped.
                while (curChar <= ' ' && (0x100002600L & 1L << curChar) != 0L)
                    curChar = input_stream.BeginToken();
            } catch (IOException e) {
                // A stream failure while skipping restarts the scan.
                continue;
            }
            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            int curPos = jjMoveStringLiteralDfa0_0();
            if (jjmatchedKind != 0x7fffffff) {
                // For "#5Z", three characters are read but kind 19 ends at position 1, so one
                // character is pushed back and 'Z' starts the next token.
                if (jjmatchedPos + 1 < curPos)
                    input_stream.backup(curPos - jjmatchedPos - 1);
                // Bit k of jjtoToken marks kinds that are returned; 0x19fe01 leaves out kinds 1 to
                // 8, so a matched "#x9" (kind 6) is dropped and the loop scans again.
                if ((jjtoToken[jjmatchedKind >> 6] & 1L << (jjmatchedKind & 0x3f)) != 0L) {
                    token = jjFillToken();
                    return token;
                }
            } else {
                // No match: the error position and the text read so far are gathered after peeking
                // one character to learn whether input has ended.
                int errorLine = input_stream.getEndLine();
                int errorColumn = input_stream.getEndColumn();
                boolean eofSeen = false;
                try {
                    input_stream.readChar();
                    input_stream.backup(1);
                } catch (IOException e) {
                    eofSeen = true;
                    if (curPos <= 1)
                        errorAfter = "";
                    else
                        errorAfter = input_stream.GetImage();
                    // At end of input the reported position moves past the last character, onto
                    // the next line after a line break.
                    if (curChar == '\n' || curChar == '\r') {
                        errorLine++;
                        errorColumn = 0;
                    } else {
                        errorColumn++;
                    }
                }
                if (!eofSeen) {
                    input_stream.backup(1);
                    if (curPos > 1)
                        errorAfter = input_stream.GetImage();
                }
                throw new TokenMgrError(eofSeen, curLexState, errorLine, errorColumn, errorAfter, curChar, 0);
            }
        } while (true);
    }

    /**
     * Adds state to the successor half at most once per round, using jjrounds as per-state round
     * stamps.
     */
    private void jjCheckNAdd(int state) {
        if (jjrounds[state] != jjround) {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    private void jjAddStates(int start, int end) {
        do
            jjstateSet[jjnewStateCnt++] = jjnextStates[start];
        while (start++ != end);
    }

    private void jjCheckNAddTwoStates(int state1, int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);

    }

    public static final String jjstrLiteralImages[] = {"", null, null, null, null, null, null, null, null, ",", ".", "-", "+", null, null, null, null, null, null, null, null};
    public static final String lexStateNames[] = {"DEFAULT"};
    static final long jjtoToken[] = {0x19fe01L};
    static final long jjtoSkip[] = {510L};
    protected SimpleCharStream input_stream;
    private final int jjrounds[] = new int[7];
    /**
     * Two halves of seven slots, for the current and the next round's states.
     */
    private final int jjstateSet[] = new int[14];
    protected char curChar;
    int curLexState;
    int defaultLexState;
    int jjnewStateCnt;
    int jjround;
    int jjmatchedPos;
    /**
     * 0x7fffffff means no match has been recorded yet.
     */
    int jjmatchedKind;
    static final int jjnextStates[] = {};


}
