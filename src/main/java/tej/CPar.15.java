package tej;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

class CPar extends COp {
	@Override
	boolean IsListLine(int line) {
		if (line < 0 || line >= e.TotalLines)
			return false;
		// Lines for which LineInfo 44 holds are never list lines.
		if (LineInfo(line, 44))
			return false;
		int pfmt = e.text[line].pfmt;
		if (False(e.PfmtId[pfmt].flags & 8)) // not a list paragraph
			return false;
		int bltId = e.PfmtId[pfmt].BltId;
		if (bltId == 0)
			return false;
		// Plain bullets and paragraphs with no list override do not count as list lines. Only
		// numbered list paragraphs do.
		if (e.TerBlt[bltId].IsBullet)
			return false;
		if (e.TerBlt[bltId].ls == 0)
			return false;
		if (line > 0 && e.text[line].len == 1
				&& True(e.text[line].flags & 1)
				&& LineInfo((line - 1), 4))
			return false;
		return IsFirstVisibleParaLine(line);
	}

	@Override
	boolean IsSameList(CTc.ClsList list1, CTc.ClsList list2) {
		// Lists match only when both or neither are in use and every level matches.
		if (list1.InUse && !list2.InUse)
			return false;
		else if (!list1.InUse && list2.InUse)
			return false;
		if (list1.LevelCount != list2.LevelCount)
			return false;
		for (int i = 0; i < (int) list1.LevelCount; ++i) {
			if (!IsSameListLevel(list1.level[i], list2.level[i]))
				return false;
		}
		return true;
	}

	@Override
	boolean IsSameListOr(CTc.ClsListOr lvlOr1,
			CTc.ClsListOr lvlOr2) {
		if (lvlOr1.InUse && !lvlOr2.InUse)
			return false;
		else if (!lvlOr1.InUse && lvlOr2.InUse)
			return false;
		// Overrides must also point to the same base list.
		if (lvlOr1.ListIdx != lvlOr2.ListIdx)
			return false;
		if (lvlOr1.LevelCount != lvlOr2.LevelCount)
			return false;
		for (int i = 0; i < (int) lvlOr1.LevelCount; ++i) {
			if (!IsSameListLevel(lvlOr1.level[i], lvlOr2.level[i]))
				return false;
		}
		return true;
	}

	@Override
	boolean IsSameListLevel(CTc.ClsListLevel lvlContext1,
			CTc.ClsListLevel lvlContext2) {
		// 57 is 0x39 = 1|8|0x10|0x20, the NoReset, Picture, Arabic and Ord Text bits shown by
		// SetDlgListLevelProp. Two levels match here when both or neither have any of these bits
		// set.
		final int BoolMask = 57;
		if (lvlContext1.start != lvlContext2.start)
			return false;
		if (lvlContext1.NumType != lvlContext2.NumType)
			return false;
		if (lvlContext1.CharAft != lvlContext2.CharAft)
			return false;
		if (lvlContext1.LeftIndent != lvlContext2.LeftIndent)
			return false;
		if (lvlContext1.RightIndent != lvlContext2.RightIndent)
			return false;
		if (lvlContext1.FirstIndent != lvlContext2.FirstIndent)
			return false;
		if (lvlContext1.ParaFlags != lvlContext2.ParaFlags)
			return false;
		if (lvlContext1.FontStyles != lvlContext2.FontStyles)
			return false;
		if (True(lvlContext1.flags & BoolMask) != True(lvlContext2.flags
				& BoolMask))
			return false;
		if (lvlContext1.MinIndent != lvlContext2.MinIndent)
			return false;
		if (lvlContext1.FontStylesOff != lvlContext2.FontStylesOff)
			return false;
		// text[0] holds the length of the level text, so equal lengths are checked before the
		// chars text[1..len]. Length 3 compares text[1], text[2] and text[3].
		if (lvlContext1.text[0] != lvlContext2.text[0])
			return false;
		int len = (int) lvlContext1.text[0];
		for (int j = 1; j <= len; ++j) {
			if (lvlContext1.text[j] != lvlContext2.text[j])
				return false;
		}
		return true;
	}

