package tej;

import java.awt.Color;

class CPar extends COp
{
	public boolean TerSetTab(int type,int pos,int flags,boolean repaint){
		int tolerance=30;	// a tab this close to an existing stop replaces it
		TejTab TabBuf=new TejTab();
		int line,i,k;
		if(e.IsHandleCreated==false){
			e.TerCreateControl();}
		if(e.TerArg.WordWrap==false){
			return false;}
		if(pos<0){
			if(CallDialogBox(new terdlg_set_tab(e))==false)
				return false;
			pos=e.DlgInt1; type=e.DlgInt2; flags=e.DlgInt3;}
		if(pos<0) pos=0;
		if(type!=0 && type!=1 && type!=2 && type!=3)
			type=0;
		GetParaRange();
		int start_line=e.CrStartLine;
		int end_line=e.CrEndLine;
		if(e.EditingParaStyle==false)
			SaveUndo(start_line,0,end_line,0,'P');
		for(line=start_line;line<=end_line;line++){
			if(LineSelected(line)==false) continue;
		int TabId;
		if(e.EditingParaStyle)
			TabId=e.StyleId[e.CurSID].TabId;
		else
			TabId=e.PfmtId[e.text[line].pfmt].TabId;
		TabBuf=e.TerTab[TabId].copy();
		// A tab set holds at most 20 stops. This check runs before the search, so even a
		// replacement fails when the set is full.
		if(TabBuf.count==20)
			return PrintError(114,"Set Tab");
		// Stops are kept in ascending position order. Stop at the first one within tolerance of
		// pos or past it. With stops 720 and 1440, pos 1450 stops at 1440 and replaces it, while
		// pos 1000 stops at 1440 and is inserted before it.
		for(i=0;i<TabBuf.count;i++){
			if(Math.abs(TabBuf.pos[i]-pos) <= tolerance
					|| TabBuf.pos[i] > pos) break;}
		if(i==TabBuf.count){
			i=TabBuf.count;
			TabBuf.count++;
		}else if(Math.abs(TabBuf.pos[i]-pos) > tolerance){
			for(k=TabBuf.count-1;k>=i;k--){
				TabBuf.pos[k+1]=TabBuf.pos[k];
				TabBuf.type[k+1]=TabBuf.type[k];
				TabBuf.flags[k+1]=TabBuf.flags[k];}
			TabBuf.count++;}
		TabBuf.pos[i]=pos;
		TabBuf.type[i]=type;
		TabBuf.flags[i]=flags;
		int NewTabId=NewTabId(TabId,TabBuf);
		// While a paragraph style is being edited, only that style's tab set changes, and the
		// method returns after the first selected line.
		if(e.EditingParaStyle){
			e.StyleId[e.CurSID].TabId=NewTabId;
			DrawRuler(false);
			e.StyleId[e.CurSID].ParaMask |= 0x800;
			return true;
		}
		e.text[line].pfmt=NewParaId(e.text[line].pfmt,
			e.PfmtId[e.text[line].pfmt].LeftIndentTwips,
			e.PfmtId[e.text[line].pfmt].RightIndentTwips,
			e.PfmtId[e.text[line].pfmt].FirstIndentTwips,
			NewTabId,e.PfmtId[e.text[line].pfmt].BltId,
			e.PfmtId[e.text[line].pfmt].AuxId,
			e.PfmtId[e.text[line].pfmt].Aux1Id,
			e.PfmtId[e.text[line].pfmt].StyId,
			e.PfmtId[e.text[line].pfmt].shading,
			e.PfmtId[e.text[line].pfmt].pflags,
			e.PfmtId[e.text[line].pfmt].SpaceBefore,
			e.PfmtId[e.text[line].pfmt].SpaceAfter,
			e.PfmtId[e.text[line].pfmt].SpaceBetween,
			e.PfmtId[e.text[line].pfmt].LineSpacing,
			e.PfmtId[e.text[line].pfmt].BkColor,
			e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
			e.PfmtId[e.text[line].pfmt].flow,
			e.PfmtId[e.text[line].pfmt].flags);
		}
		e.TerArg.modified++;
		if(e.EditingParaStyle==false){
			if(start_line < e.RepageBeginLine)
				e.RepageBeginLine=start_line;}
		if(repaint){
			PaintTer();
			if(e.RulerPending) DrawRuler(false);}
		else{
			// Without a repaint, rewrap from start_line for the selected lines plus 10 more.
			WordWrap(start_line,end_line+10-start_line);}
		return true;
	}
	public int TerCreateTabId(TejTab TabStructure){
		if(e.IsHandleCreated==false){
			e.TerCreateControl();}
		if(e.TerArg.WordWrap==false){
			return -1;}
		return NewTabId(0,TabStructure);
	}
	public int TerGetTabStop(int i,int j){
		return TerGetTabStop2(0,i,j);
	}
	public int TerGetTabStop2(int typ,int k,int tab_number){
		if(e.IsHandleCreated==false) e.TerCreateControl();
		e.CrTabFlags=e.CrTabType=e.CrTabPos=0;
		if(e.TerArg.WordWrap==false) return -1;
		int TabId;
		// typ 1 takes k as a paragraph id, and any other nonzero typ takes it as a tab id. typ 0,
		// or a negative k, takes k as a line, with a negative k meaning the current line.
		if(typ!=0 && k >= 0){
			if(typ==1){
				if(k >= e.TotalPfmts) return -1;
				TabId=e.PfmtId[k].TabId;
			}else{
				if(k >= e.TotalTabs) return -1;
				TabId=k;
			}
		}else{
			if(k<0) k=e.CurLine;
			if(k>=e.TotalLines) return -1;
			TabId=e.PfmtId[e.text[k].pfmt].TabId;
		}
		// A negative tab_number returns only the count and leaves the Cr fields at 0.
		if(tab_number<0) return e.TerTab[TabId].count;
		if(tab_number>=e.TerTab[TabId].count) return -1;
		e.CrTabPos=e.TerTab[TabId].pos[tab_number];
		e.CrTabType=e.TerTab[TabId].type[tab_number];
		e.CrTabFlags=e.TerTab[TabId].flags[tab_number];
		return e.TerTab[TabId].count;
	}
	@Override
	boolean GetParaRange(){
		return GetParaRange2(-1);
	}
	@Override
	boolean GetParaRange2(int line){
		int i,k,j;
		int cl;
		e.CrStartLine=e.CrEndLine=0;
		if(line>=0)
			cl=k=line;
		else{
			if(NormalizeBlock()==false)
				e.HilightType=0;
			if(e.HilightType!=0){
				cl=e.HilightBegRow;
				k=e.HilightEndRow;
				// A selection that ends at column 0 of a later line does not take in that line
				// when its cid is 0.
				if(e.HilightEndCol==0 && k>cl && e.text[k].cid==0) k--;
			}else
				cl=k=e.CurLine;
		}
		// Scan back to the nearest earlier line that ends in a paragraph, cell, page or other
		// break character. The range starts on the line after it.
		for(i=cl-1;i>=0;i--){
			j =e.text[i].len;
			if(j>0)
			if(e.text[i].txt[j-1]==e.ParaChar || e.text[i].txt[j-1]==e.CellChar || e.text[i].txt[j-1]=='\u0012'
				|| IsHdrFtrChar(e.text[i].txt[j-1])
				|| e.text[i].txt[j-1]=='\u0014'
				|| e.text[i].txt[j-1]=='\f'
				|| e.text[i].txt[j-1]=='\u0016')
				{cl=i+1;break;}
			if(i==0){ cl=0; break;}
		}
		for(i=k;i<e.TotalLines;i++){
			j =e.text[i].len;
			if(j>0)
			if(e.text[i].txt[j-1]==e.ParaChar || e.text[i].txt[j-1]==e.CellChar || e.text[i].txt[j-1]=='\u0012'
				|| IsHdrFtrChar(e.text[i].txt[j-1])
				|| e.text[i].txt[j-1]=='\u0014'
				|| e.text[i].txt[j-1]=='\f'
				|| e.text[i].txt[j-1]=='\u0016')
				{k=i;break;}
			// No break found, so the range runs to the last line.
			if(i+1==e.TotalLines){ k=i;break;}
		}
		e.CrStartLine=cl;
		e.CrEndLine=k;
		return true;
	}
	@Override
	int NewBltId(int bltid_nul,CTc.ClsBlt TerBltBuf){
		int i,newid;
		// Reuse an identical bullet entry. Index 0 is never matched.
		for(i=1;i<e.TotalBlts;i++){
			if(e.TerBlt[i].flags==TerBltBuf.flags && e.TerBlt[i].start==TerBltBuf.start
				&& e.TerBlt[i].level==TerBltBuf.level && e.TerBlt[i].NumberType==TerBltBuf.NumberType
				&& e.TerBlt[i].BulletChar==TerBltBuf.BulletChar && e.TerBlt[i].AftChar==TerBltBuf.AftChar
				&& e.TerBlt[i].BefText==TerBltBuf.BefText
				&& e.TerBlt[i].ls==TerBltBuf.ls
				&& e.TerBlt[i].lvl==TerBltBuf.lvl)
				return i;}
		newid=-1;
		// The table is full. Clear BltId on paragraph formats that no line uses, then recycle the
		// first bullet id that no format refers to.
		if(e.TotalBlts>=e.MaxBlts){
			boolean[] bltid=new boolean[e.TotalBlts+1];
			boolean[] paraid=new boolean[e.TotalPfmts];
			for(i=0;i<e.TotalPfmts;i++) paraid[i]=false;
			for(i=0;i<e.TotalLines;i++)
				paraid[e.text[i].pfmt]=true;
			for(i=1;i<e.TotalPfmts;i++){
				if(paraid[i]==false) e.PfmtId[i].BltId=0;}
			for(i=1;i<e.TotalBlts;i++) bltid[i]=false;
			for(i=0;i<e.TotalPfmts;i++)
				bltid[e.PfmtId[i].BltId]=true;
			for(i=1;i<e.TotalBlts;i++){
				if(bltid[i]==false){
					if(newid<0) newid=i;
					break;
				}
			}
		}
		if(newid==-1 && e.TotalBlts>=e.MaxBlts){
			// Grow by half, so 40 slots become 60.
			e.MaxBlts += e.MaxBlts/2;
			e.TerBlt=ReAlloc(e.TerBlt,e.MaxBlts);
		}
		if(e.TotalBlts>=e.MaxBlts && newid<0){
			PrintError(135,null);
			return bltid_nul;}
		if(e.TotalBlts<e.MaxBlts)
			newid=e.TotalBlts++;
		e.TerBlt[newid]=TerBltBuf.copy();
		return newid;
	}
	public int TerNewDivId(int DivId,int divide_height,int left,int right,Color color){
		return TerNewDivId2(DivId,divide_height,left,right,color,0);
	}
	public int TerNewDivId2(int DivId,int divide_height,int left,int right,Color color,int FrameStyle){
		if(e.TotalDivs>=e.MaxDivs){
			e.MaxDivs += e.MaxDivs/2;
			e.TerDiv=ReAlloc(e.TerDiv,e.MaxDivs);
		}
		e.TerDiv[e.TotalDivs]=new CTc.ClsDiv();
		e.TerDiv[e.TotalDivs].parent=DivId;
		e.TerDiv[e.TotalDivs].level=e.TerDiv[DivId].level+1;
		e.TerDiv[e.TotalDivs].height=divide_height;
		e.TerDiv[e.TotalDivs].LeftMarg=left;
		e.TerDiv[e.TotalDivs].RightMarg=right;
		e.TerDiv[e.TotalDivs].BkColor=color;
		e.TerDiv[e.TotalDivs].ParaFlags=FrameStyle;
		e.TotalDivs++;
		return e.TotalDivs-1;
	}
	public int TerSetParaIdDiv(int ParaId,int DivId){
		if(e.IsHandleCreated==false) e.TerCreateControl();
		if(ParaId<0 || ParaId>=e.TotalPfmts) return ParaId;
		CTc.ClsPfmt ParaBuf2;
		ParaBuf2 = e.PfmtId[ParaId].copy();
		ParaBuf2.DivId=DivId;
		// Only the 0x100f0 frame bits are OR-ed in, and bits already set stay set.
		ParaBuf2.flags |= e.TerDiv[DivId].ParaFlags & 0x100f0;
		return NewParaId2(ParaId,ParaBuf2);
	}
	@Override
	int NewParaId(int DefaultParaId,int LeftIndentTwips,int RightIndentTwips,int FirstIndentTwips,int TabId, int BltId, int AuxId, int Aux1Id, int StyId, int shading, int pflags, int SpaceBefore,int SpaceAfter, int SpaceBetween, int LineSpacing, Color BkColor,int BorderSpaceLeftTwips, int flow, int flags){
		boolean created_paraid;
		CTc.ClsPfmt ParaBuf2;
		if(DefaultParaId>=0 && DefaultParaId<e.TotalPfmts) created_paraid=true;
		else created_paraid=false;
		// Copying an existing format keeps the fields this method does not set. A new format gets
		// CLR_AUTO borders and outline level -1.
		if(created_paraid)
			ParaBuf2=e.PfmtId[DefaultParaId].copy();
		else
			ParaBuf2=new CTc.ClsPfmt();
		ParaBuf2.LeftIndentTwips=LeftIndentTwips;
		ParaBuf2.RightIndentTwips=RightIndentTwips;
		ParaBuf2.FirstIndentTwips=FirstIndentTwips;
		ParaBuf2.TabId=TabId;
		ParaBuf2.BltId=BltId;
		ParaBuf2.AuxId=AuxId;
		ParaBuf2.Aux1Id=Aux1Id;
		ParaBuf2.StyId=StyId;
		ParaBuf2.shading=shading;
		ParaBuf2.pflags=pflags;
		ParaBuf2.SpaceBefore=SpaceBefore;
		ParaBuf2.SpaceAfter=SpaceAfter;
		ParaBuf2.SpaceBetween=SpaceBetween;
		ParaBuf2.LineSpacing=LineSpacing;
		ParaBuf2.BkColor=BkColor;
		ParaBuf2.BorderSpaceLeft=BorderSpaceLeftTwips;
		ParaBuf2.flow=flow;
		ParaBuf2.flags=flags;
		ParaBuf2.LeftIndent=TwipsToScrX(ParaBuf2.LeftIndentTwips);
		ParaBuf2.RightIndent=TwipsToScrX(ParaBuf2.RightIndentTwips);
		ParaBuf2.FirstIndent=TwipsToScrX(ParaBuf2.FirstIndentTwips);
		ParaBuf2.BorderColor=(created_paraid)?e.PfmtId[DefaultParaId].BorderColor:CLR_AUTO;
		ParaBuf2.OutlineLevel=(created_paraid)?e.PfmtId[DefaultParaId].OutlineLevel:-1;
		return NewParaId2(DefaultParaId,ParaBuf2);
	}
}
