package tej;

import java.awt.Color;
import java.util.Date;

class CFnt extends COp {

	public String TerGetStoryParam(int StoryId, int ParamType)
	{
	String RetVal = "", Buf;
	int min, hour, day, mon, year;
	Date dt;


			if(!e.IsHandleCreated)
				e.TerCreateControl();

			// Story 0 is never reported; only ids 1 to TotalStories-1 whose slot is in use give a
			// value, all others give an empty string.
			if(StoryId <= 0 || StoryId >= e.TotalStories || !e.story[StoryId].InUse)
				return("");

			if(ParamType == 1)
				RetVal = e.story[StoryId].author;
			else if(ParamType == 2)
				RetVal = e.story[StoryId].AuthorInit;
			else if(ParamType == 3)
				RetVal = e.story[StoryId].text;
			else if(ParamType == 4)
				// Date/time
				{
				if(e.story[StoryId].time == null)
					RetVal = "";
				else
					{
					dt = e.story[StoryId].time.dt;
					min = (int)dt.getMinutes();
					hour = (int)dt.getHours();
					day = (int)dt.getDate();
					// getMonth counts from 0 and getYear from 1900, so both are shifted to
					// calendar values before formatting.
					mon = (int)dt.getMonth() + 1;
					year = (int)dt.getYear() + 1900;

					// Gives four digits of year, two each of month, day, hour and minute, as
					// "yyyyMMdd HH:mm".
					RetVal = String.format("%04d%02d%02d %02d:%02d", year, mon, day, hour, min);
					}
				}
			else if(ParamType == 5)
				{
				// RTF ID
				Buf = String.format("%x", e.story[StoryId].RtfId);
				RetVal = Buf;
				}
			else
				{
				RetVal = "";
				}

	return(RetVal);
	}

	public boolean TerIsSameStoryFont(int fnt, int fnt1)
	{
	int addl;
	int MaxAddlStories = 500;
	int[] AddlStories = new int[MaxAddlStories];


		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(fnt < 0 || fnt >= e.TotalFonts || !e.TerFont[fnt].InUse)
			return(false);

		if(fnt1 < 0 || fnt1 >= e.TotalFonts || !e.TerFont[fnt1].InUse)
			return(false);

		if(fnt == fnt1)
			return(true);

		String sids = e.TerFont[fnt].StoryIds == null ? "" : e.TerFont[fnt].StoryIds;
		String sids1 = e.TerFont[fnt1].StoryIds == null ? "" : e.TerFont[fnt1].StoryIds;

		// Two fonts with no story ids count as the same story font.
		if(sids.length() == 0 && sids1.length() == 0)
			{
			// Both fonts not part of any story
			return(true);
			}

	// The fonts match when neither has a story id that the other lacks

		addl = e.TerGetAddlStories(fnt, fnt1, AddlStories, MaxAddlStories);
		// Both directions are checked: ids of fnt missing from fnt1, then ids of fnt1 missing from
		// fnt. A subset in one direction alone is not a match.
		if(addl > 0)
			return(false);

		addl = e.TerGetAddlStories(fnt1, fnt, AddlStories, MaxAddlStories);
		if(addl > 0)
			return(false);

			return(true);
	}

	/**
	 * Fills AddlStories with the ids of fnt that fnt1 lacks and returns their count. Returns -1
	 * for an invalid or unused font, and 0 when both are the same font. Example: ids 1,2,3 against
	 * 2 give 1 and 3, count 2.
	 */
	public int TerGetAddlStories(int fnt, int fnt1, int[] AddlStories, int maxCount)
	{
	int i, i1, cnt, cnt1, NewCnt = 0;
	int MaxAddlStories = 500;
	int TmpAddl[] = new int[MaxAddlStories];
	int TmpAddl1[] = new int[MaxAddlStories];
	int Dummy1 = 0;
	int Dummy2 = 0;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(fnt < 0 || fnt >= e.TotalFonts || !e.TerFont[fnt].InUse)
			return(-1);

		if(fnt1 < 0 || fnt1 >= e.TotalFonts || !e.TerFont[fnt1].InUse)
			return(-1);

		if(fnt == fnt1)
			return(0);

		cnt = ExtractStoryIds(e.TerFont[fnt].StoryIds, TmpAddl, MaxAddlStories);
		cnt1 = ExtractStoryIds(e.TerFont[fnt1].StoryIds, TmpAddl1, MaxAddlStories);

		for(i = 0; i < cnt; i++)
		 {
		// Search in the second format

			for(i1 = 0; i1 < cnt1; i1++)
				{
				if(TmpAddl[i] == TmpAddl1[i1])
					// found
					break;
				}

			if(i1 == cnt1)
				// not found
				{
				AddlStories[NewCnt] = TmpAddl[i];
				NewCnt++;
				}

			// Stops at maxCount so AddlStories is never written past its capacity.
			if(NewCnt >= maxCount)
				break;
			}

	return(NewCnt);
	}