	@Override
	boolean FreeListTable() {
		// Slot 0 of both tables is never freed, and the counts go back to 1, so the first real
		// entry is always index 1.
		for (int i = 1; i < e.TotalLists; ++i) {
			FreeList(i);
		}
		e.TotalLists = 1;
		for (int i = 1; i < e.TotalListOr; ++i) {
			FreeListOr(i);
		}
		e.TotalListOr = 1;
		return true;
	}

	@Override
	boolean FreeList(int idx) {
		e.list[idx] = new CTc.ClsList();
		return true;
	}

	@Override
	boolean FreeListOr(int idx) {
		e.ListOr[idx] = new CTc.ClsListOr();
		return true;
	}

	int FillListOrBox(Object obj, boolean doFill, boolean IsList,
			int listID, boolean IsRevise) {
		int index = 0;
		int i, SelIdx, BltId, LsId;
		JList jlist = null;
		JComboBox jbox = null;
		String nm;
		Vector vector = null;
		ClsBox box;

		if (IsList)
			jlist = (JList) obj;
		else
			jbox = (JComboBox) obj;

		if (doFill && listID < 0) { // negative listID: take it from the current paragraph
			int pfmt = e.text[e.CurLine].pfmt;
			BltId = e.PfmtId[pfmt].BltId;
			// Here listID becomes a list override id: the paragraph's TerBlt ls, or 1 if it has
			// none.
			listID = 1;
			if (BltId > 0 && e.TerBlt[BltId].ls > 0)
				listID = e.TerBlt[BltId].ls;
		}

		if (!IsList)
			jbox.removeAllItems();
		vector = new Vector();

		for (i = 1; i < e.TotalListOr; ++i) {
			if (!e.ListOr[i].InUse)
				continue;

			// When revising, overrides with no levels of their own are left out.
			if (IsRevise && e.ListOr[i].LevelCount == 0)
				continue;
			nm = "";
			LsId = e.ListOr[i].ListIdx;
			if (True(e.list[LsId].name)
					&& e.list[LsId].name.length() > 0) {
				nm += "List: " + e.list[LsId].name;
				// Override 7 shows as "Override# 007", or as "List Override #007" when its list
				// has no name.
				nm += ", Override# " + String.format("%03d", i);
			} else
				nm += "List Override #" + String.format("%03d", i);
			if (IsList)
				vector.add(new ClsBox(nm, i));
			else
				jbox.addItem(new ClsBox(nm, i));
			++index;
		}
		if (IsList)
			jlist.setListData(vector);

		if (!doFill || listID == 0) {
			if (IsList)
				jlist.setSelectedIndex(0);
			else
				jbox.setSelectedIndex(0);
			return listID;
		}
		// SelIdx == index means no item carries listID. The selection is then left as it is.
		SelIdx = index;
		for (i = 0; i < index; ++i) {
			if (IsList)
				box = (ClsBox) vector.get(i);
			else
				box = (ClsBox) jbox.getItemAt(i);
			// Item values are table ids, not positions. Entries not in use are skipped, so a
			// position can differ from its id and must be searched.
			if (box != null && listID == (int) box.value) {
				SelIdx = i;
				break;
			}
		}
		if (SelIdx < index) {
			if (IsList)
				jlist.setSelectedIndex(SelIdx);
			else
				jbox.setSelectedIndex(SelIdx);
		}
		return listID;
	}

