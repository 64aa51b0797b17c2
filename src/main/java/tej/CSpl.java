package tej;

import java.awt.Cursor;
import java.awt.MenuShortcut;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import stj.SpellTime;
import stj.StInteger;
import stj.StString;

/**
 * Spell-checking operations for the Tej editor. Each call to the SpellTime engine goes through one
 * of the small wrappers at the end of the class, and results come back through the editor's shared
 * Cr* fields.
 */
class CSpl extends COp {

	/**
	 * TerSpellCheck2 sets these for each word it checks, and SplHilightWord reads them to select
	 * that word on the screen.
	 */
	int WordIndex, WordLen; // word being spell-checked
	/**
	 * SpellCheckCurWordPart1 fills the first six slots with suggestions. SpellCheckCurWordPart2
	 * reads slot msg-2500, so it relies on Part1 having run for the same word.
	 */
	String AltWord[] = new String[12]; // alternate words
	/**
	 * Comma-delimited cache of words the engine accepted. It starts with "," so every entry is
	 * enclosed by commas. For example, after AddQuickWord("cat") it holds ",cat,".
	 */
	String QuickWordList = ",";

	public CSpl(Tej parent) {
		super(parent);
	}

	boolean SearchSpellTime() {
		// Sets StSearched before any test, so the search counts as done even when the flag bit
		// turns the engine off.
		StSearched = true;
		stj_2 = null;
		if (True(e.TerFlags5 & 0x40000000))
			return false;
		try {
			// Loads the class by name. If the library is absent, the exception is caught and false
			// is returned, and stj_2 stays null.
			stj_2 = (getClass().getClassLoader().loadClass("stj.SpellTime"));
			return true;
		} catch (Exception ex) {
			stj_2 = null;
			return false;
		}
	}

	boolean TerInitSpellTime(Object st) {
		SpellTime st2;
		String tmp;
		int is_dict;

		is_dict = 0;
		tmp = "";
		// Requires a prior successful SearchSpellTime. A caller-supplied engine object is adopted
		// as it is, without the configuration below.
		if (stj_2 == null || True(e.TerFlags6 & 0x80))
			return false;
		if (st != null) {
			e.st = st;
			return true;
		}
		if (!"".equals(e.StDictDir)) {
			tmp = e.StDictDir;
			// Appends a separator unless the directory already ends in one. For example, "C:\dict"
			// becomes "C:\dict\dict35.d", while "/dict/" becomes "/dict/dict35.d". An empty
			// directory leaves tmp empty.
			switch (tmp.charAt(tmp.length() - 1)) {
			case '\\':
			case '/':
			case ':':
				break;
			default:
				tmp += "\\";
				break;
			}
			tmp += "dict35.d";
		}

		// When an applet is present, the engine is constructed through it; otherwise the
		// standalone constructor is used.
		if (e.applet != null)
			st2 = new SpellTime(e.applet, tmp, is_dict);
		else
			st2 = new SpellTime(tmp, is_dict);

		st2.ST_INTERACTIVE = 1;

		st2.ST_MAX_WORD_LEN = 40;
		st2.ST_MAX_SUG_WORDS = 12;

		st2.ST_INTERACTIVE = 1;

		// These bit values (for example ST_REPLACE 2, ST_EXIT 32, ST_ADD 64) are the ones
		// TerSpellCheck2 tests against CrResultCode.
		st2.ST_ERROR = 16;
		st2.ST_IGNORE = 1;
		st2.ST_REPLACE = 1 << 1;
		st2.ST_ADD = 1 << 6;
		st2.ST_INTERACTIVE = 1;
		st2.ST_EXIT = 1 << 5;
		// Gives the engine the frame and editor it uses for its dialogs.
		st2.StSetParentFrame(e.DlgParentFrame);
		st2.StSetParent(e);
		e.st = st2;
		return true;
	}

	public void TerResetUserDict(String UserDictPath) {
		// Forwards to the wrapper, which returns false when no engine exists.
		StResetUserDict(UserDictPath);
	}

	public Object TerGetSpellTimeObject() {
		return e.st;
	}

	// -------------------------------------------------------------------------

	boolean WordBeingEdited() {
		boolean At1, At2;
		// True only when both the edit column and the caret lie inside the word AutoSpellCheck
		// recorded, end inclusive. With EditWordIndex 4 and EditWordLen 3, columns 4 through 7
		// qualify.
		if (e.EditLine != e.CurLine)
			return false;
		At1 = e.EditCol >= e.EditWordIndex && e.EditCol <= e.EditWordIndex + e.EditWordLen;
		At2 = e.CurCol >= e.EditWordIndex && e.CurCol <= e.EditWordIndex + e.EditWordLen;
		return At1 && At2;
	}

// --------------------------------------------------------------------------- 

