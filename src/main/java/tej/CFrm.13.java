package tej;

import java.awt.Color;

class CFrm extends COp {
    @Override
    boolean GetExtraFrameMargins (int FId){
        // Every path starts from zero margins, so frame 0 and unlisted shape types leave no extra
        // margin.
        e.CrRight=e.CrLeft=e.CrBot=e.CrTop=0;
        if (FId==0) return(true);
        if (e.ParaFrame[FId].OrigShapeType==13)
            {int ArcSize=22000,value1=e.ParaFrame[FId].AdjVal1,value2=e.ParaFrame[FId].AdjVal2;
            if (value1==0) value1=16500; if (value2==0) value2=5500; // default adjust values
            // ArcSize is the full adjust scale, so value1/ArcSize is a fraction of the width:
            // width 2200 with the default 16500 gives 1650, and CrRight=(2200-1650)*6/10=330.
            int FrmWdth2=MulDiv (e.ParaFrame[FId].width,value1,ArcSize);
            // Height 1100 with the default 5500 gives 275 for both the top and bottom margins.
            int FrmHght2=MulDiv (e.ParaFrame[FId].height,value2,ArcSize);
            e.CrLeft=0; e.CrRight=(e.ParaFrame[FId].width - FrmWdth2) * 6 / 10; e.CrTop=e.CrBot=FrmHght2;}
        else if (e.ParaFrame[FId].OrigShapeType==2)
            {int rMargin=(e.ParaFrame[FId].width < e.ParaFrame[FId].height ? e.ParaFrame[FId].width : e.ParaFrame[FId].height) / 4;
            if (e.ParaFrame[FId].AdjVal1>0) rMargin=e.ParaFrame[FId].AdjVal1;
            e.CrRight=e.CrLeft=e.CrBot=e.CrTop=rMargin;}
        else if (e.ParaFrame[FId].OrigShapeType==3)
            {e.CrTop=e.CrBot=(int)(e.ParaFrame[FId].height*0.2928);
            e.CrRight=e.CrLeft=(int)(e.ParaFrame[FId].width*0.2928)-e.ParaFrame[FId].margin;} // 29.28 %
        else if (e.ParaFrame[FId].OrigShapeType==110)
            {e.CrTop=e.CrBot=e.ParaFrame[FId].height/4;
            e.CrRight=e.CrLeft=e.ParaFrame[FId].width/4-e.ParaFrame[FId].margin;} // 25%
        else if (e.ParaFrame[FId].OrigShapeType==62)
            {int Extra=e.ParaFrame[FId].width<e.ParaFrame[FId].height ? e.ParaFrame[FId].width/12 : e.ParaFrame[FId].height/12;
            e.CrRight=e.CrLeft=e.CrBot=e.CrTop=Extra;}
        else if (e.ParaFrame[FId].OrigShapeType==176)
            {int Extra=e.ParaFrame[FId].width<e.ParaFrame[FId].height ? e.ParaFrame[FId].width/7 : e.ParaFrame[FId].height/7;
            e.CrRight=e.CrLeft=e.CrBot=e.CrTop=Extra;}
        else if (e.ParaFrame[FId].OrigShapeType==133)
            {int ArrowSize=e.ParaFrame[FId].height/2; if (ArrowSize>e.ParaFrame[FId].width/6) ArrowSize=e.ParaFrame[FId].width/6;
            e.CrRight=e.CrLeft=ArrowSize; e.CrRight*=2; e.CrTop=e.ParaFrame[FId].height/10; e.CrBot=0;}
        else if (e.ParaFrame[FId].OrigShapeType==130)
            {int ArrowSize=e.ParaFrame[FId].width/6; e.CrRight=e.CrLeft=ArrowSize;
            e.CrTop=e.ParaFrame[FId].height/10; e.CrBot=0;}
        return(true);}