	boolean FillListBox(Object obj, boolean doFill, boolean IsList,
			int listID)
	{
		int index = 0;
		int i, SelIdx, BltId, LsId;
		JList jlist = null;
		JComboBox jbox = null;
		String nm;
		Vector vector = null;
		ClsBox box;

		if (IsList)
			jlist = (JList) obj;
		else
			jbox = (JComboBox) obj;

		if (doFill && listID < 0) { // negative listID: take it from the current paragraph
			int pfmt = e.text[e.CurLine].pfmt;
			BltId = e.PfmtId[pfmt].BltId;
			listID = 1;
			if (BltId > 0 && e.TerBlt[BltId].ls > 0) {
				LsId = e.TerBlt[BltId].ls;
				// The box holds list ids, so the paragraph's override id is mapped to its base
				// list through ListIdx.
				listID = e.ListOr[LsId].ListIdx;
			}
		}

		if (!IsList)
			jbox.removeAllItems();
		vector = new Vector();

		for (i = 1; i < e.TotalLists; ++i) {
			if (!e.list[i].InUse)
				continue;
			if (True(e.list[i].name) && e.list[i].name.length() > 0)
				nm = e.list[i].name;
			else
				nm = "Unnamed List #" + IntToStr(i);
			if (IsList)
				vector.add(new ClsBox(nm, i));
			else
				jbox.addItem(new ClsBox(nm, i));
			++index;
		}
		if (IsList)
			jlist.setListData(vector);

		if (!doFill) {
			if (IsList)
				jlist.setSelectedIndex(0);
			else
				jbox.setSelectedIndex(0);
			return true;
		}
		SelIdx = index;
		for (i = 0; i < index; ++i) {
			if (IsList)
				box = (ClsBox) vector.get(i);
			else
				box = (ClsBox) jbox.getItemAt(i);
			if (box != null && listID == (int) box.value) {
				SelIdx = i;
				break;
			}
		}
		if (SelIdx < index) {
			if (IsList)
				jlist.setSelectedIndex(SelIdx);
			else
				jbox.setSelectedIndex(SelIdx);
		}
		return true;
	}

	@Override
	boolean SetDlgListParaLevel(JList jlist, JComboBox jbox, int lvl) {
		int ListOrId, ListId, LevelCount, i;
		String nm;
		int Level;
		ClsBox box;
		jlist.getSelectedIndex();
		if (jlist.getSelectedValue() == null)
			return false;
		box = (ClsBox) jlist.getSelectedValue();
		ListOrId = box.value;

		LevelCount = e.ListOr[ListOrId].LevelCount;
		// An override with LevelCount 0 has no levels of its own and uses the level count of its
		// base list.
		if (LevelCount == 0) {
			ListId = e.ListOr[ListOrId].ListIdx;
			LevelCount = e.list[ListId].LevelCount;
		}
		// The level box is rebuilt only when its item count differs, so a matching box keeps its
		// current selection.
		if (jbox.getItemCount() != LevelCount) { // same number of items do
													// nothing else refill list
			jbox.removeAllItems();
			for (i = 0; i < LevelCount; ++i) {
				// Item value is the 0-based level and the label is 1-based, so level 0 shows as
				// "1".
				nm = IntToStr(i + 1); // 1-based
				box = new ClsBox(nm, i);
				jbox.addItem(box);
			}
			for (i = 0; i < LevelCount; ++i) {
				Level = (int) ((ClsBox) jbox.getItemAt(i)).value;
				if (lvl == Level) {
					jbox.setSelectedIndex(i);
					break;
				}
			}
		}
		return true;
	}

	@Override
	boolean SetDlgListLevel(boolean IsListsTab, JComboBox jlist,
			JComboBox jox, JComboBox jbox) {
		int i, LevelCount = 0;
		boolean EditList = false;
		ClsBox box;
		int id;
		if (IsListsTab) { // List
			jlist.getSelectedIndex();
			if (jlist.getSelectedItem() == null)
				return false;
			box = (ClsBox) jlist.getSelectedItem();
			id = (int) box.value;
			LevelCount = e.list[id].LevelCount;
			EditList = true;
		} else {
			jox.getSelectedIndex();
			if (jox.getSelectedItem() == null)
				return false;
			box = (ClsBox) jox.getSelectedItem();
			id = (int) box.value;
			LevelCount = e.ListOr[id].LevelCount;
		}

		// The Lists tab edits the list combo, the other tab edits the override combo, and only the
		// one in use is enabled.
		jlist.setEnabled(EditList);
		jox.setEnabled(!EditList);

		if (jbox.getItemCount() == LevelCount) { // same number of items
		} else {
			jbox.removeAllItems();
			for (i = 0; i < LevelCount; ++i) {
				String s = IntToStr(i + 1); // 1-based
				box = new ClsBox(s, i);
				jbox.addItem(box);
			}
			jbox.setSelectedIndex(0);
		}
		return true;
	}