	/*
	 * Clear the spell-checked flag of all the lines, so that each line is checked
	 * again.
	 */
	public boolean TerResetAutoSpell() {
		int line;
		// The control must exist before its lines are touched.
		if (!e.IsHandleCreated)
			e.TerCreateControl();
		// Bit 1 of flags2 is the mark AutoSpellCheck sets once a line is done, so clearing it
		// queues every line for another check.
		for (line = 0; line < e.TotalLines; line++)
			e.text[line].flags2 = ResetUintFlag(e.text[line].flags2, 1);
		PaintTer();
		return true;
	}

	/*
	 * Check whether AutoSpellCheck should be performed.
	 */
	boolean DoAutoSpellCheck() {
		// All four conditions must hold: word wrap on, not read-only, an engine loaded and the
		// option bit set.
		return e.TerArg.WordWrap && False(e.TerArg.ReadOnly) && (e.st != null)
				&& True(e.TerFlags4 & 0x100);
	}

	/*
	 * Automatic spell checking of the tokens of one line. Misspelled words are
	 * marked with the font flag 0x400.
	 */
	boolean AutoSpellCheck(int line) {
		boolean was_spelled;
		int word_index, word_len, line_index, ll, k, i, fttag;
		short cfmt[];
		short prev_cfmt, prev_bad_cfmt, prev_good_cfmt;
		String line_str, my_word;

		word_index = -1;
		fttag = 0;
		prev_bad_cfmt = -1;
		prev_good_cfmt = -1;
		my_word = "";
		was_spelled = false;
		ll = e.text[line].len;
		// An empty line returns at once without being marked as checked.
		if (ll == 0)
			return true;
		// When this option bit is set, paragraphs carrying these flags are skipped entirely.
		if (True(e.TerFlags8 & 0x2000000)
				&& True(e.PfmtId[e.text[line].pfmt].flags & 0x3000))
			return true;
		// Opens the per-character font-id array for the line. It is released by CloseCfmt after
		// the loop.
		cfmt = OpenCfmt(line);
		prev_cfmt = -1;
		// remove the old misspelling marks
		for (i = 0; i < ll; i++) {
			// SetFontFlags runs only once per run of equal ids, with prev_cfmt caching the result.
			// Five characters in font 7 cost one call.
			if (True(e.TerFont[cfmt[i]].flags & 0x400)) {
				if (cfmt[i] != prev_cfmt) {
					fttag = SetFontFlags(cfmt[i], 0x400, false);
					prev_cfmt = cfmt[i];
				}
				cfmt[i] = (short) fttag;
			}
		}
		line_str = new String(e.text[line].txt, 0, e.text[line].len);
		line_index = word_index = 0;
		// StParseLine passes its in/out values through e.CrCurWord, CrWordIndex and CrLineIndex.
		// They are seeded from the locals before each call and read back after it; a length of
		// zero or less ends the line.
		while (true) {
			e.CrCurWord = my_word;
			e.CrWordIndex = word_index;
			e.CrLineIndex = line_index;
			if ((word_len = StParseLine(line_str, e.text[line].len)) <= 0)
				break;
			my_word = e.CrCurWord;
			word_index = e.CrWordIndex;
			line_index = e.CrLineIndex;
			// SkipSpellWord may move CrLineIndex past a URL, so the index is re-read before
			// continuing.
			if (SkipSpellWord(line_str, my_word, word_index, e.text[line].len)) {
				line_index = e.CrLineIndex;
				continue;
			}
			line_index = e.CrLineIndex; // correct line_index after
										// SkipSpellWord
			for (k = 0; k < my_word.length(); k++) {
				if (cfmt[word_index + k] == 0)
					continue;
				if (cfmt[word_index + k] == prev_good_cfmt)
					continue;
				if (cfmt[word_index + k] == prev_bad_cfmt)
					break;
				if ((e.TerFont[cfmt[word_index + k]].FieldId == 6)
						|| (HiddenText(cfmt[word_index + k]))
						|| (True(e.TerFlags7 & 0x800000)
								&& e.TerFont[cfmt[word_index + k]].FieldId > 0)
						|| (True(e.TerFont[cfmt[word_index + k]].style & 0x2b0))) {
						
					prev_bad_cfmt = cfmt[word_index + k];
					break;
				}
				prev_good_cfmt = cfmt[word_index + k];
			}
			// If the first character is excluded, nothing of the word is checked.
			if (k <= 0)
				continue;
			my_word = Substring(my_word, 0, k);
			// Pulls line_index back so parsing resumes right after the kept prefix. With word_len
			// 5 and k 3, "hello" becomes "hel" and line_index drops by 2.
			line_index -= word_len - k;
			word_len = k;
			// ------------------------------------------
			if (e.EditLine >= 0) { // avoid spell checking the edited
									// word
				boolean At1, At2;
				At1 = e.EditLine == line && (e.EditCol >= word_index && e.EditCol <= word_index + word_len);
				At2 = e.CurLine == line && (e.CurCol >= word_index && e.CurCol <= word_index + word_len);
				// If both the edit column and the caret are in the word, it is left unchecked and
				// recorded, and was_spelled keeps the line pending. If the caret has moved away,
				// editing is over, so EditLine is cleared and the word is checked now.
				if (At1) {
					if (At2) {
						was_spelled = true;
						e.EditWordIndex = word_index;
						e.EditWordLen = word_len;
						continue;
					} else if (e.EditLine == line)
						e.EditLine = -1;
				}
			}
			// ------------------------------------------
			if (!QuickCheck(my_word)) {
				if (!SpellWord(my_word, 0)) {
					// An engine error stops the rest of the line, but marks already set remain.
					if (True(e.CrResultCode & SpellTime.ST_ERROR))
						break;
					prev_cfmt = -1;
					// Applies the misspelling flag to every character of the kept prefix, again
					// with one SetFontFlags call per run of equal ids.
					for (k = 0; k < word_len; k++) {
						if (cfmt[word_index + k] != prev_cfmt) {
							fttag = SetFontFlags(cfmt[word_index + k], 0x400, true);
							prev_cfmt = cfmt[word_index + k];
						}
						cfmt[word_index + k] = (short) fttag;
					}
				} else
					AddQuickWord(my_word);
			}
		}
		CloseCfmt(line);
		// A skipped word in progress leaves the line unmarked, so it is checked again later.
		if (was_spelled) {
			e.SpellPending = true;
		} else {
			e.text[line].flags2 |= 1;
			if (!WordBeingEdited() && e.EditLine == line)
				e.EditLine = -1;
		}
		return true;
	}

