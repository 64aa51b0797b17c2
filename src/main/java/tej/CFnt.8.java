package tej;

class CFnt extends COp
{
		//======================================================================
		//
//The same font may be added to the font table several times for the
//purpose of different color, underline, highlighting etc.
//This routine remaps duplicate fonts to one entry and deletes the fonts
//that are no longer used to reduce memory usage.
		@Override
		boolean FreeFontResources(boolean force)
		{
				int g;
				boolean[] ibf;
				int[] FontMap; // entry i holds the font id that replaces font i
				boolean modified;
				short[] fmt;
				
				ibf = new boolean[e.MaxFonts + 1];
				FontMap = new int[e.MaxFonts + 1];
				modified = false;
				
//if force=false, skip the cleanup while 10 or fewer text fonts are in use
				if(!force){
						g = 0;
						for(int k0 = 0; k0 < e.TotalFonts; k0++)
								if(e.TerFont[k0].InUse && False(e.TerFont[k0].style & 0x80)) ++g;
						// With 10 or fewer text fonts in use the table is left alone and false is
						// returned; entries with style bit 0x80 are not counted as text fonts.
						if(g <= 10) return false;
				}
				
//result fontId 0 maps to 0
				FontMap[0] = 0;

//go front to back, all remap entries are not greater than k
				for(int k = 1; k < e.MaxFonts; k++)
				{
						// Each entry maps to itself by default, so entries with style bit 0x80 are
						// never merged into another font.
						FontMap[k] = k;
						if(True(e.TerFont[k].style & 0x80)) continue;
				
//check if this font has been matched from 0 .. k
						for(g = 0; g <= k; g++)
								if((strcmpi(e.TerFont[g].TypeFace,
											e.TerFont[k].TypeFace) == 0) //IGNORE CASE
								 && e.TerFont[g].TwipsSize == e.TerFont[k].TwipsSize
								 && False(e.TerFont[g].style & 0x80)
								 && e.TerFont[g].style == e.TerFont[k].style
								 && e.TerFont[g].TempStyle == e.TerFont[k].TempStyle
								 && e.TerFont[g].TextColor == e.TerFont[k].TextColor
								 && e.TerFont[g].TextBkColor == e.TerFont[k].TextBkColor
								 && e.TerFont[g].AuxId == e.TerFont[k].AuxId
								 && e.TerFont[g].Aux1Id == e.TerFont[k].Aux1Id
								 && e.TerFont[g].flags == e.TerFont[k].flags
								 && e.TerFont[g].CharSet == e.TerFont[k].CharSet
								 && e.TerFont[g].CharStyId == e.TerFont[k].CharStyId
								 && e.TerFont[g].ParaStyId == e.TerFont[k].ParaStyId
								 && e.TerFont[g].expand == e.TerFont[k].expand
								 && e.TerFont[g].InsRev == e.TerFont[k].InsRev
								 && e.TerFont[g].DelRev == e.TerFont[k].DelRev
								 && e.TerFont[g].FmtRev == e.TerFont[k].FmtRev
								 && e.TerFont[g].InsTime == e.TerFont[k].InsTime
								 && e.TerFont[g].DelTime == e.TerFont[k].DelTime
								 && e.TerFont[g].FmtTime == e.TerFont[k].FmtTime
								 && e.TerFont[g].FmtOrigFont == e.TerFont[k].FmtOrigFont
								 && e.TerFont[g].lang == e.TerFont[k].lang
								 && e.TerFont[g].UlineColor == e.TerFont[k].UlineColor
								 && e.TerFont[g].HilightColor == e.TerFont[k].HilightColor
								 && e.TerFont[g].offset == e.TerFont[k].offset
								 && e.TerFont[g].FieldCode == e.TerFont[k].FieldCode
								 && e.TerFont[g].TextAngle == e.TerFont[k].TextAngle
								 && e.TerFont[g].ScaleX == e.TerFont[k].ScaleX
								 && e.TerFont[g].rtl == e.TerFont[k].rtl
								 && e.TerFont[g].rtlch == e.TerFont[k].rtlch
								 && e.TerFont[g].flow == e.TerFont[k].flow
								 && e.TerFont[g].FieldId == e.TerFont[k].FieldId
								)
								{
										// The scan reaches g == k, so every text entry finds a
										// match. The first equal entry wins, so FontMap[k] <= k
										// and a duplicate maps to the lowest equal index. For
										// example, if fonts 3 and 7 are identical, FontMap[7] = 3
										// and FontMap[3] = 3.
										FontMap[k] = g;
										break;
								}
				}
				
//mark the fonts that are in use
		
				for(int k = 0; k < e.MaxFonts; k++) ibf[k] = false;
		
				// The fonts pinned here get FontMap[g] = g again, which undoes any merge found
				// above. This must run after the duplicate scan and before the text is remapped,
				// so that text that uses a pinned font keeps its id.
				for(int k = 0; k < e.TotalFonts; k++)
						if(e.TerFont[k].InUse)
						{
								if(False(e.TerFont[k].style & 0x80) && True(e.TerFont[k].flags & 0x100))
								{
										ibf[k] = true;
										FontMap[k] = k;
								}
								else if(True(e.TerFont[k].style & 0x80)
								 && e.TerFont[k].PictType == 6)
								{
//keep the font used by the form
										g = e.TerFont[k].form.FontId;
										if((g >= 0) && (g < e.TotalFonts)
										 && e.TerFont[g].InUse)
										{
												ibf[g] = true;
												FontMap[g] = g;
										}
								}
								else if(True(e.TerFont[k].style & 0x80)
								 && e.TerFont[k].ObjectType == 6)
								{
										ibf[k] = true;
										FontMap[k] = k;
								}
								else if(e.TerFont[k].FmtOrigFont > 0)
								{
//keep the original font of a format revision
										g = e.TerFont[k].FmtOrigFont;
										if(g >= 0 && g < e.TotalFonts)
										{
												ibf[g] = true;
												FontMap[g] = g;
										}
								}                             
						}
			
//list levels use fonts
				for(int k = 1; k < e.TotalLists; k++)
						if(e.list[k].InUse)
								for(int j = 0; j < e.list[k].LevelCount; j++)
								{
										g = e.list[k].level[j].FontId;
										// FontId is used as an index with no range check, so it
										// must lie between 0 and MaxFonts.
										ibf[g] = true;
										FontMap[g] = g;
								}

//list overrides use fonts
				for(int k = 1; k < e.TotalListOr; k++)
						if(e.ListOr[k].InUse)
								for(int j = 0; j < e.ListOr[k].LevelCount; j++)
								{
										g = e.ListOr[k].level[j].FontId;
										ibf[g] = true;
										FontMap[g] = g;
								}                          

//custom bullets use fonts
				for(int k = 0; k < e.TotalCustBlts; k++)
				{
						g = e.CustBlt[k].FontId;
						ibf[g] = true;
						FontMap[g] = g;
				}

//keep the input font
				if(e.InputFontId >= 0 && e.InputFontId < e.TotalFonts
				 && e.TerFont[e.InputFontId].InUse)
				{
						ibf[e.InputFontId] = true;
						FontMap[e.InputFontId] = e.InputFontId;
				}


				
//remap the text formatting and mark the fonts used by the text
				for(int k = 0; k < e.TotalLines; k++)
//simple case single fontId
						if(e.text[k].fmt == null)
						{
								// Text is rewritten in place to the surviving id, and that id is
								// marked as used. A merged font is then referenced by no text and
								// is deleted in the sweep below.
								g = e.text[k].UniFmt;
								g = FontMap[g];
								e.text[k].UniFmt = (short) g;
								ibf[g] = true;
						}
//array remap by column
						else{
								// A line with a fmt array has one font id per character, covering
								// columns 0 to len - 1.
								fmt = e.text[k].fmt;
								for(int j = 0; j < e.text[k].len; j++)
								{
										g = fmt[j];
										g = FontMap[g];
										fmt[j] = (short) g;
										ibf[g] = true;
								}
						}
//now sweep thru the font table, deleting remapped and unused fonts;
//font 0 and picture objects are skipped
				for(int k = 1; k < e.MaxFonts; k++)
				{
						if(e.TerFont[k].InUse && True(e.TerFont[k].style & 0x80))
								continue;
						// An entry is deleted when it was merged into another font or when nothing
						// marked it as used.
						if(e.TerFont[k].InUse && FontMap[k] != k)
						{
								DeleteTerObject(k);
								modified = true;
						}
						if(e.TerFont[k].InUse && !ibf[k])
						{
								DeleteTerObject(k);
								modified = true;
						}
				}
			
				// The table is shrunk only when at least one font was deleted. The return value
				// tells the caller whether anything changed.
				if(modified) TerShrinkFontTable();
				return modified;
		}

//--------------------------------------------------------------------------
		@Override
		boolean ExpandFontTable(int NewLength)
		{
				int g0;
				CTc.ClsFont[] TempFont;
				CTc.ClsPrtFont[] PrtTempFont;

				// The old count is kept because the loop that initializes the new entries starts
				// there.
				g0 = e.MaxFonts;
				TempFont = e.TerFont;
				e.TerFont = new CTc.ClsFont[NewLength];
				// The existing entry objects are shared with the new array, not cloned. NewLength
				// must not be smaller than MaxFonts, or this copy runs past the end of the new
				// array.
				for(int k = 0; k < e.MaxFonts; k++)
						e.TerFont[k] = TempFont[k];

				PrtTempFont = e.PrtFont;
				e.PrtFont = new CTc.ClsPrtFont[NewLength];
				for(int k = 0; k < e.MaxFonts; k++)
						e.PrtFont[k] = PrtTempFont[k];

//initialize the new entries
				e.MaxFonts = NewLength;
				for(int k = g0; k < NewLength; k++)
				{
						e.TerFont[k] = new CTc.ClsFont();
						e.PrtFont[k] = new CTc.ClsPrtFont();
						e.PrtFont[k].CharWidth = e.TerFont[k].CharWidth = null;
						e.PrtFont[k].MetCharWidth = e.TerFont[k].MetCharWidth = null;
						e.TerFont[k].InUse = false;
				}
				return true;
		}

//--------------------------------------------------------------------------
		public boolean TerShrinkFontTable()
		{
				if(!e.IsHandleCreated)
					e.TerCreateControl();
				
// release the global fonts that are no longer used
				if(True(GlbFont))
				{
					// Only global fonts with a zero use count lose their font object. The entries
					// stay in the table and TotalGlbFonts is unchanged.
					for(int k = 0; k < TotalGlbFonts; k++)
						if(GlbFont[k].UseCount == 0) GlbFont[k].font = null;
				}

				return true;
		}
//--------------------------------------------------------------------------
		//width of a character in the screen (r=true) or printer font
		@Override
		int LwrCharWidth(int FontId, boolean r, char ch)
		{
				int k0;
            if(ch >= 256)
            {
				// Characters at or above 256 have no entry in the width tables, so they are
				// measured directly.
				return (GetTextExtentWidth(e.TerGr,
					(r ? e.TerFont[FontId].font : e.PrtFont[FontId].font),
						Character.toString(ch)));
            }
            //a frame character has no width when paragraph marks are hidden,
            //unless its frame has flag 0x80 set
            if(!e.ShowParaMark && True(e.TerFont[FontId].style & 0x80)
             && e.TerFont[FontId].FrameType != 0)
					if((e.TerFont[FontId].ParaFID <= 0)
					 || (e.TerFont[FontId].ParaFID >= e.TotalParaFrames)
					 || False(e.ParaFrame[e.TerFont[FontId].ParaFID].flags2 & 0x80))
							return 0;
				// The width tables are indexed by character code, which is below 256 at this
				// point.
				if(r) k0 = e.TerFont[FontId].CharWidth[ch];
				else k0 = e.PrtFont[FontId].CharWidth[ch];
            return k0;
		}
//------------------------------------------------------------------------
/**
* Finds the next character that uses the given font id and returns true if
* it was found. The scan starts at the given position, or at the cursor
* position when the line is out of range, and continues to the end of the
* document. The position found is stored in e.CrLine, e.CrCol.
*/
		public boolean TerLocateFontId(int FontId, int line, int coloffs)
		{
			short[] fmt;
			
			if(!e.IsHandleCreated) e.TerCreateControl();
            
			// These are set to the arguments first, so on failure e.CrLine and e.CrCol hold the
			// requested position, not the cursor.
			e.CrLine = line;
			e.CrCol = coloffs;
			if((line < 0) || (line >= e.TotalLines))
			{
				line = e.CurLine;
				coloffs = e.CurCol;
			}
			// On an empty line coloffs becomes -1, but that line is skipped below and later lines
			// start at column 0.
			if(coloffs >= e.text[line].len) coloffs = e.text[line].len - 1;
			for(int k = line; k < e.TotalLines; coloffs = 0, k++)
			{
				if(e.text[k].len == 0) continue;
				if(e.text[k].fmt != null)
				{
					fmt = e.text[k].fmt;
					for(int j = coloffs; j < e.text[k].len; j++)
						if(fmt[j] == (short) FontId)
						{
							e.CrLine = k;
							e.CrCol = j;
							return true;
						}
				}
				else
					if(e.text[k].UniFmt == (short) FontId)
					{
						e.CrLine = k;
						// A line with a single font matches at the first column scanned: coloffs
						// on the starting line and 0 on later lines.
						e.CrCol = coloffs;
						return true;
					}
			}
			return false;
		}
//------------------------------------------------------------------------
//set a tag at the given position
		public int TerSetTag(int line, int coloffs,
			String name, String text, int n0, int flags)
		{
			if(!e.IsHandleCreated) e.TerCreateControl();
			// This overload ignores flags and always sets a tag of type 0.
			return SetTag(line, coloffs, 0, name, text, n0);
		}
//---------------------------------------------------------------------------------
//set a tag at the given position and attach an object to it
		public int TerSetTag(
			int line, int coloffs, String name, String text, int n0, Object ObjTag, int flags)
		{
			int k;
			
			if(!e.IsHandleCreated) e.TerCreateControl();
		
			k = SetTag(line, coloffs, 0, name, text, n0);
			// A result of 0 means the tag could not be set, so no object is attached.
			if(k > 0)
				e.CharTag[k].obj = ObjTag;

			return k;
		}
//------------------------------------------------------------------------
//----------------------------------------------------------------------------
// Set a tag of the given type and name at a text position.
// If line is < 0, the tag is set at the cursor position.
// An existing tag of the same type and name at that position is reused.
// Returns the tag id, or 0 on failure.
//------------------------------------------------------------------------
		@Override
		int SetTag(
			int line, int coloffs, int type, String name, String text, int n0)
		{
			int k, j;
			int SaveUndoRef = 0;
			short[] ctid;
		
			// The value on entry is kept and restored just before SaveUndo, so that changes made
			// by the tag calls in between do not reach the undo record.
			SaveUndoRef = e.UndoRef;
			if(line < 0)
			{
				line = e.CurLine;
				coloffs = e.CurCol;
			}
			if((line < 0) || (line >= e.TotalLines)) return 0;
		
			if((coloffs < 0) || (coloffs >= e.text[line].len)) return 0;
		
			// Tag id 0 means "no tag" in the per-column chains, so valid ids start at 1 and 0 can
			// serve as the failure result.
			k = GetTagSlot();
			if(k == -1)
			{
				return 0;
			}
			
//see if a tag of the same type and name exists at this position, else append the new slot to the chain
			ctid = OpenCtid(line);
			// Each column holds the id of the first tag in a chain linked through next, and 0 ends
			// the chain. A new tag is appended at the tail, while a reused tag keeps its place in
			// the chain.
			if(True(ctid[coloffs]))
			{
				j = ctid[coloffs];
				for(;;)
				{
					if((e.CharTag[j].type == type) && same(e.CharTag[j].name, name))
					{
//reuse the existing tag, releasing its old data
						k = j;
						FreeTag(k);
						break;
					}
					if(e.CharTag[j].next == 0) //end of chain
					{
						e.CharTag[j].next = k;
						break;
					}
					j = e.CharTag[j].next;
				}
			}
			else ctid[coloffs] = (short)k;
			// Every OpenCtid is matched by this CloseCtid, including the reuse path.
			CloseCtid(line);
		
			e.CharTag[k].InUse = true;
			e.CharTag[k].type = type;
			e.CharTag[k].name = name;
			e.CharTag[k].AuxText = text;
			e.CharTag[k].AuxInt = n0;
//record undo for these tag types
			if(!e.InUndo && (type == 1 || type == 0))
			{
				e.UndoTagType = e.CharTag[k].type;
				e.UndoTagInt = e.CharTag[k].AuxInt;
				e.UndoTagName = e.CharTag[k].name;
				e.UndoTagText = e.CharTag[k].AuxText;
				e.UndoRef = SaveUndoRef;
				SaveUndo(line, coloffs, line, coloffs, '5');
			}
			++e.TerArg.modified;
			return k;
		}

//----------------------------------------------------------------------------
// Position the caret at a character tag given by id or by name.
// Function returns true if a match was found.
	public boolean TerPosTag(int tagid, String name, int option,
		boolean PreserveLine)
	{
		return TerPosTagEx(0, tagid, name, option, PreserveLine);
	}
//---------------------------------------------------------------------------
	public boolean TerPosTagEx(int TagType, int tagid, String name, int option,
		boolean PreserveLine)
	{
			if(!e.IsHandleCreated)
			{
					e.TerCreateControl();
			}
			return PosTag(tagid, name, TagType, option,
				PreserveLine);
	}
//----------------------------------------------------------------------------
// Position the cursor at a tag given by id, or by name and type (-1 for any type).
// option: 0 searches from the start of the document, 1 forward from the cursor,
// 3 near the tag's last known line first, any other value backward from the cursor.
	@Override
	boolean PosTag(
			int tagid,
			String TagName,
			int TagType,
			int option,
			boolean PreserveLine)
	{
		boolean UseName = false;
		int StartLine, StartCol, line, col = 0, k, len;
		short[] ctid;

		if(option == 3)
		{
			// If the quick lookup fails, the search falls back to a full scan from the start of
			// the document.
			if(PosTagQuick(tagid, TagName, TagType, PreserveLine)) return true;
			option = 0;
		}
		if(True(TagName) && TagName.length() > 0) UseName = true;

		if(option == 0)
		{
			StartLine = 0;
			StartCol = 0;
			option = 1;
		}
		else
		{
			StartLine = e.CurLine;
			StartCol = e.CurCol;
		}

		if(option == 1) //search forward
		{
			for(line = StartLine; line < e.TotalLines; line++)
			{
				if(False(e.text[line].tag)) continue;
				ctid = e.text[line].tag;
				len = e.text[line].len;
				for(col = line == StartLine ? StartCol : 0; col < len; col++)
				{
					// This walks the chain until a tag matches. It ends with k == 0 when no tag at
					// this column matches.
					for(k = ctid[col]; !False(k)
					 && (UseName
						? (TagType != -1 && e.CharTag[k].type != TagType)
						 || !True(e.CharTag[k].name)
						 || !same(e.CharTag[k].name, TagName)
						: k != tagid); k = e.CharTag[k].next);
					if(True(k)) break;
				}
				if(col < len) break;
			}
			if(line == e.TotalLines) return false;
		}
		else //search backward
		{
			for(line = StartLine; line >= 0; line--)
			{
				if(False(e.text[line].tag)) continue;
				ctid = e.text[line].tag;
				len = e.text[line].len;
				// The backward search includes the cursor column itself.
				for(col = line == StartLine ? StartCol : len - 1; col >= 0; col--)
				{
					for(k = ctid[col]; !False(k)
					 && (UseName
						? (TagType != -1 && e.CharTag[k].type != TagType)
						 || !True(e.CharTag[k].name)
						 || !same(e.CharTag[k].name, TagName)
						: k != tagid); k = e.CharTag[k].next);
					if(True(k)) break;
				}
				if(col >= 0) break;
			}
			if(line < 0) return false;
		}
		e.CurCol = col;
		// TerPosLine takes a line number one higher than the 0-based index.
		if(PreserveLine) TerPosLine(line + 1);
		else e.CurLine = line;
		return true;
	}

	
//----------------------------------------------------------------------------
//returns the absolute position of a tag, or -1 if not found
	public int TerGetTagPos(int tagId, String name, int TagType)
	{
		if(!UpdateTagPos(tagId, name, TagType)) return -1;
		// UpdateTagPos leaves the resolved id in e.CrTagId, which is 0 when a name lookup found
		// nothing.
		tagId = e.CrTagId;
		return RowColToAbs(e.CharTag[tagId].line, e.CharTag[tagId].col);
	}
	
//----------------------------------------------------------------------------
//stores the line and column of a tag in e.CrLine, e.CrCol
 	public boolean TerGetTagPos2(int tagId, String name, int TagType)
	{
		boolean st;

         e.CrLine = e.CrCol = 0;
			st = UpdateTagPos(tagId, name, TagType);
			tagId = e.CrTagId;
			if(st)
			{
				e.CrLine = e.CharTag[tagId].line;
				e.CrCol = e.CharTag[tagId].col;
			}
		return st;
	}

//----------------------------------------------------------------------------
//finds a tag by id, or by name and type, scanning from the start of the document;
//the position is stored in e.CrLine, e.CrCol
	boolean GetTagPos(int tagId, String TagName, int TagType)
	{
		int DocLine, DocColOffs, line, col = 0, k, k0;
		boolean st;
		short[] ctid;
		
		e.CrCol = e.CrLine = 0;
		
		// In this scan the name is compared case-sensitively, while UpdateTagPos compares names
		// without regard to case.
		st = True(TagName) && (TagName.length() > 0);
		for(DocLine = DocColOffs = line = 0; line < e.TotalLines; line++, DocColOffs = 0)
		{
			if(False(e.text[line].tag)) continue;
			ctid = e.text[line].tag;
			k0 = e.text[line].len;
			// DocLine and DocColOffs stay 0, so the scan always covers every column from the start
			// of the document.
			for(col = line == DocLine ? DocColOffs : 0; col < k0; col++)
			{
				k = ctid[col];
				while(!False(k))
				{
					if(st ?
						(TagType == -1 || e.CharTag[k].type == TagType)
						 && True(e.CharTag[k].name)
						 && e.CharTag[k].name.equals(TagName)
						: k == tagId)
						break;
					k = e.CharTag[k].next;
				}
				if(True(k)) break;
			}
				if(col < k0) break;
		}
		if(line == e.TotalLines) return false;
		e.CrLine = line;
		e.CrCol = col;
		return true;
	}

//----------------------------------------------------------------------------
//true if any character in the given range has a tag
	@Override
	boolean RangeHasTag(int line, int ColOffs, int ToLine, int ToCol)
	{
			boolean st = false;
			short[] Pr;
		
			for(int k = line; k <= ToLine; ColOffs = 0, k++)
			{
					if(False(e.text[k].tag)) continue;

					Pr = e.text[k].tag;
					// ColOffs applies only to the first line, and ToCol is inclusive on the last
					// line.
					for(int j = line == k ? ColOffs : 0; j < e.text[k].len; j++) 
							if(k == ToLine && j > ToCol) break;
							else if(Pr[j] != 0) { st = true; break; }
					if(st) break;
			}
			return st;
	}
//--------------------------------------------------------------------------
//verifies the stored position of a tag, searching the document when it is stale
		boolean UpdateTagPos(int tagid, String name, int type)
		{
			int k, line, col, tagid0 = 0;
			
			e.CrTagId = tagid;
//find the tag by name when a name is given
			if(name != null && name.length() > 0) 
			{
					// The first tag in id order whose name matches without regard to case is used.
					// Slot 0 is never checked.
					for(k = 1; k < e.TotalCharTags; k++)
							if((type == -1 || e.CharTag[k].type == type)
							 && e.CharTag[k].name != null
							 && strcmpi(e.CharTag[k].name, name) == 0)
							{
									tagid0 = k;
									break;
							}
					tagid = tagid0;
			}
			else tagid0 = tagid;
			e.CrTagId = tagid;
			if(tagid0 <= 0 || tagid0 >= e.TotalCharTags)
					return false;

//check whether the tag is still at its stored position
			line = e.CharTag[tagid0].line;
			col = e.CharTag[tagid0].col;
			if(line >= 0 && line < e.TotalLines && col >= 0 && col < e.text[line].len
			 && !False(e.text[line].tag))
			{
				// The fast path checks only the chain at the stored column.
				for(k = e.text[line].tag[col]; k != 0; k = e.CharTag[k].next)
					if(k == tagid0) return true;
			}
//otherwise search the document for it
			if(GetTagPos(tagid0, "", -1))
			{
				// The stored position is refreshed, so the next call can take the fast path.
				e.CharTag[tagid0].line = e.CrLine;
				e.CharTag[tagid0].col = e.CrCol;
				return true;
			}
			return false;
		}
//----------------------------------------------------------------------------
//stores the line and column in all tags of a line
	@Override
	boolean UpdateLineTagPos(int line)
	{
		if(False(e.text[line].tag)) return true;
		
		int k, col;
		for(col = 0; col < e.text[line].len; col++)
		{
			for(k = e.text[line].tag[col]; k > 0; k = e.CharTag[k].next)
			{
				e.CharTag[k].line = line;
				e.CharTag[k].col = col;
//break a chain in which two tags point to each other
				if(e.CharTag[k].next > 0)
					if(e.CharTag[e.CharTag[k].next].next == k)
					 { e.CharTag[k].next = 0; return false; }
			}
		}
		return true;
	}
//----------------------------------------------------------------------------
//positions at a tag by looking near its stored line only
	boolean PosTagQuick(
		int CrTagId, //-1 to find the tag by name and type
			String TagName, int TagType,
			boolean PreserveLine)
{
		int k, line, col;
		
		
//find the tag by name and type
		if(CrTagId == -1 && True(TagName) && TagName.length() > 0)
		{
			// This lookup requires an exact type (-1 is not a wildcard) and compares names
			// case-sensitively.
			for(k = 0; k < e.TotalCharTags
			 && (e.CharTag[k].type != TagType
			  || !True(e.CharTag[k].name)
			  || !e.CharTag[k].name.equals(TagName)); k++);
			if(k == e.TotalCharTags) return false;
			CrTagId = k;
		}
		if(CrTagId < 0 || CrTagId >= e.TotalCharTags) return false;
            line = e.CharTag[CrTagId].line;
		if(line < 0 || line >= e.TotalLines) return false;
//look at the stored line first, then at the two lines above and below it
			k = line;
			// The search order is the stored line, then one line above, one below, two above and
			// two below. PosTagLine returns -1 for a line that is out of range.
			if((col = PosTagLine(CrTagId, k)) < 0)
			{
				k = line - 1;
				if((col = PosTagLine(CrTagId, k)) < 0)
				{
					k = line + 1;
					if((col = PosTagLine(CrTagId, k)) < 0)
					{
						k = line - 2;
						if((col = PosTagLine(CrTagId, k)) < 0)
						{
							k = line + 2;
							if((col = PosTagLine(CrTagId, k)) < 0)
								return false;
						}
					}
				}
			}
			e.CurCol = col;
			if(PreserveLine) TerPosLine(k + 1);
			else e.CurLine = k;
			return true;
	}
//----------------------------------------------------------------------------
//returns the column of the tag on the given line, or -1
	int PosTagLine(int CrTagId, int line)
	{
		int col, k, k0; short[] Pr;
		
		if(line < 0 || line >= e.TotalLines) return -1;
		if(False(e.text[line].tag)) return -1;
		Pr = e.text[line].tag;
		k0 = e.text[line].len;
		for(col = 0; col < k0; col++)
		 	for(k = Pr[col]; k > 0; k = e.CharTag[k].next)
				if(k == CrTagId) return col;
		return -1;
	}

//----------------------------------------------------------------------------
//delete a matching tag at the given position
		public int TerDeleteTag(int Line, int coloffs, int tagtype, String tagname)
		{
			if(!e.IsHandleCreated) e.TerCreateControl();

			return DeleteTag(Line, coloffs, tagtype, tagname);
		}



}
