package tej;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Date;

class CFnt extends COp{
    /**
     * Removes the first tag on the character that matches type (-1 for any) and name (empty for
     * any). Tags on one character form a chain through CharTag[].next, headed by ctid[Col]; a next
     * of 0 ends it. Returns the removed slot, or 0.
     */
    int DeleteTag(int Line, int Col, int type, String name){
    	int slot, prev, flags, next;
    	short ctid[];

    	flags = e.UndoRef;

    	// A negative Line means the cursor position.
    	if(Line < 0){
	    	Line = e.CurLine;
	    	Col  = e.CurCol;
    	}
		if(Line >= e.TotalLines || Line < 0)
			return(0);
    	if(Col >= e.text[Line].len || Col < 0)
			return(0);
    	ctid = OpenCtid(Line);
    	slot = ctid[Col];
    	// A head slot beyond the table counts as no tag.
    	if(slot >= e.TotalCharTags)
    		slot = 0;
    	else if(slot != 0){
	    	prev = 0;
    		while(true){

		    	if((type == -1 || e.CharTag[slot].type == type) && (False(name) || e.CharTag[slot].name.equals(name))){

			    	// Undo is recorded only for types 0 and 1 and not while undo itself runs;
			    	// UndoRef is set back to the value read on entry.
			    	if(!e.InUndo && (type == 1 || type == 0)){
				    	e.UndoTagType = e.CharTag[slot].type;
				    	e.UndoTagInt = e.CharTag[slot].AuxInt;
				    	e.UndoTagName = e.CharTag[slot].name;
				    	e.UndoTagText = e.CharTag[slot].AuxText;
				    	e.UndoRef = flags;
				    	SaveUndo(Line, Col, Line, Col, '6');
					}

			    	FreeTag(slot);
			    	// FreeTag leaves next untouched, so the link can still be read after the slot
			    	// is freed.
			    	next = e.CharTag[slot].next;
			    	if(True(prev))
				    	e.CharTag[prev].next = next;
			    	else
				    	ctid[Col] = (short)next;
			    	break;
				}
		    	prev = slot;
		    	slot = e.CharTag[slot].next;
		    	if(slot == 0)
			    	break;
			}
		}
    	CloseCtid(Line);
    	e.TerArg.modified++;
    	return(slot);
	}

    /**
     * Keeps FirstFreeTag at the lowest freed slot. Out-of-range or unused slots are ignored.
     */
    boolean FreeTag(int slot){
    	if(slot < 0 || slot >= e.TotalCharTags || !e.CharTag[slot].InUse)
    		return(true);
    	e.CharTag[slot].HtmlInfo = null;
    	e.CharTag[slot].AuxText = null;
    	e.CharTag[slot].name = null;
    	e.CharTag[slot].type = 0;
    	e.CharTag[slot].InUse = false;
    	if(e.FirstFreeTag == 0 || slot < e.FirstFreeTag)
    		e.FirstFreeTag = slot;
    	return(true);
	}

    boolean FreeStory(int slot){
    	if(slot < 0 || slot >= e.TotalStories || !e.story[slot].InUse)
    		return(true);
    	e.story[slot].text = null;
    	e.story[slot].type = 0;
    	e.story[slot].flags = 0;
    	e.story[slot].page = 0;
    	e.story[slot].InUse = false;
    	if(e.FirstFreeStory == 0 || slot < e.FirstFreeStory)
    		e.FirstFreeStory = slot;
    	return(true);
	}

    boolean JumpToInternalLink(boolean DoJump){
    	int ccf;

		// Clamp the mouse position into the text; on an empty line the column ends at 0.
		if(e.MouseLine >= e.TotalLines)
			e.MouseLine = e.TotalLines - 1;
		if(e.MouseLine < 0)
			e.MouseLine = 0;
		if(e.MouseCol >= e.text[e.MouseLine].len)
			e.MouseCol = e.text[e.MouseLine].len - 1;
		if(e.MouseCol < 0)
			e.MouseCol = 0;

		ccf = GetCurCfmt(e.MouseLine, e.MouseCol);
		if(e.TerFont[ccf].FieldId != 14 || e.TerFont[ccf].FieldCode == null)
			return(false);
		String Bookmark;
		if((Bookmark = GetFieldSwitchText(e.TerFont[ccf].FieldCode, "\\l")) == null)
			return(false);
		return(PosTag(0, Bookmark, 1, 3, DoJump));
	}