	// anti-repetition

	boolean QuickCheck(String word) {
		String str;

		// The enclosing commas stop partial matches: "at" does not match ",cat,".
		str = "," + word + ",";
		return (QuickWordList.indexOf(str) >= 0);
	}

	void AddQuickWord(String word) {
		// AutoSpellCheck calls this only after QuickCheck fails, so no word is appended twice from
		// there.
		QuickWordList += word + ",";
	}

	/*
	 * Check whether the given token is allowed to be spell-checked.
	 */
	boolean SkipSpellWord(String line, String word, int start_word, int len_line) {
		char chars[];
		int k;
		boolean skip;

		// Returns true when the token must not be checked. It may also advance CrLineIndex so the
		// caller skips the rest of the token.
		skip = false;
		chars = line.toCharArray();
		if (strcmpi(word, "http") == 0 || strcmpi(word, "https") == 0 || strcmpi(word, "www") == 0) {
			// The comparison is case-insensitive. The scan runs to the next space or the line end,
			// so the entire address is skipped.
			for (k = start_word + word.length(); k < len_line && chars[k] != ' '; k++);
			e.CrLineIndex = k;
			skip = true; /* skip the word and the URL */
		}
		// Applies only when a dot precedes the word. A dot right after it also skips the word; a
		// word of 40 or more characters not followed by a space skips ahead to the next space or
		// dot.
		if (start_word > 0 && chars[start_word - 1] == '.')
			// catch "whatever."
			if (start_word + word.length() < len_line) {
				if (chars[start_word + word.length()] == '.') // catch "whatever.."
					skip = true;
				else if (word.length() >= 40 && chars[start_word + word.length()] != ' ') {
					for (k = e.CrLineIndex; k < len_line && chars[k] != ' ' && chars[k] != '.'; k++);
					e.CrLineIndex = k;
					skip = true;
				}
			}
		return skip;
	}

	/*
	 * Open the spell-checker context menu for the word at the given position.
	 */
	public boolean TerSpellCheckCurWord(int x, int y) {
		MouseEvent event;

		// Builds a synthetic mouse event at (x, y) so the menu code can reuse its mouse-position
		// logic.
		event = new MouseEvent(e, 0, 0, 0, x, y, 1, false);
		return SpellCheckCurWordPart1(event);
	}