	@Override
	boolean SetDlgListLevelProp(boolean IsList, JComboBox lst,
			JComboBox lox, JComboBox leveltext, JCheckBox ChkNoReset,
			JCheckBox ChkPicture, JCheckBox ChkArabic, JCheckBox ChkOrd,
			JTextField LevelStart, JComboBox LevelNumType,
			JComboBox TrailingChar, JTextField LevelText) {
		CTc.ClsListLevel crlevel;

		if (!GetDlgListLevelPtr(IsList, lst, lox, leveltext))
			return false;

		crlevel = e.CrListLevelPtr;

		ChkNoReset.setSelected(True(crlevel.flags & 1)); // NoReset
		ChkPicture.setSelected(True(crlevel.flags & 8)); // Picture
		ChkArabic.setSelected(True(crlevel.flags & 0x10)); // Arabic
		ChkOrd.setSelected(True(crlevel.flags & 0x20)); // Ord Text

		LevelStart.setText(IntToStr(crlevel.start));

		DlgListNumType(LevelNumType, (int) crlevel.NumType, true); // Num Type
		DlgListCharAft(TrailingChar, (int) crlevel.CharAft, true); // Trailing
																		// Char

		LevelText.setText(DecodeListText(crlevel.text));

		// The level's font id is kept in DlgInt1 for the font dialog.
		e.DlgInt1 = crlevel.FontId; // store active list font indx
		return true;
	}

	int DlgEditListFont(int FontId) {
		// A font id that is out of range, not in use or has style bit 0x80 falls back to font 0.
		if (FontId < 0 || FontId >= e.TotalFonts
				|| !e.TerFont[FontId].InUse
				|| True(e.TerFont[FontId].style & 0x80))
			FontId = 0; // DefaultFontId
		int newId = 0;
		int style = e.TerFont[FontId].style;
		e.DlgInt1 = FontId;
		e.ReqTypeFace = e.TerFont[FontId].TypeFace;
		e.ReqTwipsSize = e.TerFont[FontId].TwipsSize;
		// On cancel the checked font id is returned unchanged.
		if (CallDialogBox(new terdlg_font(e)) == false)
			return FontId;

		new Font(e.ReqTypeFace, 0, e.ReqTwipsSize);
		// The new font copies every attribute of the old one except face and size, which come from
		// the dialog.
		newId = GetNewFont(e.TerGr, FontId, e.ReqTypeFace, e.ReqTwipsSize,
				style, e.TerFont[FontId].TextColor,
				e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor,
				e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId,
				e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId,
				e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand,
				e.TerFont[FontId].TempStyle, e.TerFont[FontId].lang,
				e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset,
				e.TerFont[FontId].CharSet, e.TerFont[FontId].flags,
				e.TerFont[FontId].TextAngle);

		return newId;
	}

	@Override
	boolean GetDlgListLevelPtr(boolean IsList, JComboBox lst,
			JComboBox lox, JComboBox lvl) {
		CTc.ClsListLevel[] lvltable = null;
		int id, LevelCount;
		int index;
		ClsBox box;

		// Current level state is reset first, so any false return leaves a blank level and not one
		// left over from an earlier selection.
		e.CrListLevel = 0;
		e.CrId = 0; // reset cur list id active
		e.CrListLevelPtr = ( new CTc.ClsListLevel() ).init();

		if (IsList) {
			index = lst.getSelectedIndex();
			if (lst.getItemAt(index) == null)
				return false;
			box = (ClsBox) lst.getItemAt(index);
			id = (int) box.value;
			LevelCount = e.list[id].LevelCount;
			lvltable = e.list[id].level;
			e.CrId = id; // list id
		} else {
			index = lox.getSelectedIndex();
			if (lox.getItemAt(index) == null) // ListOr
				return false;
			box = (ClsBox) lox.getItemAt(index);
			id = (int) box.value;
			LevelCount = e.ListOr[id].LevelCount;
			lvltable = e.ListOr[id].level;
			e.CrId = id; // list override id
		}
		// A null table means the override inherits its levels and has none to edit here.
		if (lvltable == null) // ListOr levels from inherited list
			return false;

		index = lvl.getSelectedIndex();
		if (lvl.getItemAt(index) == null)
			return false;
		box = (ClsBox) lvl.getItemAt(index);
		id = (int) box.value;
		// A level index past the table's LevelCount is rejected.
		if (id >= LevelCount)
			return false;
		e.CrListLevel = id;
		e.CrListLevelPtr = lvltable[id];
		return true;
	}