    boolean JumpToRefBookmark(boolean DoJump){
    	String BkName;
    	int len, ccf, i;
    	char ca[];

		if(e.MouseLine >= e.TotalLines)
			e.MouseLine = e.TotalLines - 1;
		if(e.MouseLine < 0)
			e.MouseLine = 0;
		if(e.MouseCol >= e.text[e.MouseLine].len)
			e.MouseCol = e.text[e.MouseLine].len - 1;
		if(e.MouseCol < 0)
			e.MouseCol = 0;

		ccf = GetCurCfmt(e.MouseLine, e.MouseCol);

		// && binds tighter than ||, so this reads: the field id is neither 16 nor 19, or there is
		// no field code.
		if(e.TerFont[ccf].FieldId != 16 &&
			e.TerFont[ccf].FieldId != 19 ||
			e.TerFont[ccf].FieldCode == null)
			return(false);
		len = e.TerFont[ccf].FieldCode.length();
		ca = e.TerFont[ccf].FieldCode.toCharArray();
		// The bookmark name is the field code up to its first space, e.g. "Bk1 \h" gives "Bk1".
		for(i = 0; i < len && ca[i] != ' '; i++){
		}
		BkName = Substring(e.TerFont[ccf].FieldCode, 0, i);
		return(PosTag(0, BkName, 1, 3, DoJump));
	}

    public int TerGetNextTagId(int id){
    	if(!e.IsHandleCreated)
    		e.TerCreateControl();
    	// Id 0 or an id outside the table returns 0, which ends a chain.
    	if(id >= 1 && id < e.TotalCharTags)
    		return(e.CharTag[id].next);
    	else
    		return(0);
	}

    public int TerGetTag(int line, int col){
    	return(TerGetTagEx(line, col, 0));
	}

    public int TerGetTagEx(int line, int col, int type){
    	if(!e.IsHandleCreated)
    		e.TerCreateControl();
    	return(GetTag(line, col, type));
	}

    int GetTag(int Line, int Col, int type){
    	int slot;

    	// The Cr fields are side outputs; they are cleared first so a miss leaves them empty.
    	e.CrName = "";
    	e.CrAuxText = "";
    	e.CrAuxInt = 0;
    	e.CrObject = null;


    	if(Line < 0){
	    	Line = e.CurLine;
	    	Col = e.CurCol;
	    }

    	// A negative Col makes Line a tag slot id, so the search starts at that slot instead of at
    	// a character.
    	if(Col >= 0){
			if(Line >= e.TotalLines || Line < 0)
				return(0);
			if(Col >= e.text[Line].len)
				return(0);
	    	if(e.text[Line].tag == null)
	    		return(0);
    		slot = OpenCtid(Line)[Col];
    		CloseCtid(Line);
    	}
    	else
    		slot = Line;
    	if(slot == 0)
    		return(slot);
    	while(true){
	    	if(e.CharTag[slot].type == type){
		    	if(True(e.CharTag[slot].name))
			    	e.CrName = e.CharTag[slot].name;
		    	if(True(e.CharTag[slot].AuxText))
			    	e.CrAuxText = e.CharTag[slot].AuxText;
			    	// CrAuxInt and CrObject are copied whether or not AuxText is set.
			    	e.CrAuxInt = e.CharTag[slot].AuxInt;
			    	e.CrObject = e.CharTag[slot].obj;
		    	return(slot);
		    }
	    	slot = e.CharTag[slot].next;
	    	if(slot == 0)
        		return(0);
	    }

	}