	@Override boolean CheckForCommentChange(boolean FormatLeft, int line, int col, boolean addl, int x1, int y1, boolean UpdateCidPositions)
	{
	int cfmt, cfmt1;
	int cid;
	int nxtcol;
	int NumStories;
	int[] StoryIds = new int[100];
	String StrIds = "";
	int UndoRefSaved;
	boolean ret;
	int c;


			ret = false;

			// TerOpFlags2 carries bit 0x100 only while this method runs; every return path
			// restores the saved value.
			UndoRefSaved = e.TerOpFlags2;
			e.TerOpFlags2 |= 0x100;

			cfmt = GetCurCfmt(line, col);

			if(e.TerFont[cfmt].StoryIds == null || e.TerFont[cfmt].StoryIds.length() == 0)
				// Fast (normal) case: no comments
				{
				e.TerOpFlags2 = UndoRefSaved;
				return(ret);
				}

	// Surround the ids with commas so that an id does not match a part of another id

			if(FormatLeft)
				{
				// At the very start of the text there is no previous char, so StrIds stays empty
				// and every story of this format counts as starting here.
				if(line != 0 || col != 0)
					// Compare with the format of the previous char
					{
					cfmt1 = GetPrevCfmt(line, col);

					if(cfmt1 == cfmt)
						// same story continues
						{
						e.TerOpFlags2 = UndoRefSaved;
						return(ret);
						}

					if(e.TerFont[cfmt1].StoryIds != null)
						StrIds = "," + e.TerFont[cfmt1].StoryIds + ",";
					else
						StrIds = "";
					}
				}
			else
				{
				// nxtcol is the last column of the last line; at that point there is no next char
				// and every story counts as ending here.
				nxtcol = e.text[e.TotalLines - 1].len - 1;
				if(line != e.TotalLines - 1 || col != nxtcol)
					// Compare with the format of the next char
					{
					cfmt1 = GetNextCfmt(line, col);

					if(cfmt1 == cfmt)
						// same story continues
						{
						e.TerOpFlags2 = UndoRefSaved;
						return(ret);
						}

					if(e.TerFont[cfmt1].StoryIds != null)
						StrIds = "," + e.TerFont[cfmt1].StoryIds + ",";
					else
						StrIds = "";
					}
				}

			NumStories = ExtractStoryIds(e.TerFont[cfmt].StoryIds, StoryIds, 100);

			if(NumStories == 0)
				{
				e.TerOpFlags2 = UndoRefSaved;
				return(ret);
				}

			if(UpdateCidPositions)
	// Clear comment locations for current format
				{
				// Mask 3 matches the bits 1 and 2 set below, so the earlier ahead/behind marks of
				// comment stories are cleared before they are set again.
				for(c = 0; c < e.TotalStories; c++)
					{
					if(e.story[c].type == 1)
						e.story[c].flags = ResetUintFlag(e.story[c].flags, 3);
					}
				}

	// Set flags for which stories are applicable

			for(c = 0; c < NumStories; c++)
				{
				cid = StoryIds[c];

				// An id that the neighbouring char also carries continues across this point and
				// neither starts nor ends here.
				if(StrIds.indexOf("," + IntToStr(StoryIds[c]) + ",") >= 0)
					continue;

				if(UpdateCidPositions)
					{
					if(FormatLeft)
						// We are ahead of comment
						e.story[cid].flags |= 1;
					else
						// We are behind comment
						e.story[cid].flags |= 2;

					if(addl && !FormatLeft)
						{
						e.story[cid].x1 = x1;
						e.story[cid].y1 = y1;
						}
					}

				// The position is recorded even when UpdateCidPositions is false. FirstComment is
				// set only once, while LastComment and PrevComment take the last id handled.
				if(!FormatLeft && addl)
					// We are behind a comment
					{
					e.story[cid].x1 = x1;
					e.story[cid].y1 = y1;
					e.story[cid].flags |= 0x40;
					e.story[cid].line = line;
					if(e.FirstComment < 0)
						e.FirstComment = cid;
					e.LastComment = e.PrevComment = cid;
					}

				// True when at least one story starts or ends at this char.
				ret = true;
				}

	e.TerOpFlags2 = UndoRefSaved;

	return(ret);
	}