	@Override
	int DlgListNumType(JComboBox box, int NumTypeid, boolean doFill) {
		int index = 0;
		int cnt = 0;
		// Type codes are not contiguous. The array order is the display order, and each item
		// stores its code as its value.
		int iArr[] = new int[20];
		String sArr[] = new String[20];

		iArr[index] = 0;
		sArr[index++] = "Decimal";
		iArr[index] = 1;
		sArr[index++] = "Uppercase Roman letters";
		iArr[index] = 2;
		sArr[index++] = "Lowercase Roman letters";
		iArr[index] = 3;
		sArr[index++] = "Uppercase alphabets";
		iArr[index] = 4;
		sArr[index++] = "Lowercase alphabets";
		iArr[index] = 6;
		sArr[index++] = "Cardinal numbering";
		iArr[index] = 7;
		sArr[index++] = "Ordinal text numbering";
		iArr[index] = 22;
		sArr[index++] = "Decimal padded";
		iArr[index] = 23;
		sArr[index++] = "Bullet";
		iArr[index] = 255;
		sArr[index++] = "Hidden";
		iArr[index] = 16;
		sArr[index++] = "Kanji";
		iArr[index] = 26;
		sArr[index++] = "Chinese";
		iArr[index] = 30;
		sArr[index++] = "Chinese ZOD";
		iArr[index] = 37;
		sArr[index++] = "Chinese Double";
		iArr[index] = 45;
		sArr[index++] = "Hebrew";
		cnt = index;

		if (doFill) {
			index = 0;
			box.removeAllItems(); // reset
			while (index < cnt) {
				box.addItem(new ClsBox(sArr[index], iArr[index]));
				if (iArr[index] == NumTypeid)
					box.setSelectedIndex(index);
				++index;
			}
		} else {
			index = box.getSelectedIndex(); // active list
			if (box.getItemAt(index) == null)
				return 0;
			ClsBox box0 = (ClsBox) box.getItemAt(index);
			NumTypeid = (int) box0.value;
		}
		return NumTypeid;
	}
	@Override
	int DlgListCharAft(JComboBox box, int Tid, boolean doFill) {
		int index = 0;
		int cnt = 0;
		int iArr[] = new int[20];
		String sArr[] = new String[20];

		// These codes match the CharAft cases 0, 1 and 2 used in TerBulletToText.
		iArr[index] = 0;
		sArr[index++] = "Tab";
		iArr[index] = 1;
		sArr[index++] = "Space";
		iArr[index] = 2;
		sArr[index++] = "None";
		cnt = index;

		if (doFill) {
			index = 0;
			box.removeAllItems(); // reset
			while (index < cnt) {
				box.addItem(new ClsBox(sArr[index], iArr[index]));
				if (iArr[index] == Tid)
					box.setSelectedIndex(index);
				index++;
			}
		} else {
			index = box.getSelectedIndex();
			if (box.getItemAt(index) == null)
				return 0;
			ClsBox box0 = (ClsBox) box.getItemAt(index);
			Tid = (int) box0.value;
		}
		return Tid;
	}