	boolean TerAppendTag(int type, String name, String aux_text, int aux_int){
		int ct = 0;
		int line;
		if(!CheckLineLimit(e.TotalLines + 1))
			return(false);
		line = e.TotalLines;
		e.TotalLines++;
		InitLine(line);
		LineAlloc(line, 0, 1);
		// Adds a one-character line holding a tag marker and attaches the new tag to it.
		e.text[line].txt[0] = '\034';
		if(-1 == (ct = GetTagSlot()))
			return(false);
		OpenCtid(line)[0] = (short)ct;
		CloseCtid(line);
		e.CharTag[ct].InUse = true;
		e.CharTag[ct].type = type;
		e.CharTag[ct].name = name;
		e.CharTag[ct].AuxText = aux_text;
		e.CharTag[ct].AuxInt = aux_int;
		e.TerArg.modified++;
		return(true);
	}

	/**
	 * Moves the tag chain at (line, col) to the next character, wrapping to the start of the next
	 * line, and appends it to any chain already there. On the last character of the last line the
	 * tags stay.
	 */
	boolean TransferTags(int line, int col){
		int n, t, name;

		short tag[];
		if(null == (tag = e.text[line].tag))
			return(true);
		n = tag[col];
		if(n == 0)
			return(true);
		t = col + 1;
		if(t >= e.text[line].len){
			t = 0;
			line++;
			if(line >= e.TotalLines)
				return(true);
		}
		short ctid[];
    	ctid = OpenCtid(line);
		name = ctid[t];

		if(name == 0){ // No ctid yet. Just turf this here ctid into current position.
			ctid[t] = (short)n;
		}
		else{
			while(e.CharTag[name].next > 0){
				name = e.CharTag[name].next;
			}
			e.CharTag[name].next = (short)n;
		}

		tag[col] = 0;
		CloseCtid(line);
		return(true);
	}

    int GetTagSlot(){
    	int i;
    	i = e.FirstFreeTag;
    	if(i == 0)
    		i = e.TotalCharTags;
    	for(int t = i; t < e.TotalCharTags; t++){

	    	if(!e.CharTag[t].InUse){
		    	e.CharTag[t] = new CTc.ClsCharTag();
		    	// FirstFreeTag is only a lower bound for the next search, so t + 1 may itself be
		    	// in use; 0 means no hint and the scan is skipped.
		    	e.FirstFreeTag = t + 1;
		    	return(t);
		    }
	    }
    	e.FirstFreeTag = 0;
    	if(e.TotalCharTags >= e.MaxCharTags){
			// Grow the table by half its size when full, e.g. 100 slots become 150.
			i = e.MaxCharTags + e.MaxCharTags / 2;
			e.CharTag = ReAlloc(e.CharTag, i);
			e.MaxCharTags = i;
    	}
	e.CharTag[e.TotalCharTags] = new CTc.ClsCharTag();
	e.TotalCharTags++;
	return(e.TotalCharTags - 1);
	}

    int GetStorySlot(){
    	int i;
    	i = e.FirstFreeStory;
    	if(i == 0)
    		i = e.TotalStories;
    	for(int t = i; t < e.TotalStories; t++){

	    	if(!e.story[t].InUse){
		    	e.story[t] = new CTc.ClsStory().init();
		    	e.FirstFreeStory = t + 1;
		    	return(t);
		    }
	    }
    	e.FirstFreeStory = 0;
    	if(e.TotalStories >= e.MaxStories){
			i = e.MaxStories + e.MaxStories / 2;
			e.story = ReAlloc(e.story, i);
			e.MaxStories = i;
    	}
	e.story[e.TotalStories] = new CTc.ClsStory().init();
	e.TotalStories++;
	return(e.TotalStories - 1);
	}

