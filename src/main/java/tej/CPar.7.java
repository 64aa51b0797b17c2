package tej;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;

class CPar extends COp
{

	@Override
	boolean ApplyParaStyles(int sid)
	{
		int i;
		CTc.ClsStyleId csid = new CTc.ClsStyleId();

		// A style with no size takes the size of the previous style.
		if(e.StyleId[sid].TwipsSize == 0) e.StyleId[sid].TwipsSize = e.PrevStyleId.TwipsSize;
		// Entry 0 is skipped here and set directly below when the default style (sid 0) changes.
		for(i=1;i<e.TotalFonts;i++)
		{
			if(False(e.TerFont[i].InUse))
				continue;
			if(True(e.TerFont[i].style & 0x80))
				continue;
			if(e.TerFont[i].ParaStyId != sid) continue;
			SetCharStyleId(e.TerFont[i],e.PrevStyleId,e.StyleId[sid],false);
			if(e.TerFont[i].CharStyId != 1)
			{
				csid = e.StyleId[e.TerFont[i].CharStyId];
				int CMask = (e.TerFont[i].CharStyId == 1)
							? e.StyleId[sid].CharMask : 0;
				if(False(CMask & 0x1c01) && True(csid.CharMask & 0x1c01))
					e.TerFont[i].TypeFace = csid.TypeFace;
				if(False(CMask & 2) && True(csid.CharMask & 2))
					e.TerFont[i].TwipsSize = csid.TwipsSize;
				if(False(CMask & 4) && True(csid.CharMask & 4))
					e.TerFont[i].expand = csid.expand;
				if(False(CMask & 0x200) && True(csid.CharMask & 0x200))
					e.TerFont[i].ScaleX = csid.CharScaleX;
				if(False(CMask & 0x20) && True(csid.CharMask & 0x20))
					e.TerFont[i].offset = csid.offset;
				if(False(CMask & 8) && True(csid.CharMask & 8))
					e.TerFont[i].TextColor = csid.TextColor;
				if(False(CMask & 0x10) && True(csid.CharMask & 0x10))
					e.TerFont[i].TextBkColor = csid.TextBkColor;
				if(False(CMask & 0x80) && True(csid.CharMask
					& 0x80))
					e.TerFont[i].UlineColor = csid.UlineColor;
				// The 0x200 bit is read before the style bits are reset, since the reset may clear
				// it; it is put back only when TerFlags9 has 0x80000.
				boolean dithered = True(e.TerFont[i].style & 0x200);
				e.TerFont[i].style = ResetUintFlag(e.TerFont[i].style,csid.StyleMask);
				e.TerFont[i].style |= csid.style;
				if(dithered && True(e.TerFlags9 & 0x80000))
					e.TerFont[i].style |= 0x200;
			}
			CreateOneFont(e.TerGr,i,true);
		}
		if(sid == 0)
		{ 
			if(True(e.StyleId[sid].CharMask & 0x1c01)) e.TerFont[0].TypeFace = e.StyleId[sid].TypeFace;
			if(True(e.StyleId[sid].CharMask & 2))
			{
				e.TerFont[0].TwipsSize = e.StyleId[sid].TwipsSize;
				// Twips are twentieths of a point, so 240 twips gives 12 points; integer division
				// drops any remainder.
				e.TerArg.PointSize = e.StyleId[sid].TwipsSize/20;
			}
			e.TerFont[0].style = ResetUintFlag(e.TerFont[0].style,e.StyleId[sid].StyleMask);
			e.TerFont[0].style |= e.StyleId[sid].style;
			if(True(e.StyleId[sid].CharMask & 8)) e.TerFont[0].TextColor = e.StyleId[sid].TextColor;
			if(True(e.StyleId[sid].CharMask & 0x10)) e.TerFont[0].TextBkColor = e.StyleId[sid].TextBkColor;
			if(True(e.StyleId[sid].CharMask & 0x80)) e.TerFont[0].UlineColor = e.StyleId[sid].UlineColor;
			if(True(e.StyleId[sid].CharMask & 4)) e.TerFont[0].expand = e.StyleId[sid].expand;
			if(True(e.StyleId[sid].CharMask & 0x200)) e.TerFont[0].ScaleX = e.StyleId[sid].CharScaleX;
			if(True(e.StyleId[sid].CharMask & 0x20)) e.TerFont[0].offset = e.StyleId[sid].offset;
			CreateOneFont(e.TerGr,0,true);
		}
		boolean HonorRightIndent = false;
		// Paragraph format 0 is updated separately below, only for sid 0.
		for(i=1;i<e.TotalPfmts;i++)
		{
			if(e.PfmtId[i].StyId != sid) continue;
			SetParaStyleId(e.PfmtId[i],e.PrevStyleId,e.StyleId[sid],HonorRightIndent);
		}
		if(sid == 0)
		{
			if(True(e.StyleId[sid].ParaMask & 0xc2000))
			{
				e.PfmtId[0].LeftIndentTwips = e.StyleId[sid].LeftIndentTwips;
				e.PfmtId[0].RightIndentTwips = e.StyleId[sid].RightIndentTwips;
				e.PfmtId[0].FirstIndentTwips = e.StyleId[sid].FirstIndentTwips;
				e.PfmtId[0].LeftIndent = TwipsToScrX(e.PfmtId[0].LeftIndentTwips);
				e.PfmtId[0].RightIndent = TwipsToScrX(e.PfmtId[0].RightIndentTwips);
				e.PfmtId[0].FirstIndent = TwipsToScrX(e.PfmtId[0].FirstIndentTwips);
			}
			int NewBit;
			NewBit = 1048576;
			// Each flag group is cleared even when the style's mask does not define it, so the
			// default paragraph only keeps flags the style sets.
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x20000)
				&& True(e.StyleId[sid].ParaFlags & NewBit))
			{
				e.PfmtId[0].flags |= NewBit;
			}
			NewBit = 16384;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x10)
				&& True(e.StyleId[sid].ParaFlags & NewBit))
				e.PfmtId[0].flags |= NewBit;
			NewBit = 32768;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x20)
				&& True(e.StyleId[sid].ParaFlags & NewBit))
				e.PfmtId[0].flags |= NewBit;
			if(True(e.StyleId[sid].ParaMask & 4))
				e.PfmtId[0].OutlineLevel = e.StyleId[sid].OutlineLevel;
			NewBit = 8;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x4001) && True(e.StyleId[sid].ParaFlags & NewBit))
				e.PfmtId[0].flags |= NewBit;
			// This mask holds several bits, and the style's value for the whole group is copied as
			// one.
			NewBit = 3075;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 8))
			{
				e.PfmtId[0].flags |= e.StyleId[sid].ParaFlags & NewBit;
			}
			NewBit = 65776;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x100))
			{
				e.PfmtId[0].flags |= e.StyleId[sid].ParaFlags & NewBit;
			}
			NewBit = 32;
			e.PfmtId[0].pflags = ResetUintFlag(e.PfmtId[0].pflags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x40) && True(e.StyleId[sid].pflags & NewBit))
			{
				e.PfmtId[0].pflags |= NewBit;
			}
			NewBit = 64;
			e.PfmtId[0].pflags = ResetUintFlag(e.PfmtId[0].pflags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x80) && True(e.StyleId[sid].pflags & NewBit))
			{
				e.PfmtId[0].pflags |= NewBit;
			}
			if(True(e.StyleId[sid].ParaMask & 0x200))
				e.PfmtId[0].shading = e.StyleId[sid].shading;
			if(True(e.StyleId[sid].ParaMask & 0x10000))
				e.PfmtId[0].flow = e.StyleId[sid].ParaFlow;
			if(True(e.StyleId[sid].ParaMask & 0x1000))
			{
				e.PfmtId[0].SpaceBefore = e.StyleId[sid].SpaceBefore;
				e.PfmtId[0].SpaceAfter = e.StyleId[sid].SpaceAfter;
				e.PfmtId[0].SpaceBetween = e.StyleId[sid].SpaceBetween;
				e.PfmtId[0].LineSpacing = e.StyleId[sid].LineSpacing;
				// i is free again after the loops and serves here as the mask 4.
				i = 4;
				e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,i);
				e.PfmtId[0].flags |= (e.StyleId[sid].ParaFlags & i);
			}
			if(True(e.StyleId[sid].ParaMask & 0x400))
				e.PfmtId[0].BkColor = e.StyleId[sid].ParaBkColor;
			if(True(e.StyleId[sid].ParaMask & 0x8000))
				e.PfmtId[0].BorderColor = e.StyleId[sid].ParaBorderColor;
			if(True(e.StyleId[sid].ParaMask & 0x800))
			{
				e.PfmtId[0].TabId = e.StyleId[sid].TabId;
			}
		}
		return true;
	}

	/**
	 * Copies only the character attributes and their masks from sid1 to sid2; paragraph fields
	 * stay unchanged.
	 */
	@Override
	boolean CopyCharStyle(int sid1,int sid2)
	{
		e.StyleId[sid2].TypeFace = e.StyleId[sid1].TypeFace;
		e.StyleId[sid2].TwipsSize = e.StyleId[sid1].TwipsSize;
		e.StyleId[sid2].style = e.StyleId[sid1].style;
		e.StyleId[sid2].TextColor = e.StyleId[sid1].TextColor;
		e.StyleId[sid2].TextBkColor = e.StyleId[sid1].TextBkColor;
		e.StyleId[sid2].UlineColor = e.StyleId[sid1].UlineColor;
		e.StyleId[sid2].expand = e.StyleId[sid1].expand;
		e.StyleId[sid2].CharScaleX = e.StyleId[sid1].CharScaleX;
		e.StyleId[sid2].offset = e.StyleId[sid1].offset;
		e.StyleId[sid2].CharMask = e.StyleId[sid1].CharMask;
		e.StyleId[sid2].StyleMask = e.StyleId[sid1].StyleMask;
		return true;
	}

	@Override
	int GetStyleIdSlot()
	{
		int i,sid;

		// Slots 0 and 1 are never handed out here; the first unused slot from 2 on is reset to
		// defaults and reused.
		for(sid=2;sid<e.TotalSID;sid++)
		{
			if(!e.StyleId[sid].InUse)
			{
				e.StyleId[sid] = NewStyleId();
				return sid;
			}
		}
		if(e.TotalSID >= e.MaxSID)
		{
			// The table grows by half its size, so 20 slots become 30. A MaxSID below 2 gains
			// nothing, and the call reports error 113 and returns -1.
			i = e.MaxSID + e.MaxSID/2;
			e.StyleId = ReAlloc(e.StyleId,i);
			e.MaxSID = i;
		}
		if(e.TotalSID < e.MaxSID)
		{
			e.TotalSID++;
			e.StyleId[e.TotalSID-1] = NewStyleId();
			return e.TotalSID-1;
		}
		else
		{
			PrintError(113,null);
			return -1;
		}
	}

	@Override
	CTc.ClsStyleId NewStyleId()
	{
		CTc.ClsStyleId style = new CTc.ClsStyleId();
		style.TypeFace = "";
		// -1 keeps a new style's outline level apart from level 0.
		style.OutlineLevel = -1;
		return style;
	}

	@Override
	boolean FillStyleBox(Object obj,int fl,boolean auto_select,boolean list)
	{
		int i,dx;
		int selected_sid=0;
		int index = 0;
		JList box = null;
		JComboBox combo = null;
		if(list) box = (JList)obj;
		else combo = (JComboBox)obj;

		// fl 1 selects by character style and fl 2 by paragraph style. Any other fl uses the
		// paragraph style, falling back to the character style when the paragraph style is 0 and
		// the character style is not 1.
		if(auto_select)
		{
			if(fl == 1)
			{
				i = GetEffectiveCfmt();
				selected_sid = e.TerFont[i].CharStyId;
			}
			else if(fl == 2)
			{
				selected_sid = e.PfmtId[e.text[e.CurLine].pfmt].StyId;
			}
			else
			{
				selected_sid = e.PfmtId[e.text[e.CurLine].pfmt].StyId;
				if(selected_sid == 0)
				{
					i = GetEffectiveCfmt();
					if(e.TerFont[i].CharStyId != 1)
						selected_sid = e.TerFont[i].CharStyId;
				}
			}
		}
		if(!list) combo.removeAllItems();
		i = 0;
		Vector v = new Vector();
		for(dx=0;dx<e.TotalSID;dx++)
		{
			if(!e.StyleId[dx].InUse) continue;
			// fl 0 lists every style in use, whatever its type.
			if(e.StyleId[dx].type != fl && fl != 0) continue;
			if(list) v.add(new ClsBox(e.StyleId[dx].name,dx));
			else combo.addItem(new ClsBox(e.StyleId[dx].name,dx));
			i++;
		}
		if(list) box.setListData(v);
		if(auto_select)
		{
			// Items were added in the same order as counted in i, so dx is both the list index and
			// the item position.
			for(dx=0;dx<i;dx++)
			{
				int value;
				if(list) value = ((ClsBox)v.get(dx)).value;
				else value = ((ClsBox)(ClsBox)combo.getItemAt(dx)).value;
				if(selected_sid == value)
				{
					if(list) box.setSelectedIndex(dx);
					else combo.setSelectedIndex(dx);
					return true;
				}
			}
		}
		else
		{
			if(list) box.setSelectedIndex(0);
			else combo.setSelectedIndex(0);
		}
		return true;
	}

	public boolean ClearAllTabs(boolean LayoutOnly)
	{
		if(!e.IsHandleCreated) e.TerCreateControl();
		if(!e.TerArg.WordWrap) return false;
		if(e.EditingParaStyle)
		{
			e.StyleId[e.CurSID].TabId = 0;
			DrawRuler(false);
			// 2048 is the same bit (0x800) that ClearTab sets when it gives the style a tab id.
			e.StyleId[e.CurSID].ParaMask = ResetUintFlag(e.StyleId[e.CurSID].ParaMask,2048);
			return true;
		}
		GetParaRange();
		int start = e.CrStartLine;
		int end = e.CrEndLine;
		// The undo record is saved before any line's format is replaced.
		if(!e.EditingParaStyle) SaveUndo(start,0,end,0,'P');
		int i;
		for(i=start;i<=end;i++)
		{
			if(!LineSelected(i)) continue;
			e.text[i].pfmt = NewParaId(e.text[i].pfmt,e.PfmtId[e.text[i].pfmt].LeftIndentTwips,e.PfmtId[e.text[i].pfmt].RightIndentTwips,
									e.PfmtId[e.text[i].pfmt].FirstIndentTwips,0,e.PfmtId[e.text[i].pfmt].BltId,
									e.PfmtId[e.text[i].pfmt].AuxId,e.PfmtId[e.text[i].pfmt].Aux1Id,e.PfmtId[e.text[i].pfmt].StyId,e.PfmtId[e.text[i].pfmt].shading,
									e.PfmtId[e.text[i].pfmt].pflags,e.PfmtId[e.text[i].pfmt].SpaceBefore,e.PfmtId[e.text[i].pfmt].SpaceAfter,
									e.PfmtId[e.text[i].pfmt].SpaceBetween,e.PfmtId[e.text[i].pfmt].LineSpacing,e.PfmtId[e.text[i].pfmt].BkColor,e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
									e.PfmtId[e.text[i].pfmt].flow,e.PfmtId[e.text[i].pfmt].flags);
		}
		e.TerArg.modified++;
		if(LayoutOnly)
		{
			PaintTer();
			if(e.RulerPending) DrawRuler(false);
		}
		else WordWrap(start,end+10-start);
		return true;
	}

	@Override
	boolean ClearTabDlg()
	{
		int i,id;
		if(e.EditingParaStyle)
			id = e.StyleId[e.CurSID].TabId;
		else
			id = e.PfmtId[e.text[e.CurLine].pfmt].TabId;
		e.DlgInt1 = id;
		// DlgInt1 passes the current tab id in, and DlgInt2 returns the chosen stop index; a
		// negative index, or a dialog that does not complete, clears nothing but still returns
		// true.
		if(!CallDialogBox(new terdlg_clear_tab(e))) return true;
		i = e.DlgInt2;
		if(i >= 0)
		{
			int x = e.TerTab[id].pos[i];
			ClearTab(x,true);
		}
		return true;
	}

	public boolean ClearTab(int x,boolean LayoutOnly)
	{
		TejTab new_tab = new TejTab();
		if(!e.IsHandleCreated) e.TerCreateControl();
		if(!e.TerArg.WordWrap) return false;
		if(x<0) x = 0;
		GetParaRange();
		int start = e.CrStartLine;
		int end = e.CrEndLine;
		if(!e.EditingParaStyle) SaveUndo(start,0,end,0,'P');
		int id,id2,nit,i,j,dx;
		for(i=start;i<=end;i++)
		{
			if(!LineSelected(i)) continue;
			if(e.EditingParaStyle)
			{
				id = e.StyleId[e.CurSID].TabId;
				// In style editing there is only the style's one tab set, so an empty set ends the
				// loop; the first change returns right away.
				if(e.TerTab[id].count == 0) break;
			}
			else
			{
				id = e.PfmtId[e.text[i].pfmt].TabId;
				if(e.TerTab[id].count == 0) continue;
			}
			new_tab = e.TerTab[id].copy();
			nit = 0;
			for(;;)
			{
				if(new_tab.count <= 0) break;
				// a stop within 45 twips of x counts as the one to remove
				for(j=0;j<new_tab.count;j++)
				{
					// The inner loop stops at the first match, so this outer loop repeats until no
					// stop lies within range; every close stop is removed. For x=1440, stops at
					// 1400 and 1480 both go, but one at 1485 stays.
					if(Math.abs(new_tab.pos[j]-x) < 45) break;
				}
				if(j == new_tab.count) break;
				dx = j;
				for(j=dx+1;j<new_tab.count;j++)
				{
					new_tab.pos[j-1] = new_tab.pos[j];
					new_tab.type[j-1] = new_tab.type[j];
					new_tab.flags[j-1] = new_tab.flags[j];
				}
				new_tab.count--;
				nit=1;
			}
			if(nit != 0)
			{
				id2 = NewTabId(id,new_tab);
				if(e.EditingParaStyle)
				{
					e.StyleId[e.CurSID].TabId = id2;
					DrawRuler(false);
					e.StyleId[e.CurSID].ParaMask |= 0x800;
					return true;
				}
				else
				{
					e.text[i].pfmt = NewParaId(e.text[i].pfmt,e.PfmtId[e.text[i].pfmt].LeftIndentTwips,e.PfmtId[e.text[i].pfmt].RightIndentTwips,
									e.PfmtId[e.text[i].pfmt].FirstIndentTwips,id2,e.PfmtId[e.text[i].pfmt].BltId,
									e.PfmtId[e.text[i].pfmt].AuxId,e.PfmtId[e.text[i].pfmt].Aux1Id,e.PfmtId[e.text[i].pfmt].StyId,e.PfmtId[e.text[i].pfmt].shading,
									e.PfmtId[e.text[i].pfmt].pflags,e.PfmtId[e.text[i].pfmt].SpaceBefore,e.PfmtId[e.text[i].pfmt].SpaceAfter,
									e.PfmtId[e.text[i].pfmt].SpaceBetween,e.PfmtId[e.text[i].pfmt].LineSpacing,e.PfmtId[e.text[i].pfmt].BkColor,e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
									e.PfmtId[e.text[i].pfmt].flow,e.PfmtId[e.text[i].pfmt].flags);
				}
			}
		}
		e.TerArg.modified++;
		if(LayoutOnly)
		{
			PaintTer();
			if(e.RulerPending) DrawRuler(false);
		}
		else WordWrap(start,end+10-start);
		return true;
	}

	@Override
	int NewTabId(int old_id,TejTab tab)
	{
		int i,id,dx;
		boolean tabs_used[];
		tabs_used = new boolean[600];

		// An empty tab set always maps to id 0, and an identical existing set (same count and same
		// stops in the same order) is reused, not stored twice.
		if(tab.count == 0) return 0;
		for(i=0;i<e.TotalTabs;i++)
		{
			if(e.TerTab[i].count != tab.count) continue;
			for(dx=0;dx<tab.count;dx++)
			{
				if(e.TerTab[i].pos[dx] != tab.pos[dx]) break;
				if(e.TerTab[i].type[dx] != tab.type[dx]) break;
				if(e.TerTab[i].flags[dx] != tab.flags[dx]) break;
			}
			if(dx == tab.count) return i;
		}
		id = -1;
		// table full: look for an empty slot, else reclaim one no paragraph refers to
		if(e.TotalTabs>=600)
		{
			for(i=0;i<e.TotalTabs;i++)
			{
				if(e.TerTab[i].count == 0)
				{
					id = i;
					break;
				}
			}
			if(id == -1)
			{
				boolean pfmts_used[] = new boolean[e.TotalPfmts];
				for(i=0;i<e.TotalPfmts;i++) pfmts_used[i] = false;
				for(i=0;i<e.TotalLines;i++) pfmts_used[e.text[i].pfmt] = true;
				// Formats that no line uses drop their tab reference first, so their tab sets
				// count as free below.
				for(i=1;i<e.TotalPfmts;i++)
				{
					if(!pfmts_used[i])
						e.PfmtId[i].TabId = 0;
				}
				// Slot 0 is never reclaimed, because id 0 stands for a paragraph with no tab
				// stops.
				for(i=1;i<600;i++) tabs_used[i] = false;
				for(i=0;i<e.TotalPfmts;i++) tabs_used[e.PfmtId[i].TabId] = true;
				for(i=1;i<600;i++)
				{
					if(tabs_used[i]) continue;
					if(id < 0) id = i;
					e.TerTab[i].count = 0;
					break;
				}
			}
		}
		if((e.TotalTabs >= 600) && (id < 0))
		{
			// The 0x4000000 flag makes the error show only once; after that the call quietly
			// returns old_id and the paragraph keeps its old tabs.
			if(False(e.TerOpFlags & 0x4000000))
			{
				PrintError(115,null);
				e.TerOpFlags |= 0x4000000;
			}
			return old_id;
		}
		// When the table is full, id holds the reclaimed slot; otherwise the new set is appended.
		if(e.TotalTabs < 600)
		{
			id = e.TotalTabs;
			e.TotalTabs++;
		}
		e.TerTab[id] = tab.copy();
		return id;
	}

	public boolean SetTab(int x,int type,boolean LayoutOnly)
	{
		return TerSetTab(x,type,0,LayoutOnly);
	}

}
