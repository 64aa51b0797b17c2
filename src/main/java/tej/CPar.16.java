package tej;

class CPar extends COp
{
public boolean TerSetParaAuxId(int lin1,int lin2,int auxId)
{
  if(!e.IsHandleCreated) e.TerCreateControl();
  if(!e.TerArg.WordWrap) return false;
  // A negative start line means the paragraph range from GetParaRange.
  if(lin1<0) { GetParaRange(); lin1 = e.CrStartLine; lin2 = e.CrEndLine; }
  // No undo is recorded while a paragraph style is being edited.
  if(!e.EditingParaStyle) SaveUndo(lin1,0,lin2,0,'P');
  for(int lin=lin1; lin<=lin2; lin++)
  {
    // Only selected lines change; every attribute is copied except the aux id.
    if(LineSelected(lin)) 
      e.text[lin].pfmt = NewParaId(e.text[lin].pfmt, e.PfmtId[e.text[lin].pfmt].LeftIndentTwips,e.PfmtId[e.text[lin].pfmt].RightIndentTwips,
        e.PfmtId[e.text[lin].pfmt].FirstIndentTwips,e.PfmtId[e.text[lin].pfmt].TabId,e.PfmtId[e.text[lin].pfmt].BltId,
        auxId,e.PfmtId[e.text[lin].pfmt].Aux1Id,e.PfmtId[e.text[lin].pfmt].StyId,e.PfmtId[e.text[lin].pfmt].shading,
        e.PfmtId[e.text[lin].pfmt].pflags,e.PfmtId[e.text[lin].pfmt].SpaceBefore,e.PfmtId[e.text[lin].pfmt].SpaceAfter,
        e.PfmtId[e.text[lin].pfmt].SpaceBetween,e.PfmtId[e.text[lin].pfmt].LineSpacing,e.PfmtId[e.text[lin].pfmt].BkColor,
        e.PfmtId[e.text[lin].pfmt].BorderSpaceLeft,e.PfmtId[e.text[lin].pfmt].flow,e.PfmtId[e.text[lin].pfmt].flags);
  }
  // Counted as a change even when no line was selected.
  e.TerArg.modified++;
  return true;
}
public boolean TerSetParaId(int lin1,int lin2,int pfmt)
{
  if(!e.IsHandleCreated) e.TerCreateControl();
  if(!e.TerArg.WordWrap) return false;
  if(pfmt<0 || pfmt>=e.TotalPfmts) return false;

  if(lin1<0) { GetParaRange(); lin1 = e.CrStartLine; lin2 = e.CrEndLine; }
  if(!e.EditingParaStyle) SaveUndo(lin1,0,lin2,0,'P');
  // Every line in the range is changed, selected or not.
  for(int lin=lin1; lin<=lin2; lin++) e.text[lin].pfmt = pfmt;
  e.TerArg.modified++;
  return true;
}
public int TerSetDefTabWidth(int dx,boolean bUpdate)
{
	if(!e.IsHandleCreated) e.TerCreateControl();
  // Widths under 60 are raised to 60; the previous width is returned.
  if(dx < 60) dx = 60;
  int dx0 = e.DefTabWidth;
  e.DefTabWidth = dx;
  if(bUpdate) PaintTer();
  return dx0;
}

public boolean TerGetParaInfo(int lin)
{
  return TerGetParaInfo2(lin);
}

public boolean TerGetParaInfo2(int lin)
{
  return TerGetParaInfo3(lin,false);
}

public boolean TerGetParaInfo3(int lin,boolean bStyle)
{
  return TerGetParaInfo4(lin,bStyle);
}

public boolean TerGetParaInfo4(int lin,boolean bStyle)
{
	if(!e.IsHandleCreated) e.TerCreateControl();

  // Outputs are reset before validation, so a false return leaves zeros and a white background.
  e.CrLeftIndent = e.CrRightIndent = e.CrFirstIndent = e.CrTabId = e.CrStyId = e.CrAuxId = e.CrShading = 0;
  e.CrPflags = e.CrFlags = e.CrAux1Id = 0;
  e.CrSpaceBefore = e.CrSpaceAfter = e.CrSpaceBetween = e.CrLineSpacing = 0;
  e.CrBkColor = CLR_WHITE;

  int pfmt = 0;

  int sid = -1;
  if(bStyle)
  {
    if(lin==-9998) sid = e.CurSID;
    else sid = lin; // lin is the style index
    if(sid<0 || sid>=e.TotalSID) return false;
  }
  else
  {
    if(lin<0) { pfmt = -lin; if(pfmt>=e.TotalPfmts) pfmt = 0; }
    else if(lin>=e.TotalLines) return false;
    else pfmt = e.text[lin].pfmt;
    if(pfmt<0 || pfmt>=e.TotalPfmts) return false;
  }
  if(sid<0)
  {
    e.CrLeftIndent = e.PfmtId[pfmt].LeftIndentTwips;
    e.CrRightIndent = e.PfmtId[pfmt].RightIndentTwips;
    e.CrFirstIndent = e.PfmtId[pfmt].FirstIndentTwips;
    e.CrTabId = e.PfmtId[pfmt].TabId;
    e.CrStyId = e.PfmtId[pfmt].StyId;
    e.CrAuxId = e.PfmtId[pfmt].AuxId;
    e.CrShading = e.PfmtId[pfmt].shading;
    e.CrPflags = e.PfmtId[pfmt].pflags;
    e.CrSpaceBefore = e.PfmtId[pfmt].SpaceBefore;
    e.CrSpaceAfter = e.PfmtId[pfmt].SpaceAfter;
    e.CrSpaceBetween = e.PfmtId[pfmt].SpaceBetween;
    e.CrLineSpacing = e.PfmtId[pfmt].LineSpacing;
    e.CrFlags = e.PfmtId[pfmt].flags;
    e.CrAux1Id = e.PfmtId[pfmt].Aux1Id;
    e.CrBkColor = e.PfmtId[pfmt].BkColor;
  }
  else
  {
    e.CrLeftIndent = e.StyleId[sid].LeftIndentTwips;
    e.CrRightIndent = e.StyleId[sid].RightIndentTwips;
    e.CrFirstIndent = e.StyleId[sid].FirstIndentTwips;
    e.CrTabId = e.StyleId[sid].TabId;
    // Styles carry no aux ids, so both are reported as 0.
    e.CrAuxId = 0;
    e.CrStyId = sid;
    e.CrShading = e.StyleId[sid].shading;
    e.CrPflags = e.StyleId[sid].pflags;
    e.CrSpaceBefore = e.StyleId[sid].SpaceBefore;
    e.CrSpaceAfter = e.StyleId[sid].SpaceAfter;
    e.CrSpaceBetween = e.StyleId[sid].SpaceBetween;
    e.CrLineSpacing = e.StyleId[sid].LineSpacing;
    e.CrFlags = e.StyleId[sid].ParaFlags;
    e.CrAux1Id = 0;
    e.CrBkColor = e.StyleId[sid].ParaBkColor;
  }
  return true;
}

// get -9998=current style (bStyle only), 0 based line index, negative paragraph id, or style id when bStyle is true
// prm: 1=flow, 4=space before, 5=space after, 6=space between, 7=line spacing, 8=flags, 9=heading level
// returns -999999 when the value is not available
public int TerGetParaParam(int lin,boolean bStyle,int prm)
{
	if(!e.IsHandleCreated) e.TerCreateControl();

  int pfmt = 0;

  int sid = -1;
  if(bStyle)
  {
    if(lin==-9998) sid = e.CurSID;
    else sid = lin; // the parameter is the style id
    if(sid<0 || sid>=e.TotalSID) return -999999;
  }
  else
  {
    // A negative value is a paragraph id, so -5 reads id 5; an id past the table falls back to id
    // 0.
    if(lin<0) { pfmt = -lin; if(pfmt>=e.TotalPfmts) pfmt = 0; }
    else if(lin>=e.TotalLines) return -999999;
    else pfmt = e.text[lin].pfmt;
    if(pfmt<0 || pfmt>=e.TotalPfmts) return -999999;
  }

  switch(prm)
  {
    case 1: // flow flag
    {
      // Styles have no flow value; 0 is returned for them.
      return sid<0 ? e.PfmtId[pfmt].flow : 0;
    }

    case 4: // space before
    {
      return sid<0 ? e.PfmtId[pfmt].SpaceBefore : e.StyleId[sid].SpaceBefore;
    }

    case 5: // space after
    {
      return sid<0 ? e.PfmtId[pfmt].SpaceAfter : e.StyleId[sid].SpaceAfter;
    }

    case 6: // space between
    {
      return sid<0 ? e.PfmtId[pfmt].SpaceBetween : e.StyleId[sid].SpaceBetween;
    }

    case 7: // line spacing
    {
      // Zero spacing with flag bit 4 set counts as 100; any positive value is returned offset by
      // 100, so 50 gives 150, and zero without the flag ends at -999999.
      int ls = sid<0 ? e.PfmtId[pfmt].LineSpacing : e.StyleId[sid].LineSpacing;
      if(ls==0)
      {
        if(sid<0 && True(e.PfmtId[pfmt].flags&4)) ls = 100;
        if(sid>=0 && True(e.StyleId[sid].ParaFlags&4)) ls = 100;
      }
      if(ls>0) return 100+ls;
      break;
    }
    
    case 8: // flags
    {
      return sid<0 ? e.PfmtId[pfmt].flags : 0;
    }
    
    case 9: // heading level (0=no heading, 1=heading 1, etc...)
    {
      int levl = 0;
      int sid1 = sid>=0 ? sid : e.PfmtId[pfmt].StyId;
      String name = e.StyleId[sid1].name;
      // Only a name exactly as long as "heading 1" (9 characters) yields a level, read from its
      // last character: "heading 3" gives 3, "heading 10" gives 0.
      if(name.indexOf("heading")>=0)
      {
        String hdname = "heading 1";
        int len = hdname.length();
        if(name.length()==len) levl = (name.toCharArray())[len-1]-'0';  
      }
      return levl;
    }
  }
  return -999999;
}

// get -9998=current style (bStyle only), 0 based line index, negative paragraph id, or style id when bStyle is true
// prm: 2=border color, 3=bkgnd color
public boolean TerGetParaParamClr(int lin,boolean bStyle,int prm)
{
	if(!e.IsHandleCreated) e.TerCreateControl();

  int pfmt = 0;

  // Set before validation so a false return leaves CrColor at CLR_AUTO.
  e.CrColor = CLR_AUTO;

  int sid = -1;
  if(bStyle)
  {
    if(lin==-9998) sid = e.CurSID;
    else sid = lin; // the parameter is the style id
    if(sid<0 || sid>=e.TotalSID) return false;
  }
  else
  {
    // Unlike the other getters, an out-of-range paragraph id is not replaced by id 0 and makes
    // this return false.
    if(lin<0) { pfmt = -lin; }
    else if(lin>=e.TotalLines) return false;
    else pfmt = e.text[lin].pfmt;
    if(pfmt<0 || pfmt>=e.TotalPfmts) return false;
  }

  switch(prm)
  {
    case 2: // border color
    {
      e.CrColor = sid<0 ? e.PfmtId[pfmt].BorderColor : e.StyleId[sid].ParaBorderColor;
      return true;
    }

    case 3: // bkgnd color
    {
      e.CrColor = sid<0 ? e.PfmtId[pfmt].BkColor : e.StyleId[sid].ParaBkColor;
      return true;
    }
  }
  return false;
}

} // class CPar