	boolean OnMisspelledWord(MouseEvent event) {
		boolean is_misspelled;
		int word_index, word_len;

		word_index = word_len = 0;
		// Converts the event to MouseLine and MouseCol. The two int arguments are copied, so
		// results arrive through the Cr* fields.
		TerMousePos(event, true);
		is_misspelled = GetMisspelledWord(e.MouseLine, e.MouseCol, word_index, word_len);
		return is_misspelled;
	}

	/*
	 * Build and show the spell-checker context menu for the misspelled word under
	 * the mouse.
	 */
	boolean SpellCheckCurWordPart1(MouseEvent event) {
		String word;
		int l, // number of alternate words
				ScrX, ScrY, ind, ind2, len, word_index, word_len;
		JPopupMenu cm;

		word_index = word_len = 0;
		// While a selection is active, no menu is built and true is returned.
		if (e.HilightType != 0)
			return true;
		// Restores the regular context menu if an earlier spelling popup left it swapped out.
		if (e.SpellCheckerPopped) {
			e.SpellCheckerPopped = false;
			e.ContextMenu = e.OrgContextMenu;
		}
		TerMousePos(event, true);
		// The position is saved because the menu command arrives later, in SpellCheckCurWordPart2.
		e.SpellLine = e.MouseLine;
		e.SpellCol = e.MouseCol;
		if (!GetMisspelledWord(e.MouseLine, e.MouseCol, word_index, word_len))
			return false;
		word = e.CrCurWord;
		ind = e.CrWordIndex;
		len = e.CrWordLen;
		// ----------------------------
		if (SpellWord(word, 0)) { // word is good
			int line;
			for (line = 0; line < e.TotalLines; line++) // reset spell-checked flag for all the
														// lines
				e.text[line].flags2 = ResetUintFlag(e.text[line].flags2, 1);
			e.repaint();
			return false;
		}
		// ----------------------------
		l = StGetAlternateWordCount();
		// The cap matches the command ids 2500 to 2505 that Part2 accepts.
		if (l > 6) // show at most six alternate words
			l = 6;
		// The menu is placed at the pixel position of the word end, shifted down by the line
		// height.
		e.TerTextPosToPix(1, e.MouseLine, ind + len);
		ScrX = e.CrX;
		ScrY = e.CrY;
		cm = new JPopupMenu();
		// Each suggestion is stored in AltWord and given the command id 2500+ind.
		for (ind = 0, ind2 = 2500; ind < l; ind++, ind2++) {
			AltWord[ind] = StGetAlternateWord(ind);
			mnu.AddMenuItem(cm, AltWord[ind], ind2, false, null, true);
		}
		if (l > 0)
			mnu.AddSeparator(cm);
		// Command 2510 ignores the word through the spelling history, and command 2511 adds it to
		// the user dictionary.
		mnu.AddMenuItem(cm, e.MsgString[204], 2510, false,
				(MenuShortcut) null, true);
		mnu.AddMenuItem(cm, e.MsgString[205], 2511, false, null,
				true);

		// Clearing ContextMenu keeps the regular menu from appearing while the spelling popup is
		// up. Part2 puts it back.
		e.SpellCheckerPopped = true;
		e.OrgContextMenu = e.ContextMenu;
		e.ContextMenu = null;
		cm.show(e, ScrX, ScrY + UnitToScrY(e.text[e.MouseLine].height));
		return true;
	}

