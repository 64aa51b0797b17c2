/*
 * Records undo entries for an editor whose document is an array of lines in the shared state e,
 * and replays them in either direction. SaveUndo fills the slot at UndoCount through one
 * type-specific saver and then stores absolute begin and end positions; slots from UndoCount up to
 * UndoTblSize form the tail that a new save discards. TerUndo replays a run of entries that share
 * one id and rewrites each entry's type to the opposite operation, or swaps its stored state with
 * the live state, so the same entry can later be replayed the other way. Savers hand buffers and
 * line ranges back through shared fields such as CrUndo, CrUndoCfmt, CrUndoPfmt, CrBegLine and
 * CrEndLine, so each saver must read them right after the call that sets them.
 */
package tej;

/**
 * All methods read and write the editor through e; entries live in e.undo, and the slot index
 * doubles as the order in which entries were recorded.
 */
class CUndo extends COp {
    public CUndo(Tej parent) {
        super(parent);
    }

    /**
     * The end passed in goes through PrevTextPos, and the resulting e.CrLine and e.CrCol become
     * the end handed to SaveUndo, which treats that end as inclusive (its spans are endCol -
     * beginCol + 1 characters long).
     */
    public boolean TerSaveUndo(int beginLine, int beginCol, int endLine, int endCol, char undoType) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }
        PrevTextPos(endLine, endCol);
        SaveUndo(beginLine, beginCol, e.CrLine, e.CrCol, undoType);
        return true;
    }

    /**
     * Records one entry for the inclusive range from (beginLine, beginCol) to (endLine, endCol).
     * It may instead widen the previous insert entry, or record nothing at all. undoType picks the
     * saver, and the same letter is what TerUndo switches on later.
     */
    @Override
    void SaveUndo(int beginLine, int beginCol, int endLine, int endCol, char undoType) {
        int undoSlot;
        boolean saveSucceeded;
        boolean endWasMovedForJoinedLine;
        int savedTerOpFlags3;
        boolean backSpace;
        int prevCfmt;
        int previousUndoSlot;

        // Nothing is recorded while an entry is being replayed. It is also skipped while the
        // current reference equals UndoSkipRef, which ScrollUndo sets to the id of the last group
        // it dropped, so later saves under that reference are ignored.
        if (e.InUndo || e.UndoRef == e.UndoSkipRef) {
            return;
        }
        if (True(e.TerFlags3 & 0x40000) || True(e.TerOpFlags2 & 0x2000)) {
            return;
        }
        // Any new entry discards every slot past UndoCount before the new slot is taken.
        ReleaseRedo();
        // Bit 8 of TerOpFlags3 stays set while the entry is built; each return after this point
        // restores the saved value.
        savedTerOpFlags3 = e.TerOpFlags3;
        e.TerOpFlags3 = e.TerOpFlags3 | 8;
        endWasMovedForJoinedLine = false;
        if (endCol < 0 && endLine > beginLine) {
            if (e.text[endLine].len > 0) {
                endLine--;
                endCol = e.text[endLine].len - 1;
                endWasMovedForJoinedLine = true;
            }
        }
        // Merging needs all of these: the previous entry and this one are both 'I', this range is
        // one position, that position follows the previous end, and the previous entry spans at
        // most 3 characters (end - beg below 3). None of the listed flag bits may be set. For
        // example, a previous entry with beg 10 and end 12 grows to end 13, and the next keystroke
        // then starts a new entry.
        previousUndoSlot = e.UndoCount - 1;
        backSpace = false;
        // a single character typed right after a short insert extends that insert entry
        if (previousUndoSlot < 0 || e.undo[previousUndoSlot].type != 'I' || undoType != 'I' || beginLine != endLine || beginCol != endCol ||
                True(e.TerFlags4 & 1024) || True(e.TerFlags10 & 128) || True(e.TerOpFlags & 1048576) ||
                RowColToAbs(endLine, endCol) != e.undo[previousUndoSlot].end + 1 || e.undo[previousUndoSlot].end - e.undo[previousUndoSlot].beg >= 3) {
            backSpace = false;
        } else {
            // The format in force before the begin position must not have style bit 0x80,
            // otherwise the keystroke gets its own entry.
            prevCfmt = GetPrevCfmt(beginLine, beginCol);
            if (False(e.TerFont[prevCfmt].style & 0x80)) {
                backSpace = true;
            } else {
                backSpace = false;
            }
        }
        if (backSpace) {
            // FreeOneUndo clears the buffer fields of the widened entry but leaves its type, id,
            // beg and end, so it still describes the longer insert.
            e.undo[previousUndoSlot].end++;
            FreeOneUndo(previousUndoSlot);
            e.TerOpFlags3 = savedTerOpFlags3;
            return;
        }
        // Type 'O' is recorded and replayed as a plain insert.
        if (undoType == 'O') {
            undoType = 'I';
        }
        // When the table is full, ScrollUndo either grows it toward MaxUndoLimit or drops the
        // oldest groups. If the dropped group carries the current reference, this save is
        // abandoned and the table size is synced to the reduced count.
        if (e.UndoCount == e.MaxUndos) {
            ScrollUndo();
            if (e.UndoSkipRef == e.UndoRef) {
                e.UndoTblSize = e.UndoCount;
                e.TerOpFlags3 = savedTerOpFlags3;
                return;
            }
        }
        // The slot is always the first one past the committed entries; a fresh object replaces
        // whatever an earlier, uncommitted save left there.
        undoSlot = e.UndoCount;
        e.undo[undoSlot] = new CTc.ClsUndo();
        e.undo[undoSlot].type = undoType;
        e.undo[undoSlot].id = e.UndoRef;
        // TblLevel -1 and EmbTable false are the defaults; only the whole-line delete path and the
        // row-delete saver overwrite them.
        e.undo[undoSlot].TblLevel = -1;
        e.undo[undoSlot].EmbTable = false;
        if (undoType == 'D') {
            // For deletes, the cursor's absolute position is kept so that replaying the entry as
            // an insertion can put the cursor back with SetTerCursorPos.
            e.undo[undoSlot].curs = RowColToAbs(e.CurLine, e.CurCol);
        }
        if (endWasMovedForJoinedLine) {
            e.undo[undoSlot].flags = e.undo[undoSlot].flags | 1;
        }
        // Flag bit 2 marks a range that mixes lines outside tables (cid 0) with cell lines: it is
        // set when the range starts outside a table and ends in a cell, or when either end is in a
        // cell and any line in the range has cid 0. Replay of an RTF delete turns this into bit
        // 0x40000 of TerOpFlags2.
        if (beginLine >= 0 && beginLine < e.TotalLines && e.text[beginLine].cid == 0 && endLine >= 0 && endLine < e.TotalLines && e.text[endLine].cid != 0) {
            e.undo[undoSlot].flags = e.undo[undoSlot].flags | 2;
        } else if (beginLine >= 0 && beginLine < e.TotalLines && endLine >= 0 && endLine < e.TotalLines &&
                (e.text[beginLine].cid > 0 || e.text[endLine].cid > 0)) {
            for (int scanLine = beginLine; scanLine <= endLine; scanLine++) {
                if (e.text[scanLine].cid == 0) {
                    e.undo[undoSlot].flags = e.undo[undoSlot].flags | 2;
                    break;
                }
            }
        }
        // With word wrap off, a fresh delete that starts at column 0 and ends on the last
        // character of its line is pushed one column past the end. For example, endCol 7 on a line
        // of length 8 becomes 8, which makes SaveUndoDel capture whole lines.
        if (!e.InUndo && !e.InSaveUndo && e.undo[undoSlot].type == 'D' && !e.TerArg.WordWrap && beginCol == 0 &&
                endCol + 1 == e.text[endLine].len) {
            endCol++;
        }
        // InSaveUndo stays true only while the type-specific saver runs, so a save started from
        // inside a saver skips the end-of-line widening above.
        e.InSaveUndo = true;
        saveSucceeded = true;
        // Types without a branch here, such as 'I', 'U' and 'V', keep saveSucceeded true and store
        // only positions. For 'T', 'S', '1', '2' and '3' the line range is replaced by the range
        // the saver leaves in CrBegLine and CrEndLine; the frame and picture savers set both to 0
        // because their beginLine argument is an object index.
        if (e.undo[undoSlot].type == 'R') {
            saveSucceeded = SaveUndoRep(undoSlot, beginLine, beginCol, endLine, endCol);
        } else if (e.undo[undoSlot].type == 'F') {
            saveSucceeded = SaveUndoFont(undoSlot, beginLine, beginCol, endLine, endCol);
        } else if (e.undo[undoSlot].type == 'D') {
            saveSucceeded = SaveUndoDel(undoSlot, beginLine, beginCol, endLine, endCol);
        } else if (e.undo[undoSlot].type == 'P') {
            saveSucceeded = SaveUndoPara(undoSlot, beginLine, endLine);
        } else if (e.undo[undoSlot].type == 'T') {
            saveSucceeded = SaveUndoRowDel(undoSlot, beginLine, endLine);
            beginLine = e.CrBegLine;
            endLine = e.CrEndLine;
        } else if (e.undo[undoSlot].type == 'S') {
            saveSucceeded = SaveUndoRowIns(undoSlot, beginLine, endLine);
            beginLine = e.CrBegLine;
            endLine = e.CrEndLine;
        } else if (e.undo[undoSlot].type == '1' || e.undo[undoSlot].type == '2') {
            saveSucceeded = SaveUndoFrame(undoSlot, beginLine, endLine, e.undo[undoSlot].type);
            beginLine = e.CrBegLine;
            endLine = e.CrEndLine;
        } else if (e.undo[undoSlot].type == '3') {
            saveSucceeded = SaveUndoPict(undoSlot, beginLine, endLine);
            beginLine = e.CrBegLine;
            endLine = e.CrEndLine;
        } else if (e.undo[undoSlot].type == '4') {
            saveSucceeded = SaveUndoTableAttrib(undoSlot, beginLine, beginCol, endLine, endCol);
        } else if (e.undo[undoSlot].type == '5') {
            saveSucceeded = SaveUndoTag(undoSlot);
        } else if (e.undo[undoSlot].type == '6') {
            saveSucceeded = SaveUndoTag(undoSlot);
        } else if (e.undo[undoSlot].type == '7') {
            saveSucceeded = SaveUndoListLevel(undoSlot, beginLine, true);
        }
        e.InSaveUndo = false;
        // On failure UndoCount is not advanced, so the partly filled slot is not counted and the
        // next save overwrites it.
        if (!saveSucceeded) {
            e.TerOpFlags3 = savedTerOpFlags3;
            return;
        }
        // PrevUndoFirstLine and PrevUndoLastLine keep the line span of the last committed entry.
        e.PrevUndoFirstLine = beginLine;
        e.PrevUndoLastLine = endLine;
        // Row and paragraph entries cover whole lines: the columns become 0 and the last character
        // of endLine, or 0 when that line is empty.
        if (undoType == 'T' || undoType == 'S' || undoType == 'U' || undoType == 'V' || undoType == 'P') {
            beginCol = 0;
            endCol = e.text[endLine].len - 1;
            if (endCol < 0) {
                endCol = 0;
            }
        }
        // Frame entries and table-attribute entries store no positions; they are located by ObjId
        // or by their row and cell ids.
        if (e.undo[undoSlot].type != '1' && e.undo[undoSlot].type != '2' && e.undo[undoSlot].type != '4') {
            e.undo[undoSlot].beg = RowColToAbs(beginLine, beginCol);
            e.undo[undoSlot].end = RowColToAbs(endLine, endCol);
        }
        // Committing sets UndoTblSize equal to the count, so no entries remain to step forward
        // into.
        e.UndoCount++;
        e.UndoTblSize = e.UndoCount;
        e.TerOpFlags3 = savedTerOpFlags3;
    }

    /**
     * Saves or swaps the list-level record that governs the bullet of lineNumber. With saveOld
     * true, a copy of the live record is stored in the entry. With false, the stored record and
     * the live one trade places, so two calls in a row restore the first state. It returns true
     * even when the paragraph has no bullet or no level array applies, and then nothing is stored.
     */
    boolean SaveUndoListLevel(int undoSlot, int lineNumber, boolean saveOld) {
        int paragraphStyle = e.text[lineNumber].pfmt;
        int bulletStyle = e.PfmtId[paragraphStyle].BltId;
        if (bulletStyle <= 0) {
            return true;
        }
        int listIndex = e.TerBlt[bulletStyle].ls;
        int listOverrideIndex = e.ListOr[listIndex].ListIdx;
        int listLevel = e.TerBlt[bulletStyle].lvl;
        CTc.ClsListLevel[] level = null;
        // The level array of the list override wins over the base list's array when both hold more
        // levels than listLevel, because it is checked second.
        if (e.list[listOverrideIndex].LevelCount > listLevel) {
            level = e.list[listOverrideIndex].level;
        }
        if (e.ListOr[listIndex].LevelCount > listLevel) {
            level = e.ListOr[listIndex].level;
        }
        if (level == null) {
            return true;
        }
        if (saveOld) {
            e.undo[undoSlot].ListLevel = level[listLevel].copy();
            return true;
        }
        CTc.ClsListLevel oldListLevel = e.undo[undoSlot].ListLevel;
        e.undo[undoSlot].ListLevel = level[listLevel];
        level[listLevel] = oldListLevel;
        return true;
    }

    /**
     * Captures the text of a delete range in one of two forms. Ranges over several lines, with
     * tags, or with whole lines are serialized with RtfWrite and stored as characters with fmt
     * left null. A partial single line is copied as raw characters plus format codes. TerUndo
     * chooses InsertRtfBuf or InsertBuffer by whether fmt is null.
     */
    boolean SaveUndoDel(int undoSlot, int beginLine, int beginCol, int endLine, int endCol) {
        int i;
        int j;
        int textLength;
        boolean includesLastColumn;
        boolean captureWholeLines;
        char[] code;
        String html;
        char[] text;
        short[] fmt;
        short[] sourceFmt;
        int savedHilightType;
        int savedHilightBegRow;
        int savedHilightBegCol;
        int savedHilightEndRow;
        int savedHilightEndCol;
        boolean savedTrackChanges;

        i = 0;
        j = 0;
        includesLastColumn = false;
        captureWholeLines = false;
        // A multi-line range, or one that reaches the last character of a line whose flags bit 1
        // is set, takes the RTF path.
        if (beginLine != endLine || True(e.text[endLine].flags & 1) && endCol + 1 >= e.text[endLine].len) {
            captureWholeLines = true;
        }
        // A tag inside the range also takes the RTF path.
        if (!captureWholeLines && RangeHasTag(beginLine, beginCol, endLine, endCol)) {
            captureWholeLines = true;
        }
        // With word wrap off, a range from column 0 up to the line length (as widened in SaveUndo)
        // also takes the RTF path.
        if (!e.TerArg.WordWrap && beginCol == 0 && endCol == e.text[endLine].len) {
            captureWholeLines = true;
        }
        if (captureWholeLines) {
            // RtfWrite is called with the highlight set to the range as a type-2 block. The
            // caller's highlight is saved first and restored once the text has been taken from
            // e.CrOutData.
            savedHilightType = e.HilightType;
            savedHilightBegRow = e.HilightBegRow;
            savedHilightBegCol = e.HilightBegCol;
            savedHilightEndRow = e.HilightEndRow;
            savedHilightEndCol = e.HilightEndCol;
            e.HilightType = 2;
            e.HilightBegRow = beginLine;
            e.HilightBegCol = beginCol;
            e.HilightEndRow = endLine;
            // The highlight end column is exclusive, so it is endCol + 1. If that passes the line
            // end, it moves to column 0 of the next line when word wrap is off, the range starts
            // at column 0 and a next line exists; otherwise it is clamped to the line length.
            e.HilightEndCol = endCol + 1;
            if (e.HilightEndCol > e.text[e.HilightEndRow].len) {
                if (!e.TerArg.WordWrap && e.HilightEndRow + 1 < e.TotalLines && beginCol == 0) {
                    e.HilightEndRow++;
                    e.HilightEndCol = 0;
                } else {
                    e.HilightEndCol = e.text[e.HilightEndRow].len;
                }
            }
            // Tracked changes are switched off during serialization and restored afterwards.
            savedTrackChanges = e.TrackChanges;
            e.TrackChanges = false;
            RtfWrite(4, "");
            html = e.CrOutData;
            // RtfWrite reports the table nesting in ClipTblLevel and ClipEmbTable; they are stored
            // in the entry and then reset to 1 and true.
            e.undo[undoSlot].TblLevel = e.ClipTblLevel;
            e.undo[undoSlot].EmbTable = e.ClipEmbTable;
            e.TrackChanges = savedTrackChanges;
            e.undo[undoSlot].txt = html.toCharArray();
            fmt = null;
            e.undo[undoSlot].fmt = fmt;
            // Flag bit 8 marks a delete of the whole selection, and bit 16 marks that the
            // header/footer view was on at that time. On replay, bit 8 sets bit 0x8000 of
            // TerFlags3 during insertion, and bit 16 runs TerCommand(676) when that view is off.
            if (AllSelected()) {
                e.undo[undoSlot].flags = e.undo[undoSlot].flags | 8;
                if (e.ViewPageHdrFtr) {
                    e.undo[undoSlot].flags = e.undo[undoSlot].flags | 16;
                }
            }
            e.ClipTblLevel = 1;
            e.ClipEmbTable = true;
            e.HilightType = savedHilightType;
            e.HilightBegRow = savedHilightBegRow;
            e.HilightBegCol = savedHilightBegCol;
            e.HilightEndRow = savedHilightEndRow;
            e.HilightEndCol = savedHilightEndCol;
        } else {
            // An end column at or past the line length means the line break belongs to the range,
            // so AddCrLf appends it after the characters.
            if (endCol >= e.text[endLine].len) {
                includesLastColumn = true;
            }
            // SaveUndoAlloc sizes the buffers and publishes them in CrUndo and CrUndoCfmt, which
            // are then the entry's own txt and fmt arrays.
            if (!SaveUndoAlloc('D', undoSlot, beginLine, beginCol, endLine, endCol)) {
                return false;
            }
            code = e.CrUndo;
            sourceFmt = e.CrUndoCfmt;
            j = 0;
            // textLength is clamped to the characters from beginCol to the line end. For example,
            // beginCol 3 and endCol 7 copy 5 characters.
            textLength = endCol - beginCol + 1;
            if (textLength > e.text[beginLine].len - beginCol) {
                textLength = e.text[beginLine].len - beginCol;
            }
            text = e.text[beginLine].txt;
            // OpenCfmt gives the line's format codes, and CloseCfmt is called once they are
            // copied.
            fmt = OpenCfmt(beginLine);
            FarMove(text, beginCol, code, i, textLength);
            FarMove(fmt, beginCol, sourceFmt, i, textLength);
            j += textLength;
            CloseCfmt(beginLine);
            if (includesLastColumn) {
                j = AddCrLf(j, code, sourceFmt);
            }
            // Both arrays end with a 0 after the copied data. For beginCol 3 to endCol 7 the
            // buffers hold 5 + 2 + 1 = 8 slots, so the terminator lands at index 5.
            code[j] = 0;
            sourceFmt[j] = 0;
        }
        // Flag bit 4 marks a range that ends on a line outside tables followed by a cell line. On
        // replay, the line at the cursor loses its cid unless it continues the cell of the line
        // above, and pagination restarts there.
        if (endLine + 1 < e.TotalLines && e.text[endLine].cid == 0 && e.text[endLine + 1].cid > 0) {
            e.undo[undoSlot].flags = e.undo[undoSlot].flags | 4;
        }
        return true;
    }

    boolean SaveUndoFont(int undoSlot, int beginLine, int beginCol, int endLine, int endCol) {
        int i;
        int k;
        int currentLine;
        int lineStartCol;
        int lineEndCol;
        short[] sourceFmt;
        short[] fmt;

        k = 0;
        if (!SaveUndoAlloc('F', undoSlot, beginLine, beginCol, endLine, endCol)) {
            return false;
        }
        fmt = e.CrUndoCfmt;
        for (currentLine = beginLine; currentLine <= endLine; currentLine++) {
            if (e.text[currentLine].len == 0) {
                continue;
            }
            lineStartCol = 0;
            if (currentLine == beginLine) {
                lineStartCol = beginCol;
            }
            lineEndCol = e.text[currentLine].len - 1;
            if (currentLine == endLine) {
                lineEndCol = endCol;
            }
            sourceFmt = OpenCfmt(currentLine);
            for (i = lineStartCol; i <= lineEndCol; i++) {
                fmt[k++] = sourceFmt[i];
            }
            CloseCfmt(currentLine);
        }
        fmt[k] = 0;
        return true;
    }

    boolean SaveUndoPara(int undoSlot, int beginLine, int endLine) {
        int i;
        int j;
        int k;

        k = 0;
        if (!SaveUndoAlloc('P', undoSlot, beginLine, 0, endLine, 0)) {
            return false;
        }
        int[] pFmt = e.CrUndoPfmt;
        j = 0;
        k++;
        for (i = beginLine; i <= endLine; i++) {
            if (True(e.text[i].flags & 4) || i == beginLine) {
                pFmt[k] = e.text[i].pfmt;
                k++;
            }
        }
        // the first element holds the number of saved paragraph formats
        pFmt[j] = (short) (k - 1);
        // The count stored at index 0 caps how far the 'P' replay advances through the saved
        // formats.
        return true;
    }

    /**
     * Saves the single character being replaced, with its format code, at index 0 and a 0
     * terminator at index 1. A begin column at or past the line end saves a space with format 0.
     * The 'R' replay calls this again to capture the live character before writing the saved one
     * back.
     */
    boolean SaveUndoRep(int undoSlot, int beginLine, int beginCol, int endLine, int endCol) {
        short[] sourceFmt;
        short[] fmt;
        char[] code;
        char[] text;

        if (!SaveUndoAlloc('R', undoSlot, beginLine, beginCol, endLine, endCol)) {
            return false;
        }
        code = e.CrUndo;
        fmt = e.CrUndoCfmt;
        text = e.text[beginLine].txt;
        sourceFmt = OpenCfmt(beginLine);
        if (beginCol < e.text[beginLine].len) {
            code[0] = text[beginCol];
            fmt[0] = sourceFmt[beginCol];
        } else {
            code[0] = 32;
            fmt[0] = 0;
        }
        code[1] = 0;
        fmt[1] = 0;
        return true;
    }

    /**
     * Moves the pending tag data from the UndoTag fields into the entry and clears the pending
     * name and text on e. Both tag types use this, and replay flips them: '5' deletes the tag and
     * becomes '6', and '6' sets it and becomes '5'.
     */
    boolean SaveUndoTag(int undoSlot) {
        e.undo[undoSlot].TagType = e.UndoTagType;
        e.undo[undoSlot].TagName = e.UndoTagName;
        e.UndoTagName = null;
        e.undo[undoSlot].TagText = e.UndoTagText;
        e.UndoTagText = null;
        e.undo[undoSlot].TagInt = e.UndoTagInt;
        return true;
    }

    /**
     * Widens the range to complete table rows, then captures them with SaveUndoDel from column 0
     * of the first line to column 0 of the last. The widened range stays in CrBegLine and
     * CrEndLine for SaveUndo. TblLevel 0 and EmbTable false replace the nesting values the RTF
     * capture reported.
     */
    boolean SaveUndoRowDel(int undoSlot, int beginLine, int endLine) {
        e.CrBegLine = beginLine;
        e.CrEndLine = endLine;
        if (!GetUndoRowRange(beginLine, endLine)) {
            return false;
        }
        if (!SaveUndoDel(undoSlot, e.CrBegLine, 0, e.CrEndLine, 0)) {
            return false;
        }
        e.undo[undoSlot].TblLevel = 0;
        e.undo[undoSlot].EmbTable = false;
        return true;
    }

    /**
     * Row inserts store no text; they only widen the range into CrBegLine and CrEndLine so that
     * the later delete on replay covers whole rows.
     */
    boolean SaveUndoRowIns(int undoSlot, int beginLine, int endLine) {
        e.CrBegLine = beginLine;
        e.CrEndLine = endLine;
        if (!GetUndoRowRange(beginLine, endLine)) {
            return false;
        }
        return true;
    }

    /**
     * Widens beginLine and endLine to whole table rows and leaves the result in CrBegLine and
     * CrEndLine, on failure as well. It returns false when the range, after skipping non-cell
     * lines at both ends, does not start in a cell, or when the forward search for the row end
     * meets a line outside tables. "Row boundary" below means a top-level cell line (level <= 0)
     * for which LineInfo(line, 32) holds.
     */
    boolean GetUndoRowRange(int beginLine, int endLine) {
        int lineNumber;
        int cid;
        int rowNumber;
        int cellId;
        int prevRowNumber;
        int lastCellId;
        e.CrBegLine = beginLine;
        e.CrEndLine = endLine;
        // A start outside tables moves forward, and an end outside tables moves backward, past
        // lines whose cid is not positive.
        if (e.text[beginLine].cid == 0) {
            while (beginLine + 1 < e.TotalLines && e.text[beginLine].cid <= 0) {
                beginLine++;
            }
        }
        if (e.text[endLine].cid == 0) {
            while (endLine > 0 && e.text[endLine].cid <= 0) {
                endLine--;
            }
        }
        if (e.text[beginLine].cid == 0) {
            e.CrBegLine = beginLine;
            e.CrEndLine = endLine;
            return false;
        }
        if (beginLine != 0 && e.text[beginLine - 1].cid != 0) {
            beginLine--;
            for (lineNumber = beginLine; lineNumber >= 0; lineNumber--) {
                cid = e.text[lineNumber].cid;
                if (cid == 0) {
                    break;
                }
                if (e.cell[cid].level <= 0 && LineInfo(lineNumber, 32)) {
                    break;
                }
            }
            beginLine = lineNumber + 1;
            cid = e.text[beginLine].cid;
            rowNumber = e.cell[cid].row;
            boolean nonEmpty = false;
            // Walks PrevRow links while each row has a cell with flags bit 16. If any such row was
            // found, the start moves to just after the last line holding the LastCell of the row
            // before the one where the walk stopped. When there is no such row, lastCellId is 0
            // and the start lands after the nearest non-cell line.
            while (rowNumber > 0) {
                cellId = e.TableRow[rowNumber].FirstCell;
                while (cellId > 0 && !True(e.cell[cellId].flags & 16)) {
                    cellId = e.cell[cellId].NextCell;
                }
                if (cellId <= 0) {
                    break;
                }
                nonEmpty = true;
                if (e.TableRow[rowNumber].PrevRow <= 0) {
                    break;
                }
                rowNumber = e.TableRow[rowNumber].PrevRow;
            }
            if (nonEmpty) {
                prevRowNumber = e.TableRow[rowNumber].PrevRow;
                if (prevRowNumber < 0) {
                    prevRowNumber = 0;
                }
                lastCellId = 0;
                if (prevRowNumber > 0) {
                    lastCellId = e.TableRow[prevRowNumber].LastCell;
                }
                for (lineNumber = beginLine; lineNumber >= 0; lineNumber--) {
                    if (e.text[lineNumber].cid == lastCellId) {
                        break;
                    }
                }
                beginLine = lineNumber + 1;
            }
        }
        cid = e.text[endLine].cid;
        if (cid == 0) {
            e.CrBegLine = beginLine;
            e.CrEndLine = endLine;
            return false;
        }
        // A nested end cell, or an end line that is not a row boundary, moves the end forward
        // until a row boundary is reached.
        if (e.cell[cid].level != 0 || !LineInfo(endLine, 32)) {
            while (endLine + 1 < e.TotalLines) {
                cid = e.text[endLine].cid;
                if (cid == 0) {
                    e.CrBegLine = beginLine;
                    e.CrEndLine = endLine;
                    return false;
                }
                if (e.cell[cid].level <= 0 && LineInfo(endLine, 32)) {
                    break;
                }
                endLine++;
            }
        }
        cid = e.text[endLine].cid;
        rowNumber = e.cell[cid].row;
        boolean nonEmpty = false;
        int matchingRow = 0;
        // Walks NextRow links while each row has a cell with flags bit 16 or a RowSpan above 1,
        // remembering the last such row. The end then moves forward to that row's boundary line.
        while (rowNumber > 0) {
            cellId = e.TableRow[rowNumber].FirstCell;
            while (cellId > 0 && !(True(e.cell[cellId].flags & 16) || e.cell[cellId].RowSpan > 1)) {
                cellId = e.cell[cellId].NextCell;
            }
            if (cellId <= 0) {
                break;
            }
            nonEmpty = true;
            matchingRow = rowNumber;
            if (e.TableRow[rowNumber].NextRow <= 0) {
                break;
            }
            rowNumber = e.TableRow[rowNumber].NextRow;
        }
        if (nonEmpty && matchingRow > 0) {
            while (endLine + 1 < e.TotalLines) {
                if (e.cell[e.text[endLine].cid].row == matchingRow && LineInfo(endLine, 32)) {
                    break;
                }
                endLine++;
            }
        }
        e.CrBegLine = beginLine;
        e.CrEndLine = endLine;
        return true;
    }

    /**
     * beginLine is a paragraph-frame index, not a line; an index outside 0..TotalParaFrames-1
     * fails the save. With bit 0x10000 of TerOpFlags2 set, the entry takes the frame held in
     * UndoParaFrame; otherwise it stores a copy of the live frame.
     */
    boolean SaveUndoFrame(int undoSlot, int beginLine, int endLine, int undoType) {
        int m;

        m = beginLine;
        e.CrBegLine = e.CrEndLine = 0;
        if (m < 0 || m >= e.TotalParaFrames) {
            return false;
        }
        e.undo[undoSlot].pFrame = new CTc.ClsParaFrame();
        if (True(e.TerOpFlags2 & 0x10000)) {
            e.undo[undoSlot].pFrame = e.UndoParaFrame;
        } else {
            e.undo[undoSlot].pFrame = e.ParaFrame[m].copy();
        }
        e.undo[undoSlot].ObjId = m;
        // Type '1' also keeps a clone of the whole line array, its line counts and the cursor
        // position. Replay swaps these with the live document, so undo and redo exchange the full
        // text.
        if (undoType == '1') {
            e.undo[undoSlot].LinePtrU = CloneLinePtr();
            e.undo[undoSlot].TotalLinesU = e.TotalLines;
            e.undo[undoSlot].MaxLinesU = e.MaxLines;
            e.undo[undoSlot].CursPos = RowColToAbs(e.CurLine, e.CurCol);
        }
        e.CrBegLine = e.CrEndLine = 0;
        return true;
    }

    /**
     * beginLine is an index into TerFont and must be below TotalFonts. UndoInt1 and UndoInt2
     * become the stored width and height, which the '3' replay exchanges with the live picture
     * size.
     */
    boolean SaveUndoPict(int undoSlot, int beginLine, int endLine) {
        int i;

        i = beginLine;
        e.CrBegLine = e.CrEndLine = 0;
        if (i < 0 || i >= e.TotalFonts) {
            return false;
        }
        e.undo[undoSlot].ObjId = i;
        e.undo[undoSlot].width = e.UndoInt1;
        e.undo[undoSlot].height = e.UndoInt2;
        e.CrBegLine = e.CrEndLine = 0;
        return true;
    }

    /**
     * Snapshots every row touched by the line range together with all cells of those rows.
     * All-zero arguments switch to the marked-cell snapshot. A negative beginLine means beginCol
     * is a cell id, and the first line holding it is used. A negative endLine means endCol is
     * either a cell id or, when it is 0 or less, a request to run to the last line of the cell
     * block.
     */
    boolean SaveUndoTableAttrib(int undoSlot, int beginLine, int beginCol, int endLine, int endCol) {
        int i;
        int row;
        int prevRow;
        int cellId;
        int cellCount;
        int rowCount;

        i = row = cellId = cellCount = rowCount = 0;
        e.undo[undoSlot].RowCount = 0;
        e.undo[undoSlot].RowId = null;
        e.undo[undoSlot].CellId = null;
        e.undo[undoSlot].pRow = null;
        e.undo[undoSlot].pCell = null;
        if (beginLine == 0 && endLine == 0 && beginCol == 0 && endCol == 0) {
            return SaveUndoMarkedCells(undoSlot);
        }
        if (beginLine < 0) {
            for (i = 0; i < e.TotalLines; i++) {
                if (e.text[i].cid == beginCol) {
                    break;
                }
            }
            if (i == e.TotalLines) {
                return false;
            }
            beginLine = i;
        }
        if (endLine < 0) {
            if (endCol <= 0) {
                for (endLine = beginLine; endLine < e.TotalLines; endLine++) {
                    if (e.text[endLine].cid <= 0) {
                        break;
                    }
                }
                endLine--;
            } else {
                for (i = 0; i < e.TotalLines; i++) {
                    if (e.text[i].cid == endCol) {
                        break;
                    }
                }
                if (i == e.TotalLines) {
                    return false;
                }
                endLine = i;
            }
        }
        if (endLine < beginLine) {
            i = beginLine;
            beginLine = endLine;
            endLine = i;
        }
        cellCount = 0;
        rowCount = 0;
        prevRow = 0;
        // The first pass only counts, so the arrays can be sized exactly, with one spare slot
        // each. A row is counted when it differs from the row of the previous cell line, and its
        // cells are followed through NextCell until a negative id.
        for (i = beginLine; i <= endLine; i++) {
            if (e.text[i].cid == 0) {
                continue;
            }
            row = e.cell[e.text[i].cid].row;
            if (row == prevRow) {
                continue;
            }
            rowCount++;
            cellId = e.TableRow[row].FirstCell;
            while (cellId >= 0) {
                cellCount++;
                cellId = e.cell[cellId].NextCell;
            }
            prevRow = row;
        }
        if (rowCount == 0 || cellCount == 0) {
            return false;
        }
        e.undo[undoSlot].RowId = new int[rowCount + 1];
        e.undo[undoSlot].pRow = new CTc.ClsTableRow[rowCount + 1];
        e.undo[undoSlot].CellId = new int[cellCount + 1];
        e.undo[undoSlot].pCell = new CTc.ClsCell[cellCount + 1];
        cellCount = 0;
        rowCount = 0;
        prevRow = 0;
        row = 0;
        // The second pass repeats the same walk and stores each row id and cell id beside a copy
        // of its record; UndoTableAttrib later checks and restores them in this order.
        for (i = beginLine; i <= endLine; i++) {
            if (e.text[i].cid == 0) {
                continue;
            }
            row = e.cell[e.text[i].cid].row;
            if (row == prevRow) {
                continue;
            }
            e.undo[undoSlot].RowId[rowCount] = row;
            e.undo[undoSlot].pRow[rowCount] = e.TableRow[row].copy();
            rowCount++;
            cellId = e.TableRow[row].FirstCell;
            while (cellId >= 0) {
                e.undo[undoSlot].CellId[cellCount] = cellId;
                e.undo[undoSlot].pCell[cellCount] = e.cell[cellId].copy();
                cellCount++;
                cellId = e.cell[cellId].NextCell;
            }
            prevRow = row;
        }
        e.undo[undoSlot].RowCount = rowCount;
        e.undo[undoSlot].CellCount = cellCount;
        return true;
    }

    /**
     * Snapshots every in-use cell whose flags have bit 1 or bit 2 set, plus each distinct row of
     * those cells. It returns false when no cell qualifies, and the entry is then not committed.
     */
    boolean SaveUndoMarkedCells(int undoSlot) {
        int i;
        int j;
        int cellCount;
        int rowCount;
        int row;
        int cellId;

        rowCount = 0;
        cellCount = 0;
        for (i = 0; i < e.TotalCells; i++) {
            if (e.cell[i].InUse && !False(e.cell[i].flags & 3)) {
                cellCount++;
            }
        }
        if (cellCount == 0) {
            return false;
        }
        e.undo[undoSlot].RowId = new int[1];
        e.undo[undoSlot].pRow = new CTc.ClsTableRow[1];
        e.undo[undoSlot].CellId = new int[cellCount + 1];
        e.undo[undoSlot].pCell = new CTc.ClsCell[cellCount + 1];
        i = 0;
        for (cellId = 0; cellId < e.TotalCells; cellId++) {
            if (!e.cell[cellId].InUse || False(e.cell[cellId].flags & 3)) {
                continue;
            }
            e.undo[undoSlot].CellId[i] = cellId;
            e.undo[undoSlot].pCell[i] = e.cell[cellId].copy();
            i++;
            row = e.cell[cellId].row;
            // A linear search over the rows already collected avoids duplicates; RowId and pRow
            // grow by one slot per new row, keeping one spare slot.
            for (j = 0; j < rowCount; j++) {
                if (e.undo[undoSlot].RowId[j] == row) {
                    break;
                }
            }
            if (j == rowCount) {
                e.undo[undoSlot].RowId = ReAlloc(e.undo[undoSlot].RowId, rowCount + 1 + 1);
                e.undo[undoSlot].pRow = ReAlloc(e.undo[undoSlot].pRow, rowCount + 1 + 1);
                e.undo[undoSlot].RowId[rowCount] = row;
                e.undo[undoSlot].pRow[rowCount] = e.TableRow[row].copy();
                rowCount++;
            }
        }
        e.undo[undoSlot].RowCount = rowCount;
        e.undo[undoSlot].CellCount = i;
        return true;
    }

    /**
     * Releases the slot's old buffers and allocates new ones for the kind: 'F' gets fmt only, 'D'
     * and 'R' get txt and fmt, and 'P' gets pfmt. The buffers are published through CrUndo,
     * CrUndoCfmt and CrUndoPfmt, and any buffer a kind does not use is published as null. It
     * returns true in every case.
     */
    boolean SaveUndoAlloc(char valueKind, int undoSlot, int beginLine, int beginCol, int endLine, int endCol) {
        int size;
        int i;

        size = 0;
        FreeOneUndo(undoSlot);
        short[] fmt = null;
        int[] pfmt = null;
        char[] txt = null;
        if (valueKind == 'D' || valueKind == 'F') {
            // An end past the line end adds 2 slots for the line break and clamps the end to the
            // last character (0 for an empty line). Each line then adds its length, or the span
            // for a single-line range, plus 2, and one more slot holds the terminator. For
            // example, columns 3 to 7 on one line need 5 + 2 + 1 = 8 slots.
            if (endCol >= e.text[endLine].len) {
                size += 2;
                endCol = e.text[endLine].len - 1;
                if (endCol < 0) {
                    endCol = 0;
                }
            }
            for (i = beginLine; i <= endLine; i++) {
                if (beginLine == endLine) {
                    size += endCol - beginCol + 1;
                } else {
                    size += e.text[i].len;
                }
                size += 2;
            }
            size++;
        } else if (valueKind == 'P') {
            // 'P' reserves the count slot and the begin line's slot, plus one slot for each later
            // line whose flags bit 4 is set.
            size = 2;
            for (i = beginLine + 1; i <= endLine; i++) {
                if (True(e.text[i].flags & 4)) {
                    size++;
                }
            }
        } else if (valueKind == 'R') {
            size = 2;
        }
        if (valueKind == 'F') {
            e.undo[undoSlot].fmt = new short[size];
            fmt = e.undo[undoSlot].fmt;
        } else if (valueKind == 'D' || valueKind == 'R') {
            e.undo[undoSlot].txt = new char[size];
            e.undo[undoSlot].fmt = new short[size];
            txt = e.undo[undoSlot].txt;
            fmt = e.undo[undoSlot].fmt;
        } else if (valueKind == 'P') {
            e.undo[undoSlot].pfmt = new int[size];
            pfmt = e.undo[undoSlot].pfmt;
        }
        e.CrUndo = txt;
        e.CrUndoCfmt = fmt;
        e.CrUndoPfmt = pfmt;
        return true;
    }

    /**
     * Returns the previous reference, and a negative argument only reads it. Every entry saved
     * afterwards takes this reference as its id, and TerUndo replays a run of consecutive entries
     * with equal ids as one step.
     */
    public int TerSetUndoRef(int ref) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }
        int retval = e.UndoRef;
        if (ref >= 0) {
            e.UndoRef = ref;
        }
        return retval;
    }

    /**
     * Discards every entry, including those past UndoCount.
     */
    public boolean TerFlushUndo() {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }
        return ReleaseUndo();
    }

    /**
     * Only a count at or above the current table size is accepted as the new limit; smaller counts
     * are ignored but still return true. ScrollUndo grows the table toward this limit.
     */
    public boolean TerSetMaxUndo(int count) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }
        if (count >= e.MaxUndos) {
            e.MaxUndoLimit = count;
        }
        return true;
    }

    /**
     * Frees every slot up to UndoTblSize, then sets both the size and the count to zero.
     */
    @Override
    boolean ReleaseUndo() {
        for (int i = 0; i < e.UndoTblSize; i++) {
            FreeOneUndo(i);
        }
        e.UndoTblSize = 0;
        e.UndoCount = 0;
        return true;
    }

    /**
     * Frees the slots from UndoCount up to UndoTblSize, which hold the entries that TerUndo(false)
     * would step into.
     */
    @Override
    boolean ReleaseRedo() {
        for (int i = e.UndoCount; i < e.UndoTblSize; i++) {
            FreeOneUndo(i);
        }
        e.UndoTblSize = e.UndoCount;
        return true;
    }

    /**
     * Clears the buffers and table snapshots of one slot and hands a cloned line array to
     * FreeClonedLinePtr. The type, id, positions, flags, cursor and ListLevel are kept, and the
     * tag strings become empty.
     */
    boolean FreeOneUndo(int inx) {
        e.undo[inx].txt = null;
        e.undo[inx].fmt = null;
        e.undo[inx].pfmt = null;
        e.undo[inx].pFrame = null;
        if (e.undo[inx].LinePtrU != null) {
            FreeClonedLinePtr(e.undo[inx].LinePtrU, e.undo[inx].TotalLinesU);
        }
        e.undo[inx].LinePtrU = null;
        e.undo[inx].RowId = null;
        e.undo[inx].pRow = null;
        e.undo[inx].CellId = null;
        e.undo[inx].pCell = null;
        e.undo[inx].RowCount = 0;
        e.undo[inx].CellCount = 0;
        e.undo[inx].TagName = "";
        e.undo[inx].TagText = "";
        return true;
    }

    /**
     * Below MaxUndoLimit, the table grows by 50 slots, capped at the limit. At the limit, the
     * oldest quarter of the limit (between 1 and 1000 entries) is dropped and the rest are shifted
     * down. UndoSkipRef takes the id of the last dropped entry.
     */
    @Override
    boolean ScrollUndo() {
        int q;
        int inc;

        if (e.UndoCount <= 0) {
            return true;
        }
        if (e.MaxUndos < e.MaxUndoLimit) {
            e.MaxUndos = e.MaxUndos + 50;
            if (e.MaxUndos > e.MaxUndoLimit) {
                e.MaxUndos = e.MaxUndoLimit;
            }
            e.undo = ReAlloc(e.undo, e.MaxUndos + 1);
            return true;
        }
        inc = e.MaxUndoLimit / 4;
        if (inc < 1) {
            inc = 1;
        }
        if (inc > 1000) {
            inc = 1000;
        }
        // do not split a group of entries sharing the same undo id
        if (e.undo[inc - 1].id == e.undo[inc].id) {
            // The cut moves forward past every entry sharing the id at the cut. For example, with
            // a limit of 100, inc is 25; if entries 24 through 27 share one id, inc becomes 28.
            for (q = inc; q < e.UndoCount; q++) {
                if (e.undo[q].id != e.undo[inc - 1].id) {
                    break;
                }
            }
            inc = q;
        }
        e.UndoSkipRef = e.undo[inc - 1].id;
        for (q = 0; q < inc; q++) {
            FreeOneUndo(q);
        }
        for (q = inc; q < e.UndoCount; q++) {
            e.undo[q - inc] = e.undo[q];
        }
        e.UndoCount -= inc;
        if (e.UndoCount < 0) {
            e.UndoCount = 0;
        }
        return true;
    }

    /**
     * Replays one group of entries that share an id. With the argument true it starts at UndoCount
     * - 1 and lowers UndoCount after each entry; with false it starts at UndoCount and raises it.
     * Painting is off until the group's last entry. After each entry its type becomes ch: the
     * opposite type for inserts, deletes, row and tag entries, and unchanged for kinds whose
     * handler swaps stored and live state.
     */
    @Override
    boolean TerUndo(boolean redo) {
        int q;
        int inx;
        int nxt;
        int beg;
        int end;
        int id;
        int beg_col;
        int end_col;
        int i, j, x;
        int cfmtInx;
        int para;
        int lastPfmt;
        int save_ot_flags3;
        char[] ctxt;
        char ch;
        CTc.ClsLinePtr[] OldLinePtr;
        int OldTotalLines, OldMaxLines;
        short[] pCfmt;
        short cfmt;
        int[] pPfmt;
        short[] fmt2;
        boolean InPara;
        boolean saveTrackChanges;

        beg = end = beg_col = end_col = 0;
        InPara = false;
        boolean oldPainEnabled = e.PaintEnabled;

        // When no entry lies in the requested direction, the call returns without changing
        // anything.
        if (e.UndoCount <= 0 && redo) {
            return true;
        }
        if (e.UndoTblSize == e.UndoCount && !redo) {
            return true;
        }
        // InUndo makes SaveUndo return at once while this replay runs, except where the handlers
        // call the savers directly.
        e.InUndo = true;
        if (e.UndoTblSize < e.UndoCount) {
            e.UndoTblSize = e.UndoCount;
        }
        save_ot_flags3 = e.TerOpFlags3;
        e.TerOpFlags3 = e.TerOpFlags3 | 8;
        e.PaintEnabled = false;
        // A negative id means the id is taken from the first entry processed, and the loop ends at
        // the first entry with a different id or at either end of the table.
        id = -1;
        while (true) {
            if (redo) {
                q = e.UndoCount - 1;
            } else {
                q = e.UndoCount;
            }
            if (id < 0) {
                id = e.undo[q].id;
            }
            if (redo) {
                nxt = e.UndoCount - 2;
            } else {
                nxt = e.UndoCount + 1;
            }
            // Painting is restored before the last entry of the group is applied, because the next
            // slot lies outside the table or belongs to another id.
            if (nxt < 0 || nxt >= e.UndoTblSize || e.undo[nxt].id != id) {
                e.PaintEnabled = oldPainEnabled;
            }
            if (q < 0 || q >= e.UndoTblSize) {
                break;
            }
            if (e.undo[q].id != id) {
                break;
            }
            if (e.undo[q].type != '1' && e.undo[q].type != '2' &&
                    e.undo[q].type != '3' && e.undo[q].type != '4') {
                // Positional entries are turned back into rows and columns, and the cursor moves
                // to the begin position. InPara is read right after beg is converted and later
                // makes RTF reinsertion pass -2 as the line.
                AbsToRowCol(e.undo[q].beg);
                beg = e.CrLine;
                beg_col = e.CrCol;
                InPara = True(e.TerOpFlags2 & 0x400000);
                AbsToRowCol(e.undo[q].end);
                end = e.CrLine;
                end_col = e.CrCol;
                e.CurLine = beg;
                e.CurCol = beg_col;
                // With word wrap off, a range from the end of one line to column 0 of the next
                // covers only the line break, so end_col becomes -1 and the highlight end column
                // computed as end_col + 1 becomes 0.
                if (!e.TerArg.WordWrap && end == beg + 1 && end_col == 0 &&
                        beg_col == e.text[beg].len) {
                    end_col--;
                }
            }
            // each entry is turned into its opposite so it can be replayed the other way
            ch = e.CurUndoType = e.undo[q].type;
            switch (e.undo[q].type) {
                case '1':
                case '2': {
                    inx = e.undo[q].ObjId;
                    if (inx < 0 || inx >= e.TotalParaFrames) {
                        break;
                    }
                    // Type '1' exchanges the whole line array, the line counts and the cursor
                    // position with those held in the entry, so repeating the entry exchanges them
                    // back.
                    if (e.undo[q].type == '1') {
                        OldLinePtr = e.text;
                        OldTotalLines = e.TotalLines;
                        OldMaxLines = e.MaxLines;
                        j = RowColToAbs(e.CurLine, e.CurCol);
                        e.text = e.undo[q].LinePtrU;
                        e.TotalLines = e.undo[q].TotalLinesU;
                        e.MaxLines = e.undo[q].MaxLinesU;
                        AbsToRowCol(e.undo[q].CursPos, 'C');
                        e.undo[q].LinePtrU = OldLinePtr;
                        e.undo[q].TotalLinesU = OldTotalLines;
                        e.undo[q].MaxLinesU = OldMaxLines;
                        e.undo[q].CursPos = j;
                    }
                    // The live frame and the stored frame trade places as copies. A frame with a
                    // picture then pushes its width and height into the picture's font entry and
                    // resizes it for screen and printer.
                    CTc.ClsParaFrame pFrame = e.ParaFrame[inx].copy();
                    e.ParaFrame[inx] = e.undo[q].pFrame.copy();
                    e.undo[q].pFrame = pFrame.copy();
                    if (e.ParaFrame[inx].pict > 0) {
                        i = e.ParaFrame[inx].pict;
                        if (i >= 0 && i < e.TotalFonts) {
                            e.TerFont[i].PictWidth = e.ParaFrame[inx].width;
                            e.TerFont[i].PictHeight = e.ParaFrame[inx].height;
                            SetPictSize(i, TwipsToScrY(e.TerFont[i].PictHeight),
                                    TwipsToScrX(e.TerFont[i].PictWidth), e.TerFont[i].FrameType != 0);
                            XlateSizeForPrt(i);
                        }
                    }
                    e.TerRepaginate(true);
                }
                break;
                case '3': {
                    inx = e.undo[q].ObjId;
                    // Each live size value goes through SwapInts with the stored value, and
                    // e.CrInt is written back into the entry, so the same '3' entry serves both
                    // directions.
                    e.TerFont[inx].PictWidth = SwapInts(e.TerFont[inx].PictWidth, e.undo[q].width);
                    e.undo[q].width = e.CrInt;
                    e.TerFont[inx].PictHeight = SwapInts(e.TerFont[inx].PictHeight, e.undo[q].height);
                    e.undo[q].height = e.CrInt;
                    SetPictSize(inx, TwipsToScrY(e.TerFont[inx].PictHeight),
                            TwipsToScrX(e.TerFont[inx].PictWidth), e.TerFont[inx].FrameType != 0);
                    XlateSizeForPrt(inx);
                    e.TerRepaint(true);
                    RequestPagination(true);
                }
                break;
                case '4': {
                    UndoTableAttrib(q);
                }
                break;
                case '5': {
                    e.TerDeleteTag(beg, beg_col, e.undo[q].TagType, e.undo[q].TagName);
                    ch = '6';
                }
                break;
                case '6': {
                    SetTag(beg, beg_col, e.undo[q].TagType,
                            e.undo[q].TagName, e.undo[q].TagText, e.undo[q].TagInt);
                    ch = '5';
                }
                break;
                case '7': {
                    SaveUndoListLevel(q, beg, false);
                }
                break;
                case 'F': {
                    // The stored codes are detached first because SaveUndoFont releases the slot's
                    // buffers; the live codes are saved back into the entry, then the old ones are
                    // written over the range in the same line-by-line order.
                    pCfmt = e.undo[q].fmt;
                    e.undo[q].fmt = null;
                    SaveUndoFont(q, beg, beg_col, end, end_col);
                    j = 0;
                    for (i = beg; i <= end; i++) {
                        if (e.text[i].len == 0) {
                            continue;
                        }
                        int beg_col2 = 0;
                        if (i == beg) {
                            beg_col2 = beg_col;
                        }
                        int end_col2 = e.text[i].len - 1;
                        if (i == end) {
                            end_col2 = end_col;
                        }
                        fmt2 = OpenCfmt(i);
                        for (x = beg_col2; x <= end_col2; x++) {
                            fmt2[x] = pCfmt[j++];
                        }
                        CloseCfmt(i);
                    }
                }
                break;
                case 'I': {
                    // When stepping back over an insert, the text is captured as delete data
                    // before it is removed, and the cursor is set just past the end. Stepping
                    // forward again then reinserts that text through the 'D' case.
                    if (redo) {
                        SaveUndoDel(q, beg, beg_col, end, end_col);
                        e.undo[q].curs = RowColToAbs(end, end_col + 1);
                    }
                    e.HilightType = 2;
                    e.HilightBegRow = beg;
                    e.HilightEndRow = end;
                    e.HilightBegCol = beg_col;
                    e.HilightEndCol = end_col + 1;
                    // The deletion end moves to column 0 of the next line when it reaches the line
                    // end and the next line has the same cid, or when flag bit 1 is set and the
                    // end equals the line length.
                    if (e.HilightEndCol >= e.text[e.HilightEndRow].len &&
                            e.HilightEndRow + 1 < e.TotalLines &&
                            e.text[e.HilightEndRow].cid == e.text[e.HilightEndRow + 1].cid) {
                        e.HilightEndRow++;
                        e.HilightEndCol = 0;
                    } else if (e.HilightEndCol == e.text[e.HilightEndRow].len &&
                            True(e.undo[q].flags & 1) &&
                            e.HilightEndRow + 1 < e.TotalLines) {
                        e.HilightEndRow++;
                        e.HilightEndCol = 0;
                    }
                    if (e.HilightBegRow == e.HilightEndRow && beg_col == end_col) {
                        e.TerOpFlags2 = e.TerOpFlags2 | 2;
                    }
                    // Tracked changes and bit 536870912 of TerFlags6 are off only for
                    // DeleteCharBlock, and both are restored afterwards.
                    saveTrackChanges = e.TrackChanges;
                    e.TrackChanges = false;
                    cfmtInx = e.TerFlags6;
                    ResetTerFlag6(536870912);
                    DeleteCharBlock(false, false);
                    e.TerFlags6 = cfmtInx;
                    e.TrackChanges = saveTrackChanges;
                    ResetTerOpFlag2(2);
                    e.HilightType = 0;
                    ch = 'D';
                }
                break;
                case 'D': {
                    ctxt = e.undo[q].txt;
                    pCfmt = e.undo[q].fmt;
                    saveTrackChanges = e.TrackChanges;
                    e.TrackChanges = false;
                    // A non-null fmt marks raw text saved from a single line; it is inserted
                    // directly, and any character whose font style has bit 0x8000 triggers a
                    // rewrap and repagination.
                    if (e.undo[q].fmt != null) {
                        InsertBuffer(ctxt, pCfmt, null, true);
                        e.SetTerCursorPos(e.undo[q].curs, -1, false);
                        for (int c = 0; c < ctxt.length; c++) {
                            i = pCfmt[c];
                            if (True(e.TerFont[i].style & 0x8000)) {
                                e.TerRewrap();
                                e.TerRepaginate(true);
                                break;
                            }
                        }
                    } else {
                        // RTF data is reinserted with the table nesting and flag effects stored in
                        // the entry. TerFlags3, the 0x40000 bit of TerOpFlags2 and the clip table
                        // settings are restored right after.
                        cfmtInx = e.TerFlags3;
                        e.ClipTblLevel = e.undo[q].TblLevel;
                        e.ClipEmbTable = e.undo[q].EmbTable;
                        if (True(e.undo[q].flags & 2)) {
                            e.TerOpFlags2 = e.TerOpFlags2 | 0x40000;
                        }
                        if (True(e.undo[q].flags & 8)) {
                            e.TerFlags3 = e.TerFlags3 | 0x8000;
                        }
                        e.InsertRtfBuf(new String(ctxt), (InPara ? -2 : e.CurLine), e.CurCol, false);
                        e.TerFlags3 = cfmtInx;
                        e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 262144);
                        e.ClipTblLevel = 1;
                        e.ClipEmbTable = true;
                        e.SetTerCursorPos(e.undo[q].curs, -1, false);
                        if (True(e.undo[q].flags & 0x10) && !e.ViewPageHdrFtr) {
                            e.TerCommand(676);
                        }
                    }
                    e.TrackChanges = saveTrackChanges;
                    if (True(e.undo[q].flags & 4)) {
                        if (e.CurLine == 0 ||
                                e.text[e.CurLine - 1].cid != e.text[e.CurLine].cid) {
                            e.text[e.CurLine].cid = 0;
                        }
                        e.RepageBeginLine = e.CurLine;
                        RequestPagination(false);
                        PaintTer();
                    }
                    ch = 'I';
                }
                break;
                case 'P': {
                    pPfmt = e.undo[q].pfmt;
                    lastPfmt = pPfmt[0];
                    j = 1;
                    para = 0;
                    for (i = beg; i <= end; i++) {
                        if (True(e.text[i].flags & 4) || i == beg) {
                            para = pPfmt[j];
                            pPfmt[j] = e.text[i].pfmt;
                            if (j < lastPfmt) {
                                j++;
                            }
                        }
                        e.text[i].pfmt = para;
                    }
                    // Pagination restarts one line before the range when that line comes earlier
                    // than the current restart line.
                    if (beg - 1 >= 0 && beg - 1 < e.RepageBeginLine) {
                        e.RepageBeginLine = beg - 1;
                        RequestPagination(false);
                    }
                }
                break;
                case 'R': {
                    ctxt = e.undo[q].txt;
                    pCfmt = e.undo[q].fmt;
                    // The saved character is read before SaveUndoRep overwrites the entry with the
                    // live one, then written at the cursor.
                    char oldChar = ctxt[0];
                    cfmt = pCfmt[0];
                    SaveUndoRep(q, beg, beg_col, end, end_col);
                    e.text[e.CurLine].txt[e.CurCol] = oldChar;
                    OpenCfmt(e.CurLine)[e.CurCol] = cfmt;
                    CloseCfmt(e.CurLine);
                }
                break;
                case 'S': {
                    // When stepping back over a row insert, the rows are widened and captured as
                    // row-delete data before DeleteCharBlock removes them, and the entry becomes
                    // 'T'.
                    if (redo) {
                        SaveUndoRowDel(q, beg, end);
                        beg = e.CrBegLine;
                        end = e.CrEndLine;
                    }
                    e.HilightType = 2;
                    e.HilightBegRow = beg;
                    e.HilightEndRow = end;
                    e.HilightBegCol = beg_col;
                    e.HilightEndCol = end_col + 1;
                    if (e.HilightEndCol >= e.text[e.HilightEndRow].len &&
                            e.HilightEndRow + 1 < e.TotalLines &&
                            e.text[e.HilightEndRow].cid == e.text[e.HilightEndRow + 1].cid) {
                        e.HilightEndRow++;
                        e.HilightEndCol = 0;
                    }
                    if (e.HilightBegRow == e.HilightEndRow && beg_col == end_col) {
                        e.TerOpFlags2 = e.TerOpFlags2 | 2;
                    }
                    cfmtInx = e.TerFlags6;
                    ResetTerFlag6(536870912);
                    DeleteCharBlock(false, false);
                    e.TerFlags6 = cfmtInx;
                    e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 2);
                    e.HilightType = 0;
                    ch = 'T';
                    e.TerRepaginate(true);
                }
                break;
                case 'T': {
                    // Reinserts the saved rows from their RTF text with the stored nesting,
                    // restores the clip defaults, and the entry becomes 'S'.
                    e.ClipTblLevel = e.undo[q].TblLevel;
                    e.ClipEmbTable = e.undo[q].EmbTable;
                    ctxt = e.undo[q].txt;
                    e.InsertRtfBuf(new String(ctxt), e.CurLine, e.CurCol, false);
                    e.ClipTblLevel = 1;
                    e.ClipEmbTable = true;
                    ch = 'S';
                    e.TerRepaginate(true);
                }
                break;
                default:
                    break;
            }
            e.undo[q].type = ch;
            if (redo) {
                e.UndoCount--;
            } else {
                e.UndoCount++;
            }
        }
        e.InUndo = false;
        // After deletions the cursor may sit past the last line, so it is pulled back one line.
        if (e.CurLine >= e.TotalLines) {
            e.CurLine--;
        }
        // A cursor outside the window recenters the view. For example, WinHeight 30 and CurLine
        // 100 with BeginLine 10 give BeginLine 85.
        if (e.CurLine - e.BeginLine >= e.WinHeight || e.CurLine - e.BeginLine < 0) {
            e.BeginLine = e.CurLine - e.WinHeight / 2;
        }
        if (e.BeginLine < 0) {
            e.BeginLine = 0;
        }
        e.CurRow = e.CurLine - e.BeginLine;
        e.text[e.CurLine].flags2 = ResetUintFlag(e.text[e.CurLine].flags2, 1);
        e.TerArg.modified++;
        e.TerOpFlags3 = save_ot_flags3;
        e.PaintFlag = 4;
        PaintTer();
        return true;
    }

    /**
     * Restores a table snapshot only while the row links (PrevRow, NextRow, FirstCell) and cell
     * links (PrevCell, NextCell) still match it; otherwise it returns false and changes nothing.
     * The live records are copied into fresh arrays before the stored copies are written back, and
     * those arrays replace the entry's snapshot, so the next call reverses this one.
     */
    boolean UndoTableAttrib(int inx) {
        int prevRow;
        int prevCell;
        int i;

        if (e.undo[inx].RowCount == 0 || e.undo[inx].CellCount == 0) {
            return false;
        }
        for (i = 0; i < e.undo[inx].RowCount; i++) {
            prevRow = e.undo[inx].RowId[i];
            if (e.TableRow[prevRow].PrevRow != e.undo[inx].pRow[i].PrevRow) {
                return false;
            }
            if (e.TableRow[prevRow].NextRow != e.undo[inx].pRow[i].NextRow) {
                return false;
            }
            if (e.TableRow[prevRow].FirstCell != e.undo[inx].pRow[i].FirstCell) {
                return false;
            }
        }
        for (i = 0; i < e.undo[inx].CellCount; i++) {
            prevCell = e.undo[inx].CellId[i];
            if (e.cell[prevCell].PrevCell != e.undo[inx].pCell[i].PrevCell) {
                return false;
            }
            if (e.cell[prevCell].NextCell != e.undo[inx].pCell[i].NextCell) {
                return false;
            }
        }
        int rowCount = e.undo[inx].RowCount;
        int cellCount = e.undo[inx].CellCount;
        int[] rowId = new int[rowCount + 1];
        CTc.ClsTableRow[] pRow = new CTc.ClsTableRow[rowCount + 1];
        int[] cell = new int[cellCount + 1];
        CTc.ClsCell[] pCell = new CTc.ClsCell[cellCount + 1];
        for (i = 0; i < rowCount; i++) {
            rowId[i] = e.undo[inx].RowId[i];
            pRow[i] = e.TableRow[rowId[i]].copy();
        }
        for (i = 0; i < cellCount; i++) {
            cell[i] = e.undo[inx].CellId[i];
            pCell[i] = e.cell[cell[i]].copy();
        }
        for (i = 0; i < e.undo[inx].RowCount; i++) {
            prevRow = e.undo[inx].RowId[i];
            e.TableRow[prevRow] = e.undo[inx].pRow[i].copy();
        }
        for (i = 0; i < e.undo[inx].CellCount; i++) {
            prevCell = e.undo[inx].CellId[i];
            e.cell[prevCell] = e.undo[inx].pCell[i].copy();
        }
        e.undo[inx].RowId = rowId;
        e.undo[inx].CellId = cell;
        e.undo[inx].pRow = pRow;
        e.undo[inx].pCell = pCell;
        RequestPagination(true);
        RefreshFrames(true);
        return true;
    }

}