	// Inserts Id into the comma-separated id list before the first larger id.
	String AddStoryId(int Id, String IdString){
		int t, c, a, start, len, inserted;
		String ss, n;

		c = 0;
		start = 0;
		inserted = 0;
		ss = "";
		n = "";

		if(IdString == null)
			IdString = "";
		len = IdString.length();
		char ca[] = IdString.toCharArray();
		for(a = 0, t = 0; t <= len; t++){
			if(t == len || ca[t] == ','){
				ss = Substring(IdString, start, a);
				if(ss.length() > 0){
					c = ToInt(ss);
					if(0 < c){
						if(0 == inserted && c > Id){
							if(n.length() > 0)
								n += ",";
							n += Integer.toString(Id);
							inserted = 1;
						}
						if(n.length() > 0)
							n += ",";
						n += IntToStr(c);
					}
				}
				if(t == len){
					if(0 == inserted){
						if(n.length() > 0)
							n += ",";
						n += IntToStr(Id);
					}
					return(n);
				}
				a = 0;
			}
			else{
				if(a == 0)
					start = t;
				a++;
			}
		}
		return(n);
	}

	/**
	 * Drops every entry equal to Id and keeps all others, e.g. 7 from "2,7,9" gives "2,9".
	 */
	String RemoveStoryId(int Id, String IdString){
		int t, c, a, start, len;
		String a1, n;

		c = 0;
		start = 0;
		a1 = "";
		n = "";

		if(IdString == null)
			IdString = "";
		len = IdString.length();
		char ca[] = IdString.toCharArray();
		for(a = 0, t = 0; t <= len; t++){
			if(t == len || ca[t] == ','){
				a1 = Substring(IdString, start, a);
				if(a1.length() > 0){
					c = ToInt(a1);
					if(c != Id){
						if(n.length() > 0)
							n += ",";
						n += IntToStr(c);
					}
				}
				if(t == len){
					return(n);
				}
				a = 0;
			}
			else{
				if(a == 0)
					start = t;
				a++;
			}
		}
		return(n);
	}

//---------------------------------------
// Creates the normal and italic comment fonts, both horizontal and
// rotated, for every comment story.
//---------------------------------------
    boolean PreCreateFonts(Graphics2D gr){
    	int j, flags;

		for(j = 1; j < e.TotalStories; j++){
			if(e.story[j].InUse && e.story[j].type == 1){
				flags = e.story[j].flags;
				// Each comment story gets four fonts: upright and italic with flag 4 clear, then
				// with it set. Flag 4 makes CreateCommentFont use 200 twips and a 270 degree angle
				// instead of 160 twips and 0. The saved bits are OR-ed back afterwards.
				e.story[j].flags = ResetUintFlag(e.story[j].flags, 4);
				CreateCommentFont(gr, j, false);
				CreateCommentFont(gr, j, true);
				e.story[j].flags |= 4;
				CreateCommentFont(gr,j, true);
				CreateCommentFont(gr,j, false);
				e.story[j].flags |= flags;
			}
		}
		return(true);
    }

//---------------------------------------
// Creates the display font for a comment story.
//---------------------------------------
    int CreateCommentFont(Graphics2D gr, int story, boolean IsItalic){
		CTc.ClsFont a;
		int s, m, sm;
		Font new_font;

		a = new CTc.ClsFont();

		s = e.story[story].StyId;
		m = e.StyleId[s].CharMask;
		sm = e.StyleId[s].StyleMask;
		a = e.TerFont[0].ShallowCopy();

		if(True(m & 0x1c01) && e.StyleId[s].TypeFace.length() > 0)
			a.TypeFace = e.StyleId[s].TypeFace;
		if(True(m & 2) && e.StyleId[s].TwipsSize > 0)
			a.TwipsSize = e.StyleId[s].TwipsSize;
		// This fixed size always replaces the style's size.
		if(True(e.story[story].flags & 4))
			a.TwipsSize = 200;
		else
			a.TwipsSize = 160;
		if(True(m & 8))
			a.TextColor = e.StyleId[s].TextColor;

    	if(True(sm))
    		a.style = sm;
		if(IsItalic)
			a.style |= 2;

		a.TextAngle = 0;
		if(True(e.story[story].flags & 4))
			a.TextAngle = 270;

		int FontId = GetNewFont2(gr,0, a);


		// If GetStringFont returns another font for the initials plus text, a second font is
		// derived with that font's family.
		if(e.story[story].AuthorInit != null && e.story[story].text != null){
			String test_string = e.story[story].AuthorInit + e.story[story].text;
			new_font = GetStringFont(e.TerFont[FontId].font, test_string);
    		if(!new_font.equals(e.TerFont[FontId].font)){
    				a = e.TerFont[FontId].ShallowCopy();
    				a.TypeFace = new_font.getFamily();
    				FontId = (int)GetNewFont2(gr,FontId, a);
    		}
		}
		return(FontId);
	}