    public boolean TerSetFrameYBase(int FId, int YBase) {
        if(!e.IsHandleCreated) e.TerCreateControl(); if (!e.TerArg.PageMode) return(false);
        int i,l,s,YPagePos,HiddenY,Page;
        boolean f;
        if (FId<0) // default to cursor frame
        {FId=e.text[e.CurLine].fid; if (FId<=0)
            {i=GetCurCfmt(e.CurLine, e.CurCol); if (False(e.TerFont[i].style&0x80) || e.TerFont[i].FrameType==0) return(false); FId=e.TerFont[i].ParaFID;}
            e.DlgInt1=FId; f=CallDialogBox (new terdlg_object_pos(e)); if (!f) return(false);
            YBase=e.DlgInt2; l=e.CurLine;}
        else // locate the line of the specified frame
        {if (FId<=0 || FId>=e.TotalParaFrames || False(e.ParaFrame[FId].InUse)) return(false);
            for (l=0; l<e.TotalLines && e.text[l].fid!=FId; l++); if (l==e.TotalLines) return(false);}
        // YBase 0 is the page, 1 the margin and 2 the anchor; flags 0x20 and 0x40 mark the first
        // two and neither marks the anchor.
        if (YBase!=0 && YBase!=1 && YBase!=2) return(false);
        i=e.ParaFrame[FId].flags;
        // When nothing changes, the call returns before the document is marked modified or
        // repaginated.
        if (True(i&0x20) && YBase==0) return(true); // already set
        if (True(i&0x40) && YBase==1) return(true);
        if (False(i&0x60) && YBase==2) return(true);
        e.TerArg.modified++;
        s=GetSection (l);
        Page=PageFromLine (l,-1);
        HiddenY=e.TerSect1[s].HiddenY;
        if (YBase!=0 && YBase!=1) // relative to the anchor
            {int AnchorY=GetAnchorY (-FId), FrameNo;
            if ((FrameNo=GetFrame (l))<0) return(false);
            // The frame's screen y is taken relative to the anchor and converted to twips.
            e.ParaFrame[FId].ParaY=ScrToTwipsY(e.frame[FrameNo].y-AnchorY);}
        else // page or margin
            {if (e.BorderShowing) YPagePos=e.ParaFrame[FId].y-UnitToTwipsY(e.TopBorderHeight);
            else if (e.ViewPageHdrFtr) YPagePos=e.ParaFrame[FId].y+UnitToTwipsY(HiddenY);
            else YPagePos=e.ParaFrame[FId].y+InchesToTwips (e.TerSect[s].HdrMargin)
                +UnitToTwipsY(PageHdrHeight2 (Page, false, true));
            if (YBase==0) e.ParaFrame[FId].ParaY=YPagePos; // page
            else e.ParaFrame[FId].ParaY=YPagePos-InchesToTwips (e.TerSect[s].TopMargin);} // margin
        // 96 is 0x60, the page and margin bits together.
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,96); // reset both page and margin flags
        if (YBase==0) e.ParaFrame[FId].flags|=0x20;
        else if (YBase==1) e.ParaFrame[FId].flags|=0x40;
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,1048576);
        Repaginate (false, true, 0, true);
        return(true);}

    public boolean TerSetObjectAttrib(int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor) {
        // -9999 tells TerSetObjectAttribEx to leave ZOrder unchanged.
        return (TerSetObjectAttribEx (FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor, -9999)); }
    public boolean TerSetObjectAttrib(int FId, int LineStyle, int LineWdth, Color LineColor, boolean FillPattern, Color BackColor) {
        if(!e.IsHandleCreated) e.TerCreateControl();
        return (TerSetObjectAttribEx (FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor,-9999)); }

    public boolean TerSetObjectAttribEx(int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor, int ZOrder) {
        return (TerSetObjectAttribEx (FId, LineStyle, LineWdth, StringToColor (LineColor), FillPattern, StringToColor (BackColor), ZOrder)); }

    public boolean TerSetObjectAttribEx(int FId, int LineStyle, int LineWdth, Color LineColor, boolean FillPattern, Color BackColor, int ZOrder) {
        int MustWrapStyle=0;
        boolean f;
        if(!e.IsHandleCreated) e.TerCreateControl(); if (!e.TerArg.PageMode) return(false);
        if (FId<0) // default to cursor frame
        {FId=e.text[e.CurLine].fid; if (FId<=0)
            {int i=GetCurCfmt (e.CurLine, e.CurCol);
            if (False(e.TerFont[i].style&0x80) || e.TerFont[i].FrameType==0) return(false); FId=e.TerFont[i].ParaFID;}
            if (False(e.ParaFrame[FId].flags&0x380)) return(false);
            e.DlgInt1=FId; f=CallDialogBox (new terdlg_object_attrib(e)); if (!f) return(false);
            LineWdth=e.DlgInt1; LineStyle=e.DlgInt2; LineColor=e.DlgColor1; FillPattern=e.DlgBool1; BackColor=e.DlgColor2; ZOrder=e.DlgInt4; MustWrapStyle=e.DlgInt5;}
        else // the specified frame
        {if (FId<=0 || FId>=e.TotalParaFrames || False(e.ParaFrame[FId].InUse)) return(false);
            if (False(e.ParaFrame[FId].flags&0x380) && e.ParaFrame[FId].pict==0) return(false);
            // Reapplied below, so an explicit call never changes the wrap style.
            MustWrapStyle=e.ParaFrame[FId].flags&0x6000;} // keep the current wrap style
        if (LineWdth<0) return(false);
        if (LineStyle!=0 && LineStyle!=1 && LineStyle!=2) return(false);
        e.ParaFrame[FId].LineWdth=LineWdth;
        // 3072 is 0xC00; style 1 sets 0x400 and style 2 sets both bits.
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,3072);
        if (LineStyle==1) e.ParaFrame[FId].flags|=0x400;
        else if (LineStyle==2) e.ParaFrame[FId].flags|=0xc00;
        e.ParaFrame[FId].LineColor=LineColor;
        if (FillPattern) e.ParaFrame[FId].FillPattern=1; else e.ParaFrame[FId].FillPattern=0;
        e.ParaFrame[FId].BackColor=BackColor;
        if (ZOrder!=-9999) // request to modify the ZOrder field
            {e.ParaFrame[FId].ZOrder=ZOrder; // set the field
            // Both background marks are cleared first, so a non-negative ZOrder turns a background
            // shape back into a normal one.
            e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,134217728);
            e.ParaFrame[FId].flags2=ResetUintFlag(e.ParaFrame[FId].flags2,33554432);
            if (ZOrder<0) // a negative ZOrder marks a background shape
                {e.ParaFrame[FId].flags|=0x8000000;
                e.ParaFrame[FId].flags2|=0x2000000;}}
        // This runs even without a ZOrder request, so the values are renumbered from 0 on every
        // call.
        e.TerFixZOrder(); // adjust the ZOrder fields
        if (False(e.ParaFrame[FId].flags&0x100))
            {if ((e.ParaFrame[FId].flags&0x6000)!=MustWrapStyle) RequestPagination (true);
            e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags, 24576);
            e.ParaFrame[FId].flags|=MustWrapStyle;}
        // Painting is skipped while TerFlags3 has 0x10000.
        e.PaintFlag=6; if (False(e.TerFlags3&0x10000)) PaintTer();
        return(true);}

    @Override
    boolean UseZOrder (boolean ResetIfReturningFalse){ // true when the ZOrder values run consecutively from 0
        CTc.ClsOrd Ord[]; int FId; boolean SomeInSamePos=false;
        Ord=new CTc.ClsOrd[e.TotalParaFrames+1]; int Nor=0;
        for (FId=1;FId<e.TotalParaFrames;FId++) // frame #0 not used
            {if (!e.ParaFrame[FId].InUse) continue;
            if (e.ParaFrame[FId].ShapeType==0 && False(e.ParaFrame[FId].flags&0x380)) continue;
            if (True(e.ParaFrame[FId].flags2&0x40000)) continue;
            if (True(e.ParaFrame[FId].InHdrFtr)) continue;
            // A frame with flag 0x200000 makes the whole check fail at once, before any reset.
            if (True(e.ParaFrame[FId].flags&0x200000)) {SomeInSamePos=true; break;}
            Ord[Nor]=new CTc.ClsOrd(); Ord[Nor].FrameId=FId; Ord[Nor].ZOrder=e.ParaFrame[FId].ZOrder;
            Ord[Nor].IsBkndFrame=True(e.ParaFrame[FId].flags&0x8000000)||True(e.ParaFrame[FId].flags2&0x2000000);
            Nor++;}
        if (SomeInSamePos) return(false);
        if (Nor==0) return(false);
        boolean GoodZOrder=true;
        for (int i=0;i<Nor;i++) // sort by ZOrder
            {for (int j=i+1;j<Nor;j++)
                {if (Ord[j].ZOrder<Ord[i].ZOrder)
                    {CTc.ClsOrd t2=Ord[i]; Ord[i]=Ord[j]; Ord[j]=t2;}}
            // After pass i, Ord[i] holds the i-th smallest value, so this only passes for exactly
            // 0,1,2,...; a repeated or skipped value fails.
            if (Ord[i].ZOrder!=i) {GoodZOrder=false; break;}} // values must be consecutive
        if (!GoodZOrder && ResetIfReturningFalse) // reset the ZOrder values
            {for (int i=0;i<Nor;i++) {FId=Ord[i].FrameId; e.ParaFrame[FId].ZOrder=0;}}
        return(GoodZOrder);}

    public boolean TerFixZOrder() {// renumber the ZOrder fields of the frames outside header/footer
        int MaxBkndZOrder,MinZOrder,FId,i,j,Nor; CTc.ClsOrd Ord[];
        Ord=new CTc.ClsOrd[e.TotalParaFrames+1]; Nor=0; MaxBkndZOrder=-9999; MinZOrder=9999;
        for (FId=1;FId<e.TotalParaFrames;FId++) // frame #0 not used
            {if (!e.ParaFrame[FId].InUse) continue;
            if (e.ParaFrame[FId].ShapeType==0 && False(e.ParaFrame[FId].flags&0x380)) continue;
            if (True(e.ParaFrame[FId].flags2&0x40000)) continue;
            int TextLine=e.ParaFrame[FId].TextLine; // -1 if not available
            // A header or footer frame is skipped only when its TextLine is in range and that
            // paragraph carries 0x3000; any other TextLine counts as body text.
            int HdrFlag=(TextLine>=0 && TextLine<e.TotalLines && (e.PfmtId[e.text[TextLine].pfmt].flags & 0x3000) != 0) ? GetHdrFtrFlag(TextLine) : 0;
            if (HdrFlag!=0) continue; // skip header/footer frames
            Ord[Nor]=new CTc.ClsOrd();
            // The fraction Nor/TotalParaFrames is always below 1, so it only breaks ties: with 10
            // frames, two frames of ZOrder 3 found as entries 0 and 2 become 3.0 and 3.2 and keep
            // their scan order.
            Ord[Nor].FrameId=FId; Ord[Nor].ZOrder=e.ParaFrame[FId].ZOrder+(float)Nor/e.TotalParaFrames;
            Ord[Nor].IsBkndFrame=True(e.ParaFrame[FId].flags&0x8000000)||True(e.ParaFrame[FId].flags2&0x2000000);
            if (Ord[Nor].IsBkndFrame) {if (e.ParaFrame[FId].ZOrder>MaxBkndZOrder) MaxBkndZOrder=e.ParaFrame[FId].ZOrder;}
            else if (e.ParaFrame[FId].ZOrder<MinZOrder) MinZOrder=e.ParaFrame[FId].ZOrder;
            Nor++;}
        if (Nor==0) return(true);
        // Background frames are shifted below zero so they sort ahead of the others: with
        // background ZOrders 0 and 2, both drop by 3 to -3 and -1, plus the tie fraction.
        if (MaxBkndZOrder>=0) {for (i=0;i<Nor;i++) if (Ord[i].IsBkndFrame) Ord[i].ZOrder-=(float)(MaxBkndZOrder+1);}
        if (MinZOrder<=0) {for (i=0;i<Nor;i++) if (!Ord[i].IsBkndFrame) Ord[i].ZOrder+=(float)(MinZOrder+1);}
        for (i=0;i<Nor;i++) for (j=i+1;j<Nor;j++) if (Ord[j].ZOrder<Ord[i].ZOrder) {CTc.ClsOrd t2=Ord[i]; Ord[i]=Ord[j]; Ord[j]=t2;}
        // The result always runs 0..Nor-1 with no gaps or repeats, which is the sequence UseZOrder
        // accepts.
        for (i=0;i<Nor;i++) {FId=Ord[i].FrameId; e.ParaFrame[FId].ZOrder=i;} // do assign
        return(true);}

    public boolean TerSetObjectWrapStyle (int FId, int WrapStyle) {
        int flags;
        if(!e.IsHandleCreated) e.TerCreateControl(); if (!e.TerArg.PageMode) return(false);
        if (WrapStyle!=1 && WrapStyle!=2 && WrapStyle!=5) return(false);
        if (FId<0) FId=e.text[e.CurLine].fid;
        if (FId==0 || FId>=e.TotalParaFrames || False(e.ParaFrame[FId].InUse)) return(false);
        if (False(e.ParaFrame[FId].flags&0x380) && e.ParaFrame[FId].pict==0) return(false);
        // Frames with 0x100 keep their wrap style, just as TerSetObjectAttribEx leaves it alone
        // for them.
        if (True(e.ParaFrame[FId].flags&0x100)) return(false);
        flags=0;
        // WrapStyle 1 sets 0x2000, 5 sets 0x4000, and 2 leaves both bits clear.
        if (WrapStyle==1) flags=8192;
        if (WrapStyle==5) flags=16384;
        if ((e.ParaFrame[FId].flags&0x6000)!=flags) RequestPagination (true);
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags, 24576);
        e.ParaFrame[FId].flags|=flags;
        e.PaintFlag=6; PaintTer();
        return (true);}
}