	/*
	 * Handle a command chosen from the spell-checker context menu: replace the
	 * misspelled word with a suggestion, ignore it or add it to the user
	 * dictionary.
	 */
	boolean SpellCheckCurWordPart2(int msg) {
		int col, len, undo_ref;
		int line_index, seg_len, i;
		String word = "";

		line_index = seg_len = 0;
		col = len = 0;
		// All replacement edits share this undo reference.
		undo_ref = e.UndoRef;
		e.ContextMenu = e.OrgContextMenu;
		// Relocates the marked run at the saved position. It fails if the run is no longer marked
		// there.
		if (!GetMisspelledWord(e.SpellLine, e.SpellCol, line_index, seg_len))
			return false;
		word = e.CrCurWord;
		line_index = e.CrWordIndex;
		seg_len = e.CrWordLen;
		if (msg >= 2500 && msg <= 2505) {
			// The word start is passed as the column. After the call, CrLineIndex and CrSegLen
			// hold the shifted values.
			SplReplaceWord(word, e.SpellLine, line_index, col, len, AltWord[msg - 2500],
					undo_ref);
			line_index = e.CrLineIndex;
			seg_len = e.CrSegLen;
			e.text[e.SpellLine].flags2 = ResetUintFlag(e.text[e.SpellLine].flags2, 1);
		} else if (msg == 2510 || msg == 2511) {
			// The word is lowercased and a trailing possessive is dropped: "Cat's" becomes "cat".
			// Because the test is > 0, an "'s" at index 0 is kept.
			word = StStrLwr(word);
			if ((i = word.indexOf("'s")) > 0)
				word = Substring(word, 0, i);
			if (msg == 2510)
				ToSpellHist(word, 'I', "");
			else {
				ToUserDict(word);
				// Reloads the user dictionary so the new word counts at once.
				StResetUserDict(null); // apply the user dictionary change
			}
			// Every line is cleared so marks for this word disappear everywhere.
			for (i = 0; i < e.TotalLines; i++)
				e.text[i].flags2 = ResetUintFlag(e.text[i].flags2, 1);
		}
		PaintTer();
		return true;
	}

//--------------------------------------------------------------------------
	/*
	 * Find the run of characters marked as misspelled around the given column.
	 */
	boolean GetMisspelledWord(int line, int col, int word_index, int word_len) {
		short cfmt[];
		int line_len, word_ind, count;
		int i, fttag;
		char[] chars;
		// The int parameters are only copied in. The word, its start and its length are returned
		// in CrCurWord, CrWordIndex and CrWordLen.
		e.CrWordIndex = word_index;
		e.CrWordLen = word_len;
		if (line < 0 || line >= e.TotalLines)
			return false;
		line_len = e.text[line].len;
		// A column at or past the line end returns false.
		if (col < 0 || col >= line_len)
			return false;
		cfmt = OpenCfmt(line);
		fttag = cfmt[col];
		if (False(e.TerFont[fttag].flags & 0x400))
			return false;
		// Scans back and then forward over characters whose font carries the flag. With marks on
		// columns 3 to 6 and col 5, the back scan stops at 2, so word_ind is 3 and count is 4.
		for (i = col - 1; i >= 0; i--) {
			fttag = cfmt[i];
			if (False(e.TerFont[fttag].flags & 0x400))
				break;
		}
		word_ind = i + 1;
		count = 0;
		for (i = word_ind; i < line_len; i++) {
			fttag = cfmt[i];
			if (False(e.TerFont[fttag].flags & 0x400))
				break;
			count++;
		}
		word_len = (count);
		CloseCfmt(line);
		chars = e.text[line].txt;
		e.CrCurWord = new String(chars, word_ind, word_len);
		e.CrWordIndex = word_ind;
		e.CrWordLen = word_len;
		return true;
	}

	/*
	 * Perform spell checking of the text in the control. If text is selected, only
	 * the selection is checked, otherwise the whole text.
	 */
	public boolean TerSpellCheck(boolean DontNotify, boolean ShowResult) {
		return TerSpellCheck2(DontNotify, ShowResult);
	}