	boolean SetStoryPos(String StoryIds, int line, int col){
		int t, len;
		String ss;
		int sort;
		sort = 0;
		if(StoryIds == null || StoryIds.length() == 0)
			return(false);
		len = StoryIds.length();
		char ca[] = StoryIds.toCharArray();
		ss = "";
		for(t = 0; t <= len; t++){
			if(t == len || ca[t] == ','){
				if(ss.length() > 0){
					sort = ToInt(ss);
					// Ids outside 1 to TotalStories - 1 are ignored; flag 64 is cleared for each
					// placed story. Returns false only for an empty list.
					if(sort > 0 && sort < e.TotalStories){
						e.story[sort].line = line;
						e.story[sort].col = col;
						e.story[sort].flags = ResetUintFlag(e.story[sort].flags, 64);
					}
				}
				if(t == len)
					break;
				ss = "";
			}
			else
				ss += Substring(StoryIds, t, 1);
		}
		return(true);
	}

    public int TerSetCommentMinRightMarg(int Twips){

    	int tw;
    	tw = 0;


    	// Returns the previous margin, or -1 without a change when TerFlags9 bit 0x20 is set and
    	// borders are hidden.
    	if(True(e.TerFlags9 & 0x20) && !e.BorderShowing)
    		return(-1);
    	tw = e.HorzCommentMinRightMarg;
		e.HorzCommentMinRightMarg = Twips;

    	return(tw);
    }


