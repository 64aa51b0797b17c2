package tej;
import java.lang.reflect.Array;
import java.util.Calendar;

class CPar extends COp {

	/**
	 * Returns the list index, or -1 if no slot is free, the index is invalid or a dialog is
	 * cancelled. On success the document is marked modified.
	 */
	public int TerEditList ( boolean UseRtfListIdx, int ListIdx, boolean EditListDlg,
		String ListName, boolean MultilevelList, int ListFlags )

/*	if UseRtfListIdx is true then a new list is created in a free slot and ListIdx is ignored
		else
		ListIdx is index of list in list collection returned by TerGetListId,
		a negative value lets the user select the list in a dialog
*/
	{

	CTc.ClsListLevel level = new CTc.ClsListLevel ();
	level.init ();
	CTc.ClsListLevel level_readonly = new CTc.ClsListLevel ();
	level_readonly.init ();

	if (!e.IsHandleCreated) e.TerCreateControl ();

	if (UseRtfListIdx)
		{
		ListIdx = GetListSlot ();
		if (ListIdx < 0) return -1;

		Calendar d = Calendar.getInstance ();
		// Ids are seeded from the clock: at 12.345 s both start at 12345, and the template id also
		// gets 15 per existing list slot. The loop below then lifts each one above every in-use
		// list's id, so the new list never repeats one.
		int max_tmpl_id = d.get ( Calendar.SECOND)*1000 + d.get(Calendar.MILLISECOND) + 15*e.TotalLists;
		int max_list_id = d.get ( Calendar.SECOND)*1000 + d.get(Calendar.MILLISECOND);

		for ( int l = 0; l < e.TotalLists; l++ )
			{
			if (e.list[l].InUse && e.list[l].TmplId >= max_tmpl_id) max_tmpl_id = e.list[l].TmplId + 1;
			if (e.list[l].InUse && e.list[l].id >= max_list_id) max_list_id = e.list[l].id + 1;
			}
		e.list[ListIdx].InUse = true;
		e.list[ListIdx].id = max_list_id;
		e.list[ListIdx].TmplId = max_tmpl_id;
		e.list[ListIdx].FontId = 0;

		int levels = MultilevelList ? 9 : 1;

		e.list[ListIdx].LevelCount = levels;
		e.list[ListIdx].flags = ListFlags;
		e.list[ListIdx].name = ListName;

		e.list[ListIdx].level = new CTc.ClsListLevel[levels];
		for ( int l = 0; l < levels; l++ )
			{
			e.list[ListIdx].level[l] = new CTc.ClsListLevel ();
			e.list[ListIdx].level[l].init ();
			}

		for ( int l = 0; l < levels; l++ )
			{
			level_readonly = new CTc.ClsListLevel ().init ();

			int numtype = 0;
			level_readonly.start = 1;
			level_readonly.CharAft = 0;
			level_readonly.NumType = numtype;

			if (e.DefListLevel != null && e.DefListLevel[l] != null && e.DefListLevel[l].text != null)
				{
				level_readonly.NumType = e.DefListLevel[l].NumType;
				int num_len = Array.getLength ( e.DefListLevel[l].text );
				level_readonly.text = new char [num_len];

				for ( int i=0; i<num_len; i++ )
					level_readonly.text[i] = e.DefListLevel[l].text[i];

				if (level_readonly.NumType == 23)
					{
					String typeface = "";
					char ch = level_readonly.text[1];
					int f = level_readonly.FontId;
					int f_type = 2;
					char new_ch = ch;
					// A typeface from the default level keeps its character as is. Wingdings or
					// Symbol faces use font type 2, and any other face uses 0.
					if (e.DefListLevel[l].typeface!=null && !e.DefListLevel[l].typeface.isEmpty() && num_len >= 2 )
						{
						new_ch = level_readonly.text[1];
						typeface = e.DefListLevel[l].typeface;
						if (typeface.toLowerCase().startsWith( "wingdings" )
							|| typeface.toLowerCase().startsWith( "symbol" ))
							f_type = 2;
						else f_type = 0;
						}
					else if (ch == (char)2 )				// diamond (Symbol font)
						{
						new_ch = (char)0x2666;
						typeface = "Symbol";
						}
					else if (ch == (char)3 )				// small square (Wingdings font)
						{
						new_ch = (char)0xF0A7;
						typeface = "Wingdings";
						}
					else if (ch == (char)4 )				// white square (Wingdings font)
						{
						new_ch = (char)113;			// a square
						typeface = "Wingdings";
						}
					else if (ch == (char)5 )				// diamond (Wingdings font)
						{
						new_ch = (char)0xF076;
						typeface = "Wingdings";
						}
					else if (ch == (char)6 )				// arrowhead (Wingdings font)
						{
						new_ch = (char)0xF0D8;
						typeface = "Wingdings";
						}
					else if (ch == (char)7 )				// check mark (Wingdings font)
						{
						new_ch = (char)0xF0FC;
						typeface = "Wingdings";
						}
					else if (ch == 1 || ch == 0)
						{
						new_ch = (char)0xF0B7;		// bullet (Symbol font)
						typeface = "Symbol";
						}

					// The bullet text is reduced to a single character, with text[0] holding that
					// count of 1.
					level_readonly.text[0] = 1;
					level_readonly.text[1] = new_ch;
					level_readonly.CharMask |= 0x1c01;
					if (typeface.length() > 0)
						{
						level_readonly.FontId = GetNewFont (
								e.TerGr,
								level_readonly.FontId,
								typeface,
								e.TerFont[level_readonly.FontId].TwipsSize,
								0,
								e.TerFont[level_readonly.FontId].TextColor, CLR_WHITE,
								e.TerFont[level_readonly.FontId].UlineColor,
								0,
								0,
								0,
								1,
								0,
								0,
								0,
								0,
								null,
								0,
								f_type,
								0,
								e.TerFont[level_readonly.FontId].TextAngle
								);
						}
					}
				}
			else
				{
				// Default level text is {2, l, '.'}: a count of 2, the level placeholder, then a
				// period. Level 2 gives {2, 2, '.'}.
				level_readonly.text = new char [3];
				level_readonly.text[0] = (char)2;
				level_readonly.text[1] = (char)l;
				level_readonly.text[2] = '.';
				}

			e.list[ListIdx].level[l] = level_readonly.copy();
			}
		}

	else
		{
		if (ListIdx < 0)
			{
			// With only slot 0 present there is no selectable list.
			if (e.TotalLists <= 1) return -1;
			boolean ok = CallDialogBox (new terdlg_list_select (e));
			if (!ok) return -1;
			else ListIdx = e.DlgInt1;
			}
		}

	// Slot 0 is rejected along with free slots, which also covers a cancelled or empty dialog
	// choice.
	if (ListIdx < 1 || ListIdx >= e.TotalLists || !e.list[ListIdx].InUse)
		return -1;

	if (EditListDlg)
		{
		e.DlgText1 = e.list[ListIdx].name;
		e.DlgInt1 = e.list[ListIdx].LevelCount > 1 ? 1 : 0;
		e.DlgUint = e.list[ListIdx].flags;
		boolean ok = CallDialogBox (new terdlg_list_prop(e));

		if (!ok) return -1;

		// Values from the dialog replace the caller's arguments.
		ListName = e.DlgText1;
		MultilevelList = True(e.DlgInt1);
		ListFlags = e.DlgUint;
		}

	e.list[ListIdx].name = ListName;
	e.list[ListIdx].flags = ListFlags;

	int new_levels = MultilevelList ? 9 : 1;
	if(new_levels != e.list[ListIdx].LevelCount )
		{
		e.list[ListIdx].level = ReAlloc ( e.list[ListIdx].level, new_levels );

		if(new_levels > e.list[ListIdx].LevelCount )
			{
			int levels = e.list[ListIdx].LevelCount;
			// New levels are cloned from level 0, so level 0 must exist with text set. When
			// shrinking, ReAlloc just drops the upper levels.
			level = e.list[ListIdx].level[0];

			for ( int l = levels; l < new_levels; l++ )
				{
				level_readonly = level.copy();
				// text[0] holds the count of characters that follow. Any zero among them is a
				// level placeholder, so a copied level 0 is renumbered to level l.
				int num_len = level.text[0] + 1;
				for ( int i=1; i<num_len; i++ )
					{
					if (level_readonly.text[i] == (char)0)
						level_readonly.text[i] = (char)l;
					}
				e.list[ListIdx].level[l] = level_readonly;
				}
			}
		// LevelCount is updated only after the fill loop, because that loop starts at the old
		// count.
		e.list[ListIdx].LevelCount = new_levels;
		}

	e.TerArg.modified++;
	return ListIdx;
	}

public boolean TerSetDefListFormat ( int Level, int NumType, String Xtext )
	{
	return this.TerSetDefListFormat2 ( Level, NumType, Xtext, "" );
	}

public boolean TerSetDefListFormat2 (  int Level, int NumType, String Xtext, String TypeFace )
	{
	if (!e.IsHandleCreated) e.TerCreateControl ();
	// Only levels 0 to 8 exist, matching the nine levels of a multilevel list.
	if (Level < 0 || Level > 8) return false;

	if (e.DefListLevel == null)
		e.DefListLevel = new CTc.ClsDefListLevel [9];
	e.DefListLevel[Level] = new CTc.ClsDefListLevel ();
	e.DefListLevel[Level].init ();

	e.DefListLevel[Level].NumType = NumType;
	if (Xtext != null)
		CodeListText (Xtext, e.DefListLevel[Level].text);

	if (TypeFace == null)
		TypeFace = "";
	e.DefListLevel[Level].typeface = TypeFace;

	return true;
	}

public int TerGetListId ( String ListName )
	{
	if (!e.IsHandleCreated) e.TerCreateControl ();
	for ( int i=0; i<e.TotalLists; i++ )
		{
		if (e.list[i].InUse && strcmpi ( e.list[i].name, ListName ) == 0)
			return i;
		}
	return -1;
	}

public boolean TerGetListInfo ( int ListIdx )
	{
	CTc.ClsList list_readonly = new CTc.ClsList ();

	if (!e.IsHandleCreated) e.TerCreateControl ();
	// The Cr fields are cleared first, so every false return leaves them empty.
	e.CrListName = "";
	e.CrListTmplId = e.CrListRtfId = e.CrListLevelCount = e.CrListFlags = 0;
	// A negative index means the list of the current line's paragraph. A bullet id or ls of 0
	// means that paragraph is not in a list.
	if (ListIdx < 0)
		{
		int pfmt = e.text[e.CurLine].pfmt;
		int pfmt_bullet_idx = e.PfmtId[pfmt].BltId;
		if (pfmt_bullet_idx == 0) return false;
		if (e.TerBlt[pfmt_bullet_idx].ls == 0) return false;
		int pfmt_list_or_idx = e.TerBlt[pfmt_bullet_idx].ls;
		ListIdx = e.ListOr[pfmt_list_or_idx].ListIdx;
		}
	if (ListIdx < 0 || ListIdx >= e.TotalLists) return false;
	list_readonly = e.list[ListIdx];
	e.CrListName = list_readonly.name;
	e.CrListTmplId = list_readonly.TmplId;
	e.CrListRtfId = list_readonly.id;
	e.CrListLevelCount = list_readonly.LevelCount;
	e.CrListFlags = list_readonly.flags;
	return true;
	}

public boolean TerGetListOrInfo( int ListOrIdx )
	{
	CTc.ClsListOr lor_readonly = new CTc.ClsListOr();

	if (!e.IsHandleCreated) e.TerCreateControl ();
	e.CrListId = e.CrListLevelCount = e.CrListFlags = 0;
	if (ListOrIdx < 0)
		{
		int pfmt = e.text[e.CurLine].pfmt;
		int pfmt_bullet_idx = e.PfmtId[pfmt].BltId;
		if (pfmt_bullet_idx == 0) return false;
		if (e.TerBlt[pfmt_bullet_idx].ls == 0) return false;
		ListOrIdx = e.TerBlt[pfmt_bullet_idx].ls;
		}
	if (ListOrIdx < 0 || ListOrIdx >= e.TotalListOr) return false;
	lor_readonly = e.ListOr[ListOrIdx];
	e.CrListId = lor_readonly.ListIdx;
	e.CrListLevelCount = lor_readonly.LevelCount;
	e.CrListFlags = lor_readonly.flags;
	return true;
	}

public boolean TerGetListLevelInfo( boolean list_id, int ListIdx, int Level )
	{
	CTc.ClsListLevel lrv = new CTc.ClsListLevel();
	lrv.init ();

	if (!e.IsHandleCreated) e.TerCreateControl ();
	e.CrListFontId = e.CrListStart = e.CrListCharAft = e.CrListNumType = 0;
	e.CrListText = ""; e.CrFlags = 0;
	if (ListIdx < 0)
		{
		int pfmt = e.text[e.CurLine].pfmt;
		int pfmt_bullet_idx = e.PfmtId[pfmt].BltId;
		if (pfmt_bullet_idx == 0) return false;
		if (e.TerBlt[pfmt_bullet_idx].ls == 0) return false;
		int pfmt_list_or_idx = e.TerBlt[pfmt_bullet_idx].ls;
		// With list_id set the level comes from the list table, otherwise from the ListOr table.
		// Either way, the level comes from the paragraph's bullet.
		if (list_id) ListIdx = e.ListOr[pfmt_list_or_idx].ListIdx;
		else ListIdx = pfmt_list_or_idx;
		Level = e.TerBlt[pfmt_bullet_idx].lvl;
		}
	if (list_id)
		{
		if (ListIdx >= e.TotalLists || !e.list[ListIdx].InUse) return false;
		if (Level >= e.list[ListIdx].LevelCount) return false;
		lrv = e.list[ListIdx].level[Level];
		}
	else
		{
		if (ListIdx >= e.TotalListOr || !e.ListOr[ListIdx].InUse) return false;
		if (Level >= e.ListOr[ListIdx].LevelCount) return false;
		lrv = e.ListOr[ListIdx].level[Level];
		}
	e.CrListStart = lrv.start;
	e.CrListNumType = lrv.NumType;
	e.CrListCharAft = lrv.CharAft;
	e.CrListFontId = lrv.FontId;
	e.CrFlags = lrv.flags;
	e.CrListText = DecodeListText ( lrv.text );
	String typeface = e.TerFont[lrv.FontId].TypeFace;
	if (lrv.NumType == 23)
		{
		// This reverses the code-to-glyph table of TerEditList, so callers get back the code 1 to
		// 7 they set. Empty text reports code 1.
		if (e.CrListText.length() == 0) e.CrListText = Integer.valueOf(1).toString();
		else if (e.CrListText.length() == 1)
			{
			char text = e.CrListText.toCharArray()[0];
			if (text == '\u00a8' && strcmpi ( typeface, "Symbol" ) == 0) e.CrListText = Integer.valueOf(2).toString();
			else if (text == '\u00a7' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(3).toString();
			else if (text == 'q' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(4).toString();
			else if (text == 'v' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(5).toString();
			else if (text == '\u00d8' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(6).toString();
			else if (text == '\u00fc' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(7).toString();
			else if (text == '\u00b7' && strcmpi ( typeface, "Symbol" ) == 0) e.CrListText = Integer.valueOf(1).toString();
			}
		}
	return true;
	}

}