	/*
	 * Perform spell checking of the selected text, or of the whole text if nothing
	 * is selected. Each misspelled word is highlighted and the interactive
	 * spell-checker is invoked for it. At the end StResetUserDict() is invoked.
	 * Returns true if no errors were reported.
	 */
	public boolean TerSpellCheck2(boolean DontNotify, boolean ShowResult) {
		int line, col, line1, col1, last_len, line_index, undo_ref, oflags2, saveundo, save_line, RetVal, i,
				nWords, nErrors;
		short cfmt0, cfmt2, fttag;
		short cfmt[];
		String word, line_str, rep_word, msg;
		Cursor cursor = null;

		nWords = nErrors = 0;
		word = "";
		cfmt0 = cfmt2 = -1;
		e.CrCancelled = false;
		if (e.st == null) {
			return false;
		}

		undo_ref = e.UndoRef; // assign undo_ref for replacing a bunch of
								// selected words
		if (e.HilightType == 1) {
			NormalizeBlock();
			line = e.HilightBegRow;
			col = 0;
			line1 = e.HilightEndRow;
			col1 = e.text[line1].len; /*
										 * Normalize line1, select
										 * to the right
										 */
			if (col1 < 0)
				col1 = 0;
			e.HilightType = 0;
			e.StretchHilight = false;
		} else if (e.HilightType == 2) {
			NormalizeBlock();
			line = e.HilightBegRow;
			col = e.HilightBegCol;
			if (col >= e.text[line].len)
				col = e.text[line].len - 1;
			if (col < 0)
				col = 0;
			line1 = e.HilightEndRow;
			col1 = e.HilightEndCol - 1;
			if (col1 >= e.text[line1].len)
				col1 = e.text[line1].len - 1;
			if (col1 < 0)
				col1 = 0;
			if (line == line1 && col > col1)
				col = col1;
			e.HilightType = 0;
			e.StretchHilight = false;
		} else {
			line = 0;
			col = 0;
			line1 = e.TotalLines - 1;
			if (line1 < 0)
				line1 = 0;
			col1 = e.text[line1].len;
			if (col1 < 0)
				col1 = 0; // if at the end of the file!
		}
		// save old cursor
		if (False(e.TerFlags & 0x200)) {
			cursor = e.getCursor();
			e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		// The prior state of the bit is kept, so it is cleared at the end only if it was clear
		// before.
		oflags2 = e.TerFlags2 & 0x400;
		e.TerFlags2 |= 0x400;
		e.TerOpFlags2 |= 1;
		if (False(e.TerFlags5 & 0x2000))
			StClearHist();
		e.CurLine = line;
// The labeled loop lets an error, cancel or DontNotify abort every nesting level.
SPL:
		while (e.CurLine <= line1) {
			if (e.text[e.CurLine].len == 0)
			{
				e.CurLine++;
				continue;
			}
			// These paragraphs are skipped when the option bit is set, or in page mode unless
			// HdrFtrLineUsed accepts the line.
			if ((True(e.TerFlags8 & 0x2000000)
					&& True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000))
					|| (e.TerArg.PageMode
							&& True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)
							&& !HdrFtrLineUsed(e.CurLine))) {
				e.CurLine++;
				continue;
			}
			line_str = new String(e.text[e.CurLine].txt, 0, e.text[e.CurLine].len);
			// The line is re-parsed only when its length differs from last_len after the inner
			// loop. Parsing then resumes at column last_len.
			for (line_index = 0; line_index < e.text[e.CurLine].len; line_index = last_len) {
				last_len = e.text[e.CurLine].len;
				while (true) {
					e.CrCurWord = word;
					e.CrWordIndex = WordIndex;
					e.CrLineIndex = line_index;
					if ((WordLen = StParseLine(line_str, last_len)) <= 0)
						break;
					word = e.CrCurWord;
					WordIndex = e.CrWordIndex;
					line_index = e.CrLineIndex;
					if (line_index >= e.text[e.CurLine].len)
						break;
					// Words outside the range are still parsed, so the parse position keeps
					// advancing.
					if ((e.CurLine == line && WordIndex < col) || (e.CurLine == line1 && WordIndex > col1))
						continue; /* before the starting position or after
									 the end of the selection */
					e.CrLineIndex = line_index;
					if (SkipSpellWord(line_str, word, WordIndex, last_len)) {
						line_index = e.CrLineIndex;
						continue;
					}
					line_index = e.CrLineIndex;
					if (line_index >= e.text[e.CurLine].len)
						break;
					cfmt = OpenCfmt(e.CurLine);
					// This is the same font filter as AutoSpellCheck, with right-to-left fonts
					// also excluded. cfmt0 and cfmt2 persist across words and lines for the whole
					// run.
					for (i = 0; i < word.length(); i++) /*
														 * test for a header and
														 * footer
														 */
					{
						fttag = cfmt[WordIndex + i];
						if (fttag == 0)
							continue;
						if (fttag == cfmt0)
							continue;
						if (fttag == cfmt2)
							break;
						if ((e.TerFont[fttag].FieldId == 6) || (HiddenText(fttag)) ||
							(True(e.TerFlags7 & 0x800000) && e.TerFont[fttag].FieldId > 0)
							|| (True(e.TerFont[fttag].style & 0x2b0))
							|| e.TerFont[fttag].rtl) {
							cfmt2 = fttag;
							break;
						}
						// ---------------
						cfmt0 = fttag;
					}
					CloseCfmt(e.CurLine);
					if (i <= 0)
						continue;
					word = Substring(word, 0, i);
					line_index -= WordLen - i;
					WordLen = i;
					// Words are checked silently first, and the interactive dialog opens only for
					// failures.
					if (!SpellWord(word, 0))
					{ /* showing the word before asking user */
						if (True(e.CrResultCode & SpellTime.ST_ERROR))
							break SPL;
						// With DontNotify, the first failure counts as one error and ends the
						// check.
						if (DontNotify) {
							nErrors++;
							break SPL;
						}
						if (cursor != null)
							e.setCursor(cursor);
						save_line = e.CurLine;
						SplHilightWord();
						e.CurLine = save_line;
						// The undo bit stays set during the dialog, and its previous value is
						// restored afterwards.
						saveundo = e.TerOpFlags2;
						e.TerOpFlags2 |= 1;
						SpellWord(word, SpellTime.ST_INTERACTIVE);
						RetVal = e.CrResultCode;
						e.TerOpFlags2 = saveundo;
						e.CurLine = save_line; /*
												 * the value could be changed by a
												 * file-swap
												 */
						if (True(RetVal & (SpellTime.ST_IGNORE | SpellTime.ST_REPLACE | SpellTime.ST_ADD
								| SpellTime.ST_INPUT))) {
							nErrors++;
						} else if (True(RetVal & (SpellTime.ST_EXIT | SpellTime.ST_ERROR))) {
							if (True(RetVal & SpellTime.ST_EXIT))
								e.CrCancelled = true;
							break SPL; // Cancelled
						}
						// After a replacement, the line text, its length and the parse position
						// are refreshed, so parsing continues after the new word.
						rep_word = StGetReplacement();
						if (rep_word.length() > 0) {
							SplReplaceWord(word, e.CurLine, WordIndex, line_index, last_len, rep_word, undo_ref);
							line_index = e.CrLineIndex;
							last_len = e.text[e.CurLine].len;
							line_str = new String(e.text[e.CurLine].txt, 0, e.text[e.CurLine].len);
						}
						if (cursor != null)
							e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					}
					// Every word checked is counted, including misspelled ones.
					nWords++;
				}
				if (last_len == e.text[e.CurLine].len)
					break;
			}
			// The line is unmarked so auto spell checking rescans it.
			e.text[e.CurLine].flags2 = ResetUintFlag(e.text[e.CurLine].flags2, 1);
											
			e.CurLine++;
		}
		if (e.CurLine > line1)
			e.CurLine = line1;
		StResetUserDict(null);
		if (cursor != null) {
			e.setCursor(cursor);
		}
		e.HilightType = 0;
		if (False(oflags2))
			e.TerFlags2 = ResetFlag(e.TerFlags2, 0x400);
		ResetTerOpFlag2(1);
		// If the current line is outside the window, it is centered, with BeginLine not below
		// zero.
		if (e.CurLine - e.BeginLine >= e.WinHeight - 1 || e.CurLine - e.BeginLine < 0) {
			e.BeginLine = e.CurLine - e.WinHeight / 2;
			if (e.BeginLine < 0)
				e.BeginLine = 0;
		}
		e.CurRow = e.CurLine - e.BeginLine;
		e.CurCol = 0;
		e.PaintFlag = 4;
		PaintTer();
		msg = e.MsgString[194] + IntToStr(nWords) + " "
				+ e.MsgString[201] + IntToStr(nErrors);
		if (ShowResult && !DontNotify)
			ShowMessage(msg, e.MsgString[33]);
		// True only when no misspelling was met.
		return nErrors == 0;
	}

	void SplHilightWord() {
		// Selects WordIndex to WordIndex+WordLen on CurLine.
		e.HilightType = 2;
		e.HilightBegRow = e.HilightEndRow = e.CurLine;
		e.CurCol = e.HilightBegCol = WordIndex;
		e.HilightEndCol = WordIndex + WordLen;
		// If the line is below mid-window or above its top, the view scrolls so the line sits a
		// quarter of the way down.
		if (e.CurLine - e.BeginLine > e.WinHeight / 2 || e.CurLine - e.BeginLine < 0) {
			e.BeginLine = e.CurLine - e.WinHeight / 4;
			if (e.BeginLine < 0)
				e.BeginLine = 0;
		}
		e.CurRow = e.CurLine - e.BeginLine;
		e.WrapFlag = 0;
		// The op flag is set only for the duration of this immediate paint.
		e.TerOpFlags |= 0x10000;
		if (!e.CaretEngaged)
			e.TerEngageCaret(true);
		e.PaintImmediate = true;
		PaintTer();
		ResetTerOpFlag(0x10000);
	}

	/* ----------------------------------- Replace the Bad Spelled Word --------------------------------- */

	/*
	 * Replace the word which was indicated by the spell-checker as misspelled.
	 */
	boolean SplReplaceWord(String word, int line, int col, int line_index, int seg_len, String rep_word, int undo_ref) {
		int oldLen, replLen, length, diff;
		char[] chars;

		// These are preset so the Cr* fields hold the inputs even if the method returns false
		// early.
		e.CrLineIndex = line_index;
		e.CrSegLen = seg_len;
		oldLen = word.length();
		replLen = rep_word.length();
		diff = replLen - oldLen;

		/* ----------------------- shift if the length is changing ------------ */

		if (diff != 0) {
			// If the new text would exceed LineWidth-1 characters, the method fails with nothing
			// changed.
			if (e.text[line].len + diff > e.LineWidth - 1)
				return false;
			// Positions after the word shift by the length change. For "teh" to "thee", diff is 1,
			// so line_index and seg_len each grow by 1.
			line_index += diff;
			seg_len += diff;
		}

		length = oldLen;

		/* ----------------------- remove old word -------------------------- */

		e.UndoRef = undo_ref;
		// The removal and the insertion are each recorded for undo under the same undo_ref, so
		// they form one group.
		SaveUndo(line, col, line, col + length, 'D');

		if (diff < 0) {
			// Line data at col is moved by |diff| in one of two directions so the word slot fits
			// replLen characters.
			MoveLineData(line, col, Math.abs(diff), 'D');
		}

		/* ----------------------- insert new word -------------------------- */

		if (diff > 0) {
			MoveLineData(line, col, Math.abs(diff), 'B');
		}

		chars = e.text[line].txt;
		// The replacement is written over the slot in place.
		for (int i = 0; i < replLen; i++) {
			chars[col + i] = rep_word.charAt(i);
		}
		e.UndoRef = undo_ref;
		SaveUndo(line, col, line, col + replLen, 'I');

		// The event reports the absolute position of the word start together with the old and new
		// text.
		int cur_word = RowColToAbs(line, col);
		e.FireSpellWordReplaced(e, cur_word, word, rep_word);

		e.text[line].flags2 = ResetUintFlag(e.text[line].flags2, 1);
		e.TerArg.modified++;

		e.CrLineIndex = line_index;
		e.CrSegLen = seg_len;
		return true;
	}

	boolean SpellWord(String word, int mode) {
		SpellTime st2;
		StInteger int_string;
		boolean RetBool;

		st2 = (SpellTime) e.st;
		// Without an engine the result is false and CrResultCode is left unchanged.
		if (st2 == null) {
			return false;
		}

		int_string = new StInteger(0);
		// The engine returns its status bits through the holder, which are copied into
		// CrResultCode for the callers' tests.
		RetBool = st2.SpellWord(word, mode, int_string);
		e.CrResultCode = int_string.getValue();
		return RetBool;
	}

	boolean StClearHist() {
		SpellTime st2;

		// Like the other wrappers below, this returns a neutral value (false, 0 or "") when no
		// engine is loaded.
		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return false;
		}

		return st2.StClearHist();
	}

	int StParseLine(String line_str, int line_len) {
		SpellTime st2;
		StString p_word;
		StInteger p_word_index, p_line_index;
		int RetVal;

		st2 = (SpellTime) e.st;

		// Returning 0 ends every parse loop at once.
		if (st2 == null) {
			return 0;
		}

		// The Cr* fields are wrapped in mutable holders and copied back after the call, which is
		// how both parse loops exchange state with the engine.
		p_word = new StString(e.CrCurWord);
		p_word_index = new StInteger(e.CrWordIndex);
		p_line_index = new StInteger(e.CrLineIndex);
		RetVal = st2.StParseLine(line_str, p_word, p_word_index, p_line_index, line_len);

		e.CrCurWord = p_word.getValue();
		e.CrWordIndex = p_word_index.getValue();
		e.CrLineIndex = p_line_index.getValue();
		return RetVal;
	}

	String StGetReplacement() {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return "";
		}
		return st2.StGetReplacement();
	}

	boolean StResetUserDict(String dlg_caption) {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return false;
		}

		return st2.StResetUserDict(dlg_caption, null);
	}

	int StGetAlternateWordCount() {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return 0;
		}

		return st2.StGetAlternateWordCount();
	}

	String StGetAlternateWord(int pos) {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return "";
		}
		return st2.StGetAlternateWord(pos);
	}

	boolean ToUserDict(String word) {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return false;
		}

		return st2.ToUserDict(word);
	}

	String StStrLwr(String p_word) {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			// Without an engine the result is "", not the input.
			return "";
		}

		return st2.StStrLwr(p_word);
	}

	boolean ToSpellHist(String word, char code, String repl_word) {
		SpellTime st2;

		st2 = (SpellTime) e.st;

		if (st2 == null) {
			return false;
		}

		return st2.ToSpellHist(word, code, repl_word);
	}

	/**
	 * Static, so the license key can be set before any editor exists.
	 */
	public static boolean TerSetStLicenseKey(String LicenseKey) {
		return SpellTime.StSetLicenseKey(LicenseKey);
	}

//------------------------------------------------------------------------------------
}