  ///////////////////////////////////////////////////////
  //// Edits the comment with the given id, or the one under the mouse.
  ///////////////////////////////////////////////////////
  public boolean TerEditComment(boolean CreateDialog, int Id, String normal,
		    String compressed, String text, boolean PaintNow){
    	String Author, AuthorInit;
    	int i;

    	Author = "";
    	AuthorInit = "";

    	if(!e.IsHandleCreated)
    		e.TerCreateControl();

    	if(True(e.TerFlags9 & 0x20) && !e.BorderShowing)
    		return(false);
    	if(Id <= 0){
	    	int x1, y1;
	    	// Convert the mouse position to document coordinates so it can be compared with the
	    	// story boxes.
	    	x1 = e.MouseX - e.TerWinRect.left + (int)e.TerWinOrgX;
	    	y1 = e.MouseY - e.TerWinRect.top + (int)e.TerWinOrgY;

	    	// A story that is not in use but has flag 0x80 still takes part in the hit test; it is
	    	// then rejected by the InUse check below.
	    	for(i = 1; i < e.TotalStories && ((!e.story[i].InUse && False(e.story[i].flags & 0x80)) || e.story[i].type != 1 || x1 < e.story[i].x || x1 > e.story[i].x + e.story[i].width || y1 < e.story[i].y || y1 > e.story[i].y + e.story[i].height); i++){
    		}
	    	if(i == e.TotalStories)
	    		return(false);
	    	Id = i;
		}
    	if(Id <1 || Id >= e.TotalStories)
    		return(false);
    	if(!e.story[Id].InUse || e.story[Id].type != 1)
    		return(false);


	    	if(CreateDialog){
		    	e.DlgTitle = "Edit Comment";
		    	e.DlgText1 = e.story[Id].author;
		    	e.DlgText2 = e.story[Id].AuthorInit;
		    	e.DlgText3 = e.story[Id].text;
		    	e.DlgInt1 = 0;
		    	if(!CallDialogBox(new terdlg_apply_comment(e)))
		    		return(false);
		    	Author = e.DlgText1;
		    	AuthorInit = e.DlgText2;
		    	text = e.DlgText3;
			}
			else{
		    	// Without a dialog, a null or empty name or initials stores an empty string.
		    	if(normal != null && normal.length() > 0)
			    	Author = normal;
		    	if(compressed != null && compressed.length() > 0)
			    	AuthorInit = compressed;
			}

	    	// Empty text deletes the comment: its id leaves every font's StoryIds, which becomes
	    	// null once empty, and the story slot is freed.
	    	if(text == null || text.length() == 0){
		    	for(i = 0; i < e.TotalFonts; i++){
			    	if(e.TerFont[i].StoryIds != null){
				    	String ss, TmpStoryIds;
				    	ss =  e.TerFont[i].StoryIds;
				    	TmpStoryIds = RemoveStoryId(Id, ss);
				    	e.TerFont[i].StoryIds = null;
				    	if(TmpStoryIds.length() > 0)
				    		e.TerFont[i].StoryIds = TmpStoryIds;
			    	}
			    }
		    	FreeStory(Id);
		    }
		    else{
		    	e.story[Id].author = Author;
		    	e.story[Id].AuthorInit = AuthorInit;
		    	e.story[Id].text = text;
			}

		if(PaintNow)
			PaintTer();
		return(true);
	}

//////////////////////////////////////////////////////////////
// Apply comment to currently selected, normalized text.
//////////////////////////////////////////////////////////////
  public int TerApplyComment(boolean CreateDialog, String normal,
		    String compressed, String CommentText, boolean PaintNow){

		String Name, AuthorInit;
		int s, t, id, len;
		boolean ok;

		Name = "";
		s = 0;
		t = 0;

		if(!e.IsHandleCreated)
    		e.TerCreateControl();

		// Needs word-wrap mode, a selection, and a negative CurSID.
		if(!e.TerArg.WordWrap || e.HilightType == 0)
			return(-1);
		if(e.CurSID >= 0)
			return(-1);
		Name = System.getProperty("user.name");
		len = Name.length();
		AuthorInit = "";
		char ca[] = Name.toCharArray();
		// initials: first letter of each word of the user name
		for(t = 0; t < len; t++){
			if(t == 0 || (ca[t - 1] == ' ' && ca[t] != ' '))
				AuthorInit += Substring(Name,t, 1);
		}

    	if(CreateDialog){
			e.DlgTitle = "Apply Comment";
	    	e.DlgText1 = Name;
	    	e.DlgText2 = AuthorInit;
			e.DlgText3 = "";
			e.DlgInt1 = 1;
			if(!CallDialogBox(new terdlg_apply_comment(e)))
				return(-1);
			Name = e.DlgText1;
			AuthorInit = e.DlgText2;
			CommentText = e.DlgText3;
		}
		else{
			if(normal != null && normal.length() > 0)
	    		Name = normal;
			if(compressed != null && compressed.length() > 0)
				AuthorInit = compressed;
		}

    	if(CommentText == null || CommentText.length() == 0)
    		return(-1);

    	if(!NormalizeBlock())
    		return(-1);

		// An end past the last character of the last line is moved back one, so the comment
		// anchors on an existing character; an empty line gives column 0.
		if(e.HilightEndRow == e.TotalLines - 1 && e.HilightEndCol >= e.text[e.HilightEndRow].len){
	    	e.HilightEndCol--;
	    	if(e.HilightEndCol < 0)
	    		e.HilightEndCol = 0;
		}

    	id = GetStorySlot();
    	// The slot's object is replaced here, so nothing set by GetStorySlot survives.
    	e.story[id] = new CTc.ClsStory();
    	e.story[id].InUse = true;
    	e.story[id].type = 1;
    	e.story[id].author = Name;
    	e.story[id].AuthorInit = AuthorInit;
    	e.story[id].text = CommentText;
    	e.story[id].line = e.HilightEndRow;
    	e.story[id].col = e.HilightEndCol;

    	e.story[id].time = new CTc.ClsDate();
		e.story[id].time.dt = new Date();

		// RtfId is one more than the largest RtfId of the other comment stories, e.g. 3 and 7 give
		// 8.
		s = 0;
		for(t = 1; t < e.TotalStories; t++){
			if(e.story[t].InUse && e.story[t].type == 1 && t != id && e.story[t].RtfId > s)
				s = e.story[t].RtfId;
		}
    	e.story[id].RtfId = s + 1;

    	ok = CharFmt(-7, id, 1, null, PaintNow);

		if(PaintNow)
			PaintTer();
		if(ok)
			return(id);
		return(-1);
	}