	@Override boolean UpdateTagTable()
	{
	int line, col, len, tag;
	// Tag 0 stands for no tag, so the loops below start at 1 for freeing. The array has one spare
	// slot.
	boolean[] InUse = new boolean[e.TotalCharTags + 1];

		for(tag = 0; tag < e.TotalCharTags; tag++)
			InUse[tag] = false;


		for(line = 0; line < e.TotalLines; line++)
			{
			if(False(e.text[line].tag))
				continue;

			short[] tag_line = e.text[line].tag;
			len = e.text[line].len;

			for(col = 0; col < len; col++)
				{
				tag = tag_line[col];
				// Tags on one char are chained through next. line and col keep the last place each
				// tag was seen.
				for(; True(tag); tag = e.CharTag[tag].next)
					{
					InUse[tag] = true;
					e.CharTag[tag].line = line;
					e.CharTag[tag].col = col;
					}
				}
			}

		// Tags that no char refers to any more are freed.
		for(tag = 1; tag < e.TotalCharTags; tag++)
			{
			if(!InUse[tag] && e.CharTag[tag].InUse)
				FreeTag(tag);
			}

	return(true);
	}

	@Override boolean IsValidBookmark(String name, boolean MustExist)
	{
	int idx, len;
	char c;
	char[] nm;


			len = name.length();
			if(len == 0)
				return(false);

			nm = name.toCharArray();

			for(idx = 0; idx < len; idx++)
				{
				c = nm[idx];
				// Only a plain space is rejected; other whitespace passes.
				if(c == ' ')
					return(false);
				}

			if(!MustExist)
				// Assume it is valid
				return(true);

	// Search for matching bookmark in table
	
			for(idx = 1; idx < e.TotalCharTags; idx++)
				if(e.CharTag[idx].InUse && e.CharTag[idx].type == 1 && same(e.CharTag[idx].name, name))
					return(true);

	return(false);
	}

	public int TerGetBookmark(int index)
	{
	int total, idx, count;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrName = "";
		// A negative index refreshes the tag table and returns only the count.
		if(index < 0)
			UpdateTagTable();

		total = 0;
		for(idx = 1; idx < e.TotalCharTags; idx++)
			if(e.CharTag[idx].InUse && e.CharTag[idx].type == 1)
				++total;

		if(total == 0 || index < 0)
			// simple count
			return(total);

		// An index past the end returns 0 with CrName left empty. A valid index returns the total,
		// not the index, with the name in CrName.
		if(index >= total)
			// invalid index
			return(0);

		count = -1;

		e.CrName = "";

		for(idx = 1; idx < e.TotalCharTags; idx++)
			{
			if(e.CharTag[idx].InUse && e.CharTag[idx].type == 1)
				{
				if(++count == index)
					{
					e.CrName = e.CharTag[idx].name;
					break;
					}
				}
			}

	return(total);
	}

	public int TerGetTagName(int index)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrName = "";
		e.CrType = -1;

		if(index < 0)
			{
			// Update tag table and return count
			UpdateTagTable();
			return(e.TotalCharTags);
			}


		// Index 0 is never a valid tag.
		if(index <= 0 || index >= e.TotalCharTags)
			// Invalid index
			return(-1);


		if(!e.CharTag[index].InUse)
			// Tag is no longer in use
			return(-1);

		e.CrName = e.CharTag[index].name;
		e.CrType = e.CharTag[index].type;