	public int TerGetListLine(int line) {
		int firstLine = -1;
		int lastLine;
		int LsId = 0, Pos1 = 0;
		int Pos0, BltId, LsId1, pfmt;
		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();

		if (line < 0)
			line = e.CurLine; // current line
		pfmt = e.text[line].pfmt;
		// has list?
		if (True(e.PfmtId[pfmt].flags & 8))
			return -1;
		// Walks back to the nearest list paragraph and takes its base list id and left indent. A
		// list paragraph with no bullet or no override ends the search with no list.
		for (firstLine = (line - 1); firstLine >= 0; --firstLine) {
			pfmt = e.text[firstLine].pfmt;
			if (False(e.PfmtId[pfmt].flags & 8)) // skip non-list paragraphs
				continue;
			BltId = e.PfmtId[pfmt].BltId;
			if (BltId == 0)
				break;
			LsId = e.TerBlt[BltId].ls;
			if (LsId == 0)
				break;
			LsId = e.ListOr[LsId].ListIdx;
			Pos1 = e.PfmtId[pfmt].LeftIndentTwips; // for comparision
			break;
		} // prev list lines
		if (LsId == 0)
			return -1;
		// compare with cur line
		pfmt = e.text[line].pfmt;
		Pos0 = e.PfmtId[pfmt].LeftIndentTwips;
		// The line counts only if its left indent equals that of the list paragraph found above.
		if (Pos0 != Pos1)
			return -1;

		// is curline part of list line?
		for (lastLine = (line + 1); lastLine < e.TotalLines; ++lastLine) {
			pfmt = e.text[lastLine].pfmt;
			if (False(e.PfmtId[pfmt].flags & 8))
				continue;
			BltId = e.PfmtId[pfmt].BltId;
			if (BltId == 0)
				return -1; // not part
			LsId1 = e.TerBlt[BltId].ls;
			if (LsId1 == 0)
				return -1;
			LsId1 = e.ListOr[LsId1].ListIdx; // ListId
			if (LsId != LsId1)
				return -1;
			return firstLine;
		}
		return -1;
	}