    short GetNewStoryFont(short srcFontId, int StoryId, int IsSet, String data, int mask, int mask2){
    	int p, dp;
    	String ss, StoryIds;

    	ss = "";
    	dp = p = 0;
    	StoryIds = "";

    	new CTc.ClsFont();
    	p = StoryId;
    	// Only IsSet == 1 adds the id; any other value removes it.
    	dp = IsSet == 1 ? 1 : 0;
    	CTc.ClsFont a = e.TerFont[srcFontId].ShallowCopy();
    	if(e.TerFont[srcFontId].StoryIds != null)
    		StoryIds = e.TerFont[srcFontId].StoryIds;
    	if(dp != 0)
	    	ss = AddStoryId(p, StoryIds);
		else
	    	ss = RemoveStoryId(p, StoryIds);
		// An unchanged list keeps the source font; a failed font creation also falls back to it.
		if(same(StoryIds, ss)){
	    	return(srcFontId);
		}
		a.StoryIds = ss;
		if((p = GetNewFont2(e.TerGr,srcFontId, a)) >= 0)
			return((short)p);
		return(srcFontId);
	}

    int GetStoryFont(int daddy, String StoryIds){
    	int p;
		CTc.ClsFont a;
		a = new CTc.ClsFont();

		a = e.TerFont[daddy].ShallowCopy();
		a.StoryIds = StoryIds;
		if((p = GetNewFont2(e.TerGr,daddy, a)) >= 0)
			return((short)p);
		return(daddy);
	}

    /**
     * True only if some listed id names an in-use comment story; other ids are ignored.
     */
    boolean HasComments(int fn){
    	String ss, s1;
    	int t, a, start, len, g;

    	ss = "";
    	s1 = "";
    	t = 0;
    	a = 0;
    	start = 0;
    	g= 0;

    	ss = e.TerFont[fn].StoryIds;

    	if(ss == null || ss.length() == 0)
    		return(false);
    	len = ss.length();
    	char ca[] = ss.toCharArray();
    	for(a = 0, t = 0; t <= len; t++){
	    	if(t == len || ca[t] == ','){
		    	s1 = Substring(ss, start, a);
		    	if(s1.length() > 0){
			    	g = ToInt(s1);
			    	if(g > 0 && g < e.TotalStories && e.story[g].InUse && e.story[g].type == 1)
			    		return(true);
		    	}
		    	if(t == len)
			    	return(false);
		    	a = 0;
	    	}
	    	else{
		    	if(a == 0)
			    	start = t;
		    	a++;
	    	}
	    }
    	return(false);
	}

    /**
     * Stores at most maxIds values, so p must hold maxIds entries. The values are not
     * range-checked.
     */
    int ExtractStoryIds(String ss, int p[], int maxIds){
    	int a, t, start, count, len;
    	String s1;
    	count = 0;

    	a = 0;
    	start = 0;
    	s1 = "";

    	if(ss == null || ss.length() == 0)
    		return(0);
    	char ca[] = ss.toCharArray();
    	len = ss.length();
    	for(a = 0, t = 0; t <= len; t++){
	    	if(t == len || ca[t] == ','){
		    	s1 = Substring(ss, start, a);
		    	if(s1.length() > 0){
			    	p[count] = ToInt(s1);
			    	count++;
			    	if(count >= maxIds)
			    		return(count);
		    	}
		    	if(t == len)
			    	return(count);
		    	a = 0;
	    	}
	    	else{
		    	if(a == 0)
			    	start = t;
		    	a++;
	    	}
	    }
	    return(count);
	}
}