	return(e.TotalCharTags);
	}

	@Override boolean InsertBookmark()
	{

		if(!CallDialogBox(new terdlg_bookmark(e)))
			return(false);

		String name = e.TempString;

		// DlgInt1 selects the dialog action: 0 insert, 1 delete, 2 go to, 956 page reference.
		if(e.DlgInt1 == 0)
			// Insert
			TerInsertBookmark(-1, 0, name);
		else if(e.DlgInt1 == 1)
			// Delete
			TerDeleteBookmark(name);
		else if(e.DlgInt1 == 2)
			// Goto
			TerPosBookmark(name, true);
		else if(e.DlgInt1 == 956)
			{
			e.TerInsertPageRef(name, true, false, true);
			}

	return(true);
	}

	public int TerInsertBookmark(int line, int col, String name)
	{
	int FieldId;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(!IsValidBookmark(name, false))
			// Empty names and names with spaces are not allowed
			return(0);

		// Delete existing bookmark first
		TerDeleteBookmark(name);

		FieldId = SetTag(line, col, 1, name, null, 0);

	return(FieldId);
	}

	public boolean TerPosBookmark(String name, boolean center)
	{
	int line, prev_line, prev_col;

		if(!e.IsHandleCreated)
			e.TerCreateControl();


		// Save current positions
		prev_line = e.CurLine;
		prev_col = e.CurCol;

		if(!PosTag(-1, name, 1, 3, false))
			return(false);

		if(center)
			// Center bookmark
			{
			line = e.CurLine;
			// CurLine is restored before TerPosLine, which is given line + 1 for the found
			// bookmark.
			e.CurLine = prev_line;
			TerPosLine(line + 1);
			}

	return(true);
	}

	public boolean TerDeleteBookmark(String name)
	{
	boolean AnyDeleted;
	int prev_line, prev_col;

		if(!e.IsHandleCreated)
			e.TerCreateControl();


		AnyDeleted = false;

		// Save current positions
		prev_line = e.CurLine;
		prev_col = e.CurCol;

		// Repeats until no tag of this name remains, then restores the cursor.
		while(PosTag(-1, name, 1, 0, false))
			AnyDeleted = True(DeleteTag(e.CurLine, e.CurCol, 1, name));

		e.CurLine = prev_line;
		e.CurCol = prev_col;

		return(AnyDeleted);
	}

	@Override boolean ApplyOverrideRtlch()
	{
	int line, col, len, font, i;
	int MaxLevel = 100;
	boolean[] PrevCmds = new boolean[MaxLevel + 1];
	boolean rtl;
	int rtl_flags;
	short[] fmt;
	char[] text;
	char c;

		i = -1;

		for(line = 0; line < e.TotalLines; line++)
			{
			len = e.text[line].len;
			text = e.text[line].txt;
			fmt = OpenCfmt(line);

			for(col = 0; col < len; col++)
				{
				rtl_flags = 0;
				font = fmt[col];

				c = text[col];
				// The Unicode directional embedding and override chars push a level, and U+202C
				// pops one. A control char itself takes the direction of the level on top after
				// its own push or pop.
				switch(c)
					{
					case '\u202e':
					case '\u202d':
					// Save previous stored options
						if(i + 1 >= MaxLevel)
							// Too many levels
							break;

						i++;
						rtl = c == '\u202e';
						PrevCmds[i] = rtl;
						break;

					case '\u202b':
					case '\u202a':
						if(i + 1 >= MaxLevel)
							// Too many levels
							break;

						i++;
						rtl = c == '\u202b';
						PrevCmds[i] = rtl;
						break;

					case '\u202c':
					// pop direction
						if(i >= 0)
							--i;
					}

				if(i >= 0)
					{
					rtl = PrevCmds[i];
					if(rtl)
						// RTL char
						rtl_flags |= 0x10000;
					else
						// LTR char
						rtl_flags |= 0x20000;
					}

				// Outside any level, both bidi flags are stripped. 0x10000 marks RTL and 0x20000
				// marks LTR.
				if(rtl_flags == 0)
					// Default case
					{
					if(True(e.TerFont[font].flags & (0x10000 | 0x20000)))
						// Remove bidi flags from this char
						fmt[col] = (short)SetFontFlags(font, (0x10000 | 0x20000), false);
					}
				else if(rtl_flags == 0x10000)
					// RTL char
					{
					if(True(e.TerFont[font].flags & 0x20000))
						// Remove conflicting flag
						fmt[col] = (short)SetFontFlags(font, 0x20000, false);

					if(False(e.TerFont[fmt[col]].flags & 0x10000))
						// Add missing Right to Left flag
						fmt[col] = (short)SetFontFlags(fmt[col], 0x10000, true);
					}
				else if(rtl_flags == 0x20000)
					// LTR char
					{
					if(True(e.TerFont[font].flags & 0x10000))
						// Remove conflicting flag
						fmt[col] = (short)SetFontFlags(font, 0x10000, false);

					if(False(e.TerFont[fmt[col]].flags & 0x20000))
						// Add missing Left to Right flag
						fmt[col] = (short)SetFontFlags(fmt[col], 0x20000, true);
					}

				// A right-to-left or left-to-right mark gives its direction to the punctuation
				// char just before it, which may be the last char of the previous line.
				if(c == '\u200f' || c == '\u200e')
					// Check if previous char needs changing
					{
					int line1 = line, col1 = col - 1, rtl_flags1 = 0;

					if(col1 < 0 && line1 > 0)
					// Check at end of previous line
						{
						line1--;
						// A previous line ending in a break (flags & 3) is left unchanged.
						if(True(e.text[line1].flags & 3))
						// no need to change this char
							continue;
						col1 = e.text[line1].len - 1;
						}

					if(col1 > 0)
						{
						char[] text1;
						short[] fmt1;

						if(line == line1)
						// Same line
							{
							text1 = text;
							fmt1 = fmt;
							}
						else
						// Check at end of previous line
							{
							text1 = e.text[line1].txt;
							fmt1 = OpenCfmt(line1);
							}

						int font1a = fmt1[col1];
						if(c == '\u200e')
							rtl_flags1 |= 0x20000;
						else
							rtl_flags1 |= 0x10000;

						if(IsPunct(text1[col1], font1a))
							{
							if(rtl_flags1 == 0x10000)
							// RTL char
								{
								if(True(e.TerFont[font1a].flags & 0x20000))
									// Remove conflicting flag
									font1a = SetFontFlags(font1a, 0x20000, false);

								if(False(e.TerFont[font1a].flags & 0x10000))
									// Add missing Right to Left flag
									font1a = SetFontFlags(font1a, 0x10000, true);
								}
							else
							// LTR char
								{
								if(True(e.TerFont[font1a].flags & 0x10000))
									// Remove conflicting flag
									font1a = SetFontFlags(font1a, 0x10000, false);

								if(False(e.TerFont[font1a].flags & 0x20000))
									// Add missing Left to Right flag
									font1a = SetFontFlags(font1a, 0x20000, true);
								}

							fmt1[col1] = (short)font1a;
							}

						// Only the other line's format is closed here; the current line's is
						// closed after its loop.
						if(line != line1)
							CloseCfmt(line1);
						}
					}
				}

			CloseCfmt(line);
			}

	return(true);
	}

	public boolean TerSetWaveUnderline(int line, int col_start, int col_end, boolean set, boolean repaint)
	{

	return(TerSetWaveUnderline2(CLR_AUTO, line, col_start, col_end, set, repaint));
	}

	public boolean TerSetWaveUnderline2(String colStr, int line, int col_start, int col_end, boolean set, boolean repaint)
	{
	return(TerSetWaveUnderline2(StringToColor(colStr), line, col_start, col_end, set, repaint));
	}

	public boolean TerSetWaveUnderline2(Color color, int line, int col_start, int col_end, boolean set, boolean repaint)
	{
	int col, len;
	int f, fnt, fnt1;
	short[] fmt;

		fnt1 = 0;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		len = e.text[line].len;
		// col_end is clamped to the last char of the line.
		if(col_end > len - 1)
			col_end = len - 1;

		if(len < 0)
			// blank line
			return(true);

		fmt = OpenCfmt(line);
		f = -1;

		for(col = col_start; col <= col_end; col++)
			{
			fnt = fmt[col];

			// f caches the source font, so a run of equal fonts needs one font lookup, not one per
			// char.
			if(fnt != f)
				{
				fnt1 = SetFontFlags(fnt, 1024, set);
				
				if(!IsSameColor(e.TerFont[fnt1].WlineColor, color))
					fnt1 = SetFontWlineColor(fnt1, color);

				f = fnt;
				}

			fmt[col] = (short)fnt1;
			}

		e.TerOpFlags |= 0x10000000;

		if(repaint)
			PaintTer();

	return(true);
	}

	@Override int SetFontFlags(int fnt, int new_flags, boolean set)
	{
	int fl, newfnt;

	// Fonts with style 0x80 are returned unchanged by every flag change.
	if(True(e.TerFont[fnt].style & 0x80))
		// Can't modify char style
		return(fnt);

	fl = e.TerFont[fnt].flags;
	if(set)
		fl |= new_flags;
	else
		fl = ResetUintFlag(fl, new_flags);

	// The flags change on a copy; GetNewFont2 returns the index of a font with those attributes,
	// so the entry at fnt is not altered.
	CTc.ClsFont font = e.TerFont[fnt].ShallowCopy();
	font.flags = fl;

	newfnt = GetNewFont2(e.TerGr, fnt, font);
	return(newfnt);
	}

	public boolean TerSetTextCase(boolean UpperCase, boolean repaint)
	{
	int row;
	int UndoRefSaved;
	boolean ProcessUndo;

	   int startIndex = 0;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(e.HilightType == 0)
			return(false);

		if(!NormalizeBlock() || !NormalizeForFootnote())
			return(false);

		if(e.HilightType == 1)
			// convert block to match all text on selected lines,
			// ignoring x coords
			{
			// In line mode the whole rows are used. HilightEndCol is the line length, so EndCol -
			// 1 is the last char.
			e.HilightBegCol = 0;
			e.HilightEndCol = e.text[e.HilightEndRow].len;
			if(e.HilightEndCol < 0)
				e.HilightEndCol = 0;
			}

		// When both ends lie in the same cid, one undo pair covers the whole block. Otherwise each
		// row saves its own undo pair.
		if(e.text[e.HilightBegRow].cid == 0 && e.text[e.HilightEndRow].cid == 0 ||
			e.text[e.HilightBegRow].cid == e.text[e.HilightEndRow].cid)
			ProcessUndo = true;
		else
			ProcessUndo = false;

		UndoRefSaved = e.UndoRef;
		if(ProcessUndo)
			SaveUndo(e.HilightBegRow, e.HilightBegCol, e.HilightEndRow, e.HilightEndCol - 1, 'D');

		if(e.HilightBegRow == e.HilightEndRow)
			{
			ChangeLetterCase(e.HilightBegRow, e.HilightBegCol, e.HilightEndCol - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
			}
		else
			{
			ChangeLetterCase(e.HilightBegRow, e.HilightBegCol, e.text[e.HilightBegRow].len - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
			for(row = e.HilightBegRow + 1; row < e.HilightEndRow; row++)
				{
				if(!LineSelected(row))
					// skip rows that are not selected
					continue;

				ChangeLetterCase(row, 0, e.text[row].len - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
				}
			ChangeLetterCase(e.HilightEndRow, 0, e.HilightEndCol - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
			}

		if(ProcessUndo)
			{
			// Resetting UndoRef gives the insert record the same reference as the delete record.
			e.UndoRef = UndoRefSaved;
			SaveUndo(e.HilightBegRow, e.HilightBegCol, e.HilightEndRow, e.HilightEndCol - 1, 'I');
			}

	   e.TerArg.modified++;

		if(repaint)
			PaintTer();

	return(true);
	}

	boolean ChangeLetterCase(int row, int col, int EndCol, boolean UpperCase, int StartIndex, boolean AddUndo, int UndoRefSaved)
	{
	int fnt;
	char[] text;
	int CrStartIndexSaved = StartIndex, chars_changed, styles, UndoEndCol;
	boolean simple;

		e.CrStartIndex = StartIndex;

		// characters with these styles keep their case
		styles = 0x1840;

		UndoEndCol = EndCol;
		// The paragraph mark is kept out of the undo range. A row holding only the mark saves no
		// undo.
		if(UndoEndCol == e.text[row].len - 1 && True(e.text[row].flags & 3))
		// keep the paragraph mark out of the undo range
			{
			if(UndoEndCol > 0)
				UndoEndCol--;
			else
				AddUndo = false;
			}

		if(AddUndo)
			{
			e.UndoRef = UndoRefSaved;
			SaveUndo(row, col, row, UndoEndCol, 'D');
			}

		simple = false;

		if(e.text[row].fmt == null)
			{
			// uniform format without those styles: no need to open the format
			fnt = e.text[row].UniFmt;
			if(False(e.TerFont[fnt].style & styles))
				simple = true;
			}

		text = e.text[row].txt;

		if(simple)
			{
			chars_changed = EndCol - col + 1;
			if(chars_changed > 0)
				{
				for(int i = col; i <= EndCol && i < e.text[row].len; i++)
					{
					if(UpperCase)
						text[i] = Character.toUpperCase(text[i]);
					else
						text[i] = Character.toLowerCase(text[i]);
					}
				}
			}
		else
			{
			chars_changed = 0;
			short[] fmt = OpenCfmt(row);

			for(int i = col; i <= EndCol && i < e.text[row].len; i++)
				{
				fnt = fmt[i];
				if(False(e.TerFont[fnt].style & styles))
					{
					if(UpperCase)
						text[i] = Character.toUpperCase(text[i]);
					else
						text[i] = Character.toLowerCase(text[i]);

					chars_changed++;
					}
				}

			CloseCfmt(row);
			}

		// CrStartIndex moves forward by the number of chars processed.
		e.CrStartIndex = CrStartIndexSaved + chars_changed;

		if(AddUndo)
			{
			e.UndoRef = UndoRefSaved;
			SaveUndo(row, col, row, UndoEndCol, 'I');
			}

	return(true);
	}

	public boolean TerSetInitTypeface(String typeface)
	{
		if(!e.IsHandleCreated)
			e.TerCreateControl();

		InitFontFace = typeface;

	return(true);
	}

	public boolean TerSetFontId(int FontId)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(FontId < 0)
			{
			// A negative id sets NextFontId to -1.
			e.NextFontId = -1;
			return(true);
			}
		else if(FontId < e.TotalFonts && e.TerFont[FontId].InUse)
			{
			e.NextFontId = FontId;
			return(true);
			}
		else
			return(false);
	}

	public boolean TerSetDefTextColor(String color, boolean repaint)
	{
	return(TerSetDefTextColor(StringToColor(color), repaint));
	}

	public boolean TerSetDefTextColor(Color color, boolean repaint)
	{

		if(!e.IsHandleCreated)
		e.TerCreateControl();


		// This compares references; an equal color held in another Color object is still stored
		// and repainted.
		if(color == e.TextDefColor)
		return(true);

	// Change default color

		e.TextDefColor = color;

	// Redraw if necessary
		if(repaint)
			{
			// The text map is cleared so the repaint does not reuse it.
			DeleteTextMap(true);
			PaintTer();
			}

	return(true);
	}

	public boolean TerSetDefLang(int lang)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.DefLang = lang;

	return(true);
	}

	public boolean TerSetCharSet(int CharSet)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.ReqCharSet = CharSet;

	return(true);
	}

	public boolean TerSetCharLang(int lang, boolean PreserveSel)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		// The default language is stored as 0
		if(lang == e.DefLang)
			lang = 0;

		// While CurSID is 0 or more the call does nothing and still returns true.
		if(e.CurSID >= 0)
	// Can't do
			return(true);

	return(CharFmt(8192, lang, 0, null, PreserveSel));
	}

	short GetNewLang(short ofnt, int lang, int FieldId, String FieldCode, int TempStyle, int flags)
	{
	int sofnt = ofnt, nfnt;


		if(True(e.TerFont[sofnt].style & 0x80))
		// Can't modify char style
			return(ofnt);

	// Get new format
		nfnt = GetNewFont(e.TerGr, sofnt,
				e.TerFont[sofnt].TypeFace, e.TerFont[sofnt].TwipsSize, e.TerFont[sofnt].style, e.TerFont[sofnt].TextColor,
				e.TerFont[sofnt].TextBkColor, e.TerFont[sofnt].UlineColor,
				e.TerFont[sofnt].FieldId, e.TerFont[sofnt].AuxId, e.TerFont[sofnt].Aux1Id, e.TerFont[sofnt].CharStyId,
				e.TerFont[sofnt].ParaStyId, e.TerFont[sofnt].expand,
				e.TerFont[sofnt].TempStyle, lang, e.TerFont[sofnt].FieldCode,
				e.TerFont[sofnt].offset, e.TerFont[sofnt].CharSet,
				e.TerFont[sofnt].flags, e.TerFont[sofnt].TextAngle);

		if(nfnt < 0)
	// no new font available
			return(ofnt);


		return((short)nfnt);
	}

	public int TerGetFontStyleId(int fmt)
	{

	if(!e.IsHandleCreated)
		e.TerCreateControl();

	if(fmt < 0 || fmt >= e.TotalFonts || !e.TerFont[fmt].InUse)
		return(-1);
	else
		return(e.TerFont[fmt].CharStyId);
	}

}