	public boolean TerBulletToText(boolean doAll, boolean doPaint) {
		int pfmt;
		int TabId;
		int i, NewPid;
		String Text, BulletText;
		int TextFont, padding, len, BltId, ls, Pos0;
		int crFlags;
		CTc.ClsListLevel crlevel;

		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();

		if (!e.TerArg.WordWrap)
			return false;

		if (!doAll && e.HilightType == 0) // hilight not set
			return false;
		int FirstLine = 0;
		int LastLine = e.TotalLines - 1;
		if (!doAll) { // only partial hilighted text
			NormalizeBlock();
			FirstLine = e.HilightBegRow;
			LastLine = e.HilightEndRow;
		}
		// Lines are walked from the bottom up, so an insert that adds lines leaves the
		// lower-numbered lines still to visit at their indexes.
		for (int line = LastLine; line >= FirstLine; --line) {
			if (False(e.text[line].flags & 4))
				continue;
			pfmt = e.text[line].pfmt;
			if (e.PfmtId[pfmt].BltId == 0
					&& False(e.PfmtId[pfmt].flags & 8))
				continue;
			DrawBullet(e.TerGr, line, pfmt, 0, 0, 0, false);
			// DrawBullet with false hands back its result through shared fields: the text in
			// DlgText1 and its font in DlgInt1. Read both at once, before any other call can
			// overwrite them.
			BulletText = e.DlgText1; // text to insert
			TextFont = e.DlgInt1; // font for the bullet text
			if (BulletText.length() == 0)
				continue;

			// insert bullet char
			if (True(e.TerFont[TextFont].style & 0x40))
				TextFont = SetFontStyle(TextFont, 64, false);
			if (e.TerFont[TextFont].ParaStyId != e.PfmtId[pfmt].StyId)
				TextFont = SetFontStyleId(TextFont, (int) 1,
						e.PfmtId[pfmt].StyId);
			e.SetTerCursorPos(line, 0, false); // line begin
			e.TerInsertText(BulletText, TextFont, pfmt, false);

			// insert trailing char
			padding = 4;

			len = BulletText.length();
			Text = "";
			// find list trailing char setting
			BltId = e.PfmtId[pfmt].BltId;
			ls = e.TerBlt[BltId].ls;
			if (ls == 0) // is it part of list?
				Text += "\t"; // insert tab
			else {
				crlevel = GetListLevelPtr(ls, e.TerBlt[BltId].lvl);
				if (crlevel == null)
					;
				else if (crlevel.CharAft == 0) {
					// add a second tab when the last tab stop lies past the
					// left indent
					Text += "\t"; // insert tab
					// A second tab goes in when the last tab stop lies to the right of the left
					// indent.
					if ((TabId = e.PfmtId[pfmt].TabId) > 0
							&& e.TerTab[TabId].count > 0) {
						len = e.TerTab[TabId].count; // tab count
						Pos0 = e.TerTab[TabId].pos[len - 1];
						if (Pos0 > e.PfmtId[pfmt].LeftIndentTwips)
							Text += "\t";
					}
				} else if (crlevel.CharAft == 1) {
					for (i = len; i < padding; ++i) // insert padding spc
						Text += " ";
					// insert space
					Text += " ";
				} else if (crlevel.CharAft == 2) {
					for (i = len; i < padding; ++i)
						Text += " "; // insert padding spc
					// append a space if the padding does not end with one
					len = Text.length();
					if (len > 0 && (Text.toCharArray())[len - 1] != ' ')
						Text += " ";
				}
			}
			// With CharSet 2 the trailing text takes the face, char set and language of font 0, so
			// the tab or spaces do not come out as symbol chars.
			if (e.TerFont[TextFont].CharSet == 2) // keep the tab from turning into a symbol char
			{
				String TypeFace1 = e.TerFont[0].TypeFace;
				int CharSet1 = e.TerFont[0].CharSet;
				int lang1 = e.TerFont[0].lang;
				TextFont = SetFontTypeFace(TextFont, TypeFace1, CharSet1, lang1);
			}
			e.TerInsertText(Text, TextFont, pfmt, false);
			// disable List Flag Paragraph property
			crFlags = e.PfmtId[pfmt].flags;
			crFlags = ResetUintFlag(crFlags, 8);
			// post bullet paragraph properties
			NewPid =
					NewParaId(
							pfmt,
							e.PfmtId[pfmt].LeftIndentTwips,
							e.PfmtId[pfmt].RightIndentTwips,
							e.PfmtId[pfmt].FirstIndentTwips,
							e.PfmtId[pfmt].TabId, 0,
							e.PfmtId[pfmt].AuxId,
							e.PfmtId[pfmt].Aux1Id,
							e.PfmtId[pfmt].StyId,
							e.PfmtId[pfmt].shading,
							e.PfmtId[pfmt].pflags,
							e.PfmtId[pfmt].SpaceBefore,
							e.PfmtId[pfmt].SpaceAfter,
							e.PfmtId[pfmt].SpaceBetween,
							e.PfmtId[pfmt].LineSpacing,
							e.PfmtId[pfmt].BkColor,
							e.PfmtId[pfmt].BorderSpaceLeft,
							e.PfmtId[pfmt].flow, crFlags);
			// The new id goes only on lines that still carry the old pfmt, from this line up to
			// the one with flag 1, which ends the paragraph.
			for (i = line; i < e.TotalLines; ++i) {
				if (e.text[i].pfmt == pfmt) // apply new pfmt on retained
											// para lines
					e.text[i].pfmt = NewPid;
				if (True(e.text[i].flags & 1))
					break;
			}
		}

		if (doPaint) {
			if (e.TerArg.PageMode)
				e.TerRepaginate(true);
			else
				PaintTer();
		}
		return true;
	}

	public int TerGetParaAux1Id(int line) {
		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();
		if (line >= 0 && line < e.TotalPfmts)
			return e.PfmtId[line].Aux1Id;
		else
			return (0);
	}

	public boolean TerSetNextParaAux1Id(int Aux1Id) {
		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();
		// The id is stored for the next new paragraph, so this call alone changes no existing
		// paragraph.
		e.NextParaAux1Id = Aux1Id; // next(insert) new para props
		return true;
	}

} // end class CPar
