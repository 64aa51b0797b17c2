package tej;

import java.awt.Color;

// RTF writer: paragraph-property output for tracked paragraph changes and
// the drawing-object/shape group written for a paragraph frame.
class CRtfw extends COp {

  /**
   * Writes a {\*\oldpprops \pard ...} group holding the paragraph properties from before a tracked
   * change. PfId is the current format and its FmtOrigPara names the original. A property is
   * written with its original value whenever the current value is non-zero or differs, so a reader
   * starting from \pard defaults gets the original back. Returns false as soon as a checked write
   * fails, and the group is then left open.
   */
  boolean WriteRtfOldTrackPara (CTc.ClsRtfOut out, int PfId, int PnId) {
    int OldTrackId;
    int OldFlags, FirstIndentTwips, LeftIndentTwips, RightIndentTwips, TabId, BltId;
    int SpaceBefore, SpaceAfter, SpaceBetween, LineSpacing, AuxId;
    int Flow, shading, PFlags;
    int OldFlags1, FirstIndentTwips1, LeftIndentTwips1, RightIndentTwips1,TabId1, BltId1;
    int SpaceBefore1, SpaceAfter1, SpaceBetween1, LineSpacing1, AuxId1;
    int Flow1, shading1, PFlags1;
    int i, mask;
    Color CurrBkColor, CurrBorderColor;
    Color CurrBkColor1, CurrBorderColor1;
    OldTrackId          = e.PfmtId[PfId].FmtOrigPara;
    OldFlags            = e.PfmtId[OldTrackId].flags;
    LeftIndentTwips     = e.PfmtId[OldTrackId].LeftIndentTwips;
    RightIndentTwips    = e.PfmtId[OldTrackId].RightIndentTwips;
    FirstIndentTwips    = e.PfmtId[OldTrackId].FirstIndentTwips;
    TabId               = e.PfmtId[OldTrackId].TabId;
    BltId               = e.PfmtId[OldTrackId].BltId;
    shading             = e.PfmtId[OldTrackId].shading;
    SpaceBefore         = e.PfmtId[OldTrackId].SpaceBefore;
    SpaceAfter          = e.PfmtId[OldTrackId].SpaceAfter;
    SpaceBetween        = e.PfmtId[OldTrackId].SpaceBetween;
    LineSpacing         = e.PfmtId[OldTrackId].LineSpacing;
    Flow                = e.PfmtId[OldTrackId].flow;
    PFlags               = e.PfmtId[OldTrackId].pflags;
    AuxId               = e.PfmtId[OldTrackId].AuxId;
    CurrBkColor       = e.PfmtId[OldTrackId].BkColor;
    CurrBorderColor   = e.PfmtId[OldTrackId].BorderColor;
    OldFlags1            = e.PfmtId[PfId].flags;
    LeftIndentTwips1     = e.PfmtId[PfId].LeftIndentTwips;
    RightIndentTwips1    = e.PfmtId[PfId].RightIndentTwips;
    FirstIndentTwips1    = e.PfmtId[PfId].FirstIndentTwips;
    TabId1               = e.PfmtId[PfId].TabId;
    BltId1               = e.PfmtId[PfId].BltId;
    shading1             = e.PfmtId[PfId].shading;
    SpaceBefore1         = e.PfmtId[PfId].SpaceBefore;
    SpaceAfter1          = e.PfmtId[PfId].SpaceAfter;
    SpaceBetween1        = e.PfmtId[PfId].SpaceBetween;
    LineSpacing1         = e.PfmtId[PfId].LineSpacing;
    Flow1                = e.PfmtId[PfId].flow;
    PFlags1              = e.PfmtId[PfId].pflags;
    AuxId1               = e.PfmtId[PfId].AuxId;
    CurrBkColor1       = e.PfmtId[PfId].BkColor;
    CurrBorderColor1   = e.PfmtId[PfId].BorderColor;
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "*", 0, 0))
      return false;
    if (!WriteRtfControl (out, "oldpprops", 0, 0))
      return false;
    if (!WriteRtfControl (out, "pard", 0, 0))
      return false;
    if ((e.PfmtId[PfId].TabId != e.PfmtId[OldTrackId].TabId) && !WriteRtfTab (out, e.PfmtId[OldTrackId].TabId))
      return false;
    if (True (OldFlags & 0x8) && (e.PfmtId[OldTrackId].BltId != e.PfmtId[PfId].BltId)) {
      if (!WriteRtfBullet (out, e.PfmtId[OldTrackId].BltId, PnId))
        return false;
    }
    // A paragraph without border bits compares as auto-colored, so a leftover color on a
    // borderless format does not force a border write.
    if (False (OldFlags & 0x103f0))  CurrBorderColor = CLR_AUTO;
    if (False (OldFlags1 & 0x103f0)) CurrBorderColor1 = CLR_AUTO;
    // The original border is written whenever the border bits or color differ, or whenever the
    // current paragraph has any border at all.
    if (((OldFlags & 0x103f0) != (OldFlags1 & 0x103f0)) 
    || !IsSameColor(CurrBorderColor, CurrBorderColor1)
    || True (OldFlags1 & 0x103f0)) {
      if (False (e.TerFlags5 & 0x10000000) &&
      !WriteRtfParaBorder (out, OldFlags, CurrBorderColor, 0, e.PfmtId[PfId].BorderSpaceLeft, e.PfmtId[PfId].BorderSpaceRight, e.PfmtId[PfId].BorderSpaceTop, e.PfmtId[PfId].BorderSpaceBot, e.PfmtId[PfId].BorderWidth)) 
        return false;
      // After this branch the current-side indents, flow and flags are cleared, so the checks
      // below treat the current paragraph as default and always emit the original values.
      RightIndentTwips1 = 0;
      LeftIndentTwips1  = 0;
      FirstIndentTwips1 = 0;
      Flow1             = 0;
      OldFlags1         = 0;
    }
    if (((FirstIndentTwips1 != 0) || (FirstIndentTwips  != FirstIndentTwips1)) 
    && !WriteRtfControl (out, "fi", 1, FirstIndentTwips)) 
      return false;
    if (((LeftIndentTwips1 != 0) || (LeftIndentTwips  != LeftIndentTwips1)) 
    && !WriteRtfControl (out, "li", 1, LeftIndentTwips)) 
      return false;
    if (((RightIndentTwips1 != 0) || (RightIndentTwips  != RightIndentTwips1)) 
    && !WriteRtfControl (out, "ri", 1, RightIndentTwips)) 
      return false;
    if (((SpaceBefore1 != 0) || (SpaceBefore  != SpaceBefore1)) 
    && !WriteRtfControl (out, "sb", 1, SpaceBefore)) 
      return false;
    if (((SpaceAfter1 != 0) || (SpaceAfter  != SpaceAfter1)) 
    && !WriteRtfControl (out, "sa", 1, SpaceAfter))  
      return false;
    // LineSpacing is an extra percentage on top of single spacing, written as a multiple of 240:
    // 50 gives 240+120 = 360 with \slmult1, i.e. 1.5 lines. SpaceBetween is used only when
    // LineSpacing needs no output.
    if ((LineSpacing1 != 0) || (LineSpacing != LineSpacing1)) {
      if (!WriteRtfControl (out, "sl", 1, 240+MulDiv(LineSpacing, 240, 100))) 
        return false;
      if (!WriteRtfControl (out, "slmult", 1, 1))
        return false;
    }
    else if (((SpaceBetween1 != 0) || (SpaceBetween  != SpaceBetween1)) 
    && !WriteRtfControl (out, "sl", 1, SpaceBetween))
      return false;
    // Flow 1 is left to right and 2 right to left; any other value writes nothing.
    if ((Flow1  != 1) || (Flow  != Flow1)) {
      if ((Flow == 2) && !WriteRtfControl (out, "rtlpar", 0, 0)) 
        return false;
      if ((Flow == 1) && !WriteRtfControl (out, "ltrpar", 0, 0)) 
        return false;
    }
    // 0xC03 covers the alignment bits. Right wins over center, center over justified; 0x800 with
    // 0x200000 gives distributed (\qd), otherwise justified.
    mask = 0xC03;
    if (True (OldFlags1 & 0x803) || ((OldFlags & mask) != (OldFlags1 & mask))) {
      if (True(OldFlags & 0x2))          WriteRtfControl (out, "qr", 0, 0);
      else if (True(OldFlags & 0x1))     WriteRtfControl (out, "qc", 0, 0);
      else if (True(OldFlags & 0x800)) {
        if (True(OldFlags & 0x200000))   WriteRtfControl (out, "qd", 0, 0);
        else                             WriteRtfControl (out, "qj", 0, 0);
      }
      else                               WriteRtfControl (out, "ql", 0, 0);
    }
    // Bit 0x4 is double spacing, written as \sl480\slmult1 (two 240-twip lines); \sl0 returns to
    // automatic spacing.
    if (((OldFlags & 0x4) != (OldFlags1 & 0x4))
    || (True(OldFlags1 & 0x4) && SpaceBetween==SpaceBetween1 && LineSpacing==LineSpacing1)) {
      if (True(OldFlags & 0x4)) {
        WriteRtfControl (out, "sl", 1, 480);
        if (!WriteRtfControl (out, "slmult", 1, 1)) 
          return false;
      }
      else 
        if (!WriteRtfControl (out, "sl", 1, 0))
          return false;
    }
    if (True(OldFlags & 0x100000))    WriteRtfControl (out, "contextualspace", 0, 0);
    if (True(OldFlags & 0x4000))      WriteRtfControl (out, "keep", 0, 0);
    if (True(OldFlags & 0x8000))      WriteRtfControl (out, "keepn", 0, 0);
    if (True(OldFlags & 0x20000))  {
      WriteRtfControl (out, "sb", 1, 100);
      // The flag is already set inside this branch, so the value is always 1; the same holds for
      // \saauto below.
      WriteRtfControl (out, "sbauto", 1, True (OldFlags & 0x20000) ? 1 : 0);
    }
    if (True(OldFlags & 0x40000)) {
      WriteRtfControl (out, "sa", 1, 100);
      WriteRtfControl (out, "saauto", 1, True (OldFlags & 0x40000) ? 1 : 0);
    }
    if (True(PFlags & 0x20))              WriteRtfControl (out, "widctlpar", 0, 0);
    if (True(PFlags & 0x200))             WriteRtfControl (out, "nosnaplinegrid", 0, 0);
    if (True(PFlags & 0x10))              WriteRtfControl (out, "ssparnw", 0, 0);
    if (True(PFlags & 0x40))              WriteRtfControl (out, "pagebb", 0, 0);
    if (((shading != shading1) || (shading1 != 0)) && !WriteRtfControl (out, "shading", 1, shading))
      return false;
    // The background goes out as an index into the output color table. A color missing from the
    // table falls back to index 0.
    if (!IsSameColor(e.PfmtId[OldTrackId].BkColor, e.PfmtId[PfId].BkColor) || !IsSameColor(e.PfmtId[PfId].BkColor, CLR_WHITE)) {
      for (i=0; (i<out.TotalColors && !IsSameColor (out.color[i].color, e.PfmtId[OldTrackId].BkColor)); i++);
      if (i==out.TotalColors)   i=0;
      if (!WriteRtfControl (out, "cbpat", 1, i)) 
        return false;
    }
    // Closes the group opened at the start.
    if (!EndRtfGroup (out)) 
      return false;
    return (true);
  }

  /**
   * Writes the drawing object for a paragraph frame: the \do form when TerFlags5 bit 0x20 is set,
   * otherwise a \shp shape. Groups opened for the shape, and for text-box text, are still open on
   * return.
   */
  boolean WriteRtfDoInfo (CTc.ClsRtfOut out, int FrameId, int ParaFlags, int PfId) {
    CTc.ClsParaFrame frame;
    int ShapeType, ZOrder;
    boolean PoshWritten, PosRelhWritten, PosRelvWritten;

    PoshWritten = PosRelhWritten = PosRelvWritten = false;
    // Keep-with-next is written only for line or rectangle frames whose paragraph asks for it.
    if (True (e.ParaFrame[FrameId].flags & 0x300) && True(ParaFlags & 0x8000))
      WriteRtfControl (out, "keepn", 0, 0);
    FlushRtfLine (out);
    if (True (e.TerFlags5 & 0x20)) {
      if (!BeginRtfGroup (out)) 
        return false;
      if (!WriteRtfControl (out, "do", 0, 0)) 
        return false;
      // Horizontally, bit 0x1 anchors to the page, else the margin. Vertically, 0x20 anchors to
      // the page, 0x40 to the margin, and neither to the paragraph.
      if (False (e.ParaFrame[FrameId].flags & 0x1)  && !WriteRtfControl (out, "dobxmargin", 0, 0))
        return false;
      if (True (e.ParaFrame[FrameId].flags & 0x1)  && !WriteRtfControl (out, "dobxpage", 0, 0)) 
        return false;
      if (False (e.ParaFrame[FrameId].flags & 0x60) && !WriteRtfControl (out, "dobypara", 0, 0))
        return false;
      if (True (e.ParaFrame[FrameId].flags & 0x40)  && !WriteRtfControl (out, "dobymargin", 0, 0)) 
        return false;
      if (True (e.ParaFrame[FrameId].flags & 0x20)  && !WriteRtfControl (out, "dobypage", 0, 0))
        return false;
      // Negative z-orders are clamped to 0 for \dodhgt, while the \shp path omits \shpz instead.
      ZOrder = e.ParaFrame[FrameId].ZOrder;
      if (ZOrder < 0)
        ZOrder = 0;
      if (!WriteRtfControl (out, "dodhgt", 1, ZOrder)) 
        return false;
      // Text box: the {\dptxbxtext group stays open so the frame text can follow.
      if (True (e.ParaFrame[FrameId].flags & 0x80)) {
        if (!WriteRtfControl (out, "dptxbx", 0, 0)) 
          return false;
        if (!WriteRtfControl (out, "dptxbxmar", 1, e.ParaFrame[FrameId].margin)) 
          return false;
        // TextAngle 90 and 270 select the two vertical flows; any other angle writes neither.
        if ((e.ParaFrame[FrameId].TextAngle==90 ) && !WriteRtfControl (out, "dptxbtlr", 0, 0))  
          return false;
        if ((e.ParaFrame[FrameId].TextAngle==270) && !WriteRtfControl (out, "dptxtbrl", 0, 0))  
          return false;
        if (!BeginRtfGroup (out)) 
          return false;
        if (!WriteRtfControl (out, "dptxbxtext", 0, 0))
          return false;
      }
      else {
        if (True (e.ParaFrame[FrameId].flags & 0x100)) {
          if (!WriteRtfControl (out, "dpline", 0, 0))
            return false;
          WritePfObjectTail (out, PfId);
        }
        else if (True (e.ParaFrame[FrameId].flags & 0x200)) {
          if (!WriteRtfControl (out, "dprect", 0, 0))   
            return false;
          WritePfObjectTail (out, PfId);
        }
      }
    }
    else {
      frame = e.ParaFrame[FrameId];
      WriteRtfControl (out, "pard", 0, 0);
      FlushRtfLine (out);
      if (!BeginRtfGroup (out)) 
        return false;
      if (!WriteRtfControl (out, "shp", 0, 0)) 
        return false;
      if (!BeginRtfGroup (out)) 
        return false;
      if (!WriteRtfControl (out, "*", 0, 0)) 
        return false;
      if (!WriteRtfControl (out, "shpinst", 0, 0)) 
        return false;
      // Bounds are written as edges: x 1440 with width 2880 gives \shpleft1440 and \shpright4320.
      // The top comes from ParaY.
      if (!WriteRtfControl (out, "shpleft", 1, frame.x)) 
        return false;
      if (!WriteRtfControl (out, "shpright", 1, frame.x+frame.width))    
        return false;
      if (!WriteRtfControl (out, "shptop", 1, frame.ParaY)) 
        return false;
      if (!WriteRtfControl (out, "shpbottom", 1, frame.ParaY+frame.height)) 
        return false;
      if (!WriteRtfControl (out, "shpbxmarg", 0, 0))   
        return false;
      if (True (frame.flags & 0x80000) && !WriteRtfControl (out, "shpbxignore", 0, 0)) 
        return false;
      if (True (frame.flags & 0x40)) {
        if (!WriteRtfControl (out, "shpbymargin", 0, 0)) 
          return false;
        if (!WriteRtfControl (out, "shpbxignore", 0, 0)) 
          return false;
        if (!WriteRtfShapeProp2 (out, "posrelv", 0)) 
          return false;
      }
      if (True (frame.flags & 0x20) && !WriteRtfControl (out, "shpbypage", 0, 0)) 
        return false;
      if (False (frame.flags & 0x60) && !WriteRtfControl (out, "shpbypara", 0, 0))
        return false;
      if (True (frame.flags & 0x100000) && !WriteRtfControl(out, "shpbyignore",0,0)) 
          return false;
      // Wrap mode: a line always gets 3 (none); flags2 0x10000 gives 1 (top and bottom); otherwise
      // 0x2000 gives 1, 0x4000 gives 3, and neither gives 2, or 4 when flags2 0x1000000 is set.
      if (True (frame.flags & 0x100)) {
        if (!WriteRtfControl(out, "shpwr",1,3))    
          return false;
        if (!WriteRtfControl(out, "shpwrk",1,0))   
          return false;
      }
      else if (True (frame.flags2 & 0x10000)) 
        WriteRtfControl(out, "shpwr", 1, 1);
      else {
        if (True (frame.flags & 0x2000)) {
          if (!WriteRtfControl (out, "shpwr", 1, 1)) 
            return false;
        }
        if (True (frame.flags & 0x4000) && !WriteRtfControl (out, "shpwr", 1, 3)) 
          return false;
        if (False (frame.flags & 0x6000)) {
          if (!WriteRtfControl (out, "shpwr", 1, True (frame.flags2 & 0x1000000) ? 4 : 2)) 
            return false;
          if (!WriteRtfControl (out, "shpwrk", 1, 0)) 
            return false;
        }
      }
      if (frame.ZOrder >= 0 && !WriteRtfControl (out, "shpz", 1, frame.ZOrder)) 
        return false;
      // \shplid is written only for frames linked to a previous or next one.
      if (frame.NextId>0 || frame.PrevId>0) 
        WriteRtfControl (out, "shplid", 1, frame.ShapeId);
      if (True(frame.flags2 & 0x2000000) && !WriteRtfShapeProp(out, "fBehindDocument", "1")) 
        return false;
      // A line takes precedence over a rectangle when both bits are set.
      if      (True (frame.flags & 0x100))    ShapeType = 20;  // line
      else if (True (frame.flags & 0x200))    ShapeType = 1;   // rectangle
      else                                    ShapeType = 202; // text box
      if (!WriteRtfShapeProp (out, "shapeType", IntToStr(ShapeType))) 
        return false;
      // Records which position properties were written, so the watermark block below adds its
      // centered-on-margin defaults only for the missing ones.
      if (True (frame.flags & 0x80000)) {  // absolute horizontal position
        if (False (frame.flags & 0xc)) {
          if (!WriteRtfShapeProp2 (out, "posh", 0))  // not aligned
            return false;
          PoshWritten = true;
        }
        if (True (frame.flags & 0x1)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",1)) 
            return false;  
        }
        else if (True (frame.flags2 & 0x8000000)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",5)) 
            return false;
        }
        else if (True (frame.flags & 0x40000000)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",2)) 
            return false;      
        }
        else if (True (frame.flags & 0x20000000)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",3)) 
            return false;        
        }
        else {
          if (!WriteRtfShapeProp2 (out,"posrelh",0)) 
            return false;  
        }
        PosRelhWritten = true;
      }
      if (True (frame.flags & 0x100000)) {  // absolute vertical position
        if (!WriteRtfShapeProp2 (out, "posv", 0)) 
          return false;
        if (True (frame.flags2 & 0x20000000)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 5)) 
            return false; 
        }
        else if (True (frame.flags & 0x20)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 1)) 
            return false; 
        }
        else if (True (frame.flags & 0x40)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 0)) 
            return false;
        }
        else if (True (frame.flags & 0x10000000)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 3)) 
            return false;
        }
        else {
          if (!WriteRtfShapeProp2 (out, "posrelv", 2)) 
            return false;
        }
        PosRelvWritten = true;
      }
      if (!WriteRtfShapeProp (out, "dxWrapDistLeft", IntToStr(TwipsToEmu(frame.DistFromTextLeft)))) 
        return false;
      if (!WriteRtfShapeProp (out, "dxWrapDistRight", IntToStr(TwipsToEmu(frame.DistFromTextRight)))) 
        return false;
      if (!WriteRtfShapeProp (out, "dyWrapDistTop", IntToStr(TwipsToEmu(frame.DistFromTextTop)))) 
        return false;
      if (!WriteRtfShapeProp (out, "dyWrapDistBot", IntToStr(TwipsToEmu(frame.DistFromTextBot)))) 
        return false;
      // A frame counts as a watermark when it is the watermark frame or carries 0x400000. Contrast
      // and brightness are written only when watermark image attributes exist.
      if ((FrameId == e.WmParaFID) || True (frame.flags & 0x400000)) {
        if (e.WmImageAttr != null) { // act like a watermark
          if (!WriteRtfShapeProp (out, "pictureContrast", "19661")) 
            return false;
          if (!WriteRtfShapeProp (out, "pictureBrightness", "22938")) 
            return false;
        }
        if (!WriteRtfShapeProp (out, "wzName", (FrameId==e.WmParaFID) ? "TerPictureWatermark" : "WordPictureWatermark3"))   
          return false;
        if (!PoshWritten && !WriteRtfShapeProp (out,   "posh", "2"))      
          return false; // centered
        if (!PosRelhWritten && !WriteRtfShapeProp (out, "posrelh", "0"))  // margin
          return false;
        if (!PosRelvWritten && !WriteRtfShapeProp (out, "posrelv", "0"))   // margin
          return false;
      }
      if (ShapeType == 20) {  // Line
        if (True (frame.flags & 0x40000) && !WriteRtfShapeProp (out, "fLine", "0")) 
          return false;
        if (True (frame.flags2 & 0x4) && !WriteRtfShapeProp (out, "fFlipH", "1")) 
          return false;
        if (True (frame.flags2 & 0x8) && !WriteRtfShapeProp (out, "fFlipV", "1")) 
          return false;
        if (True (frame.flags2 & 0x2)  && !WriteRtfShapeProp (out, "lineStartArrowhead", "1")) 
          return false;
        if (True (frame.flags2 & 0x1) && !WriteRtfShapeProp (out, "lineEndArrowhead", "1")) 
          return false;
      }
      else 
        if (!WriteRtfShapeProp (out, "fLine", IntToStr(True (frame.flags & 0x400) && (frame.LineWdth>0) ? 1 : 0))) 
          return false;
      if (True (frame.flags & 0x1000000) && !WriteRtfShapeProp (out, "fLayoutInCell", "1")) 
        return false;
      // Line width and color go out for every line shape, and for other shapes only with border
      // bit 0x400. fLine above is 1 only when 0x400 is set and the width is positive.
      if ((ShapeType==20 || True (frame.flags & 0x400))) {
        if (!WriteRtfShapeProp (out, "lineWidth", IntToStr(TwipsToEmu(frame.LineWdth)))) 
          return false;
        if (!WriteRtfShapeProp (out, "lineColor", IntToStr(ToColorRef (frame.LineColor)))) 
          return false;
        if (True (frame.flags & 0x800)) {
          if (!WriteRtfShapeProp (out, "lineDashing", "6")) 
            return false;
        }
        // Opacity is stored one-based so 0 means unset; a stored n becomes (n-1)*256, e.g. 129
        // gives 32768.
        if ((frame.LineOpacity > 0) && !WriteRtfShapeProp (out, "lineOpacity", IntToStr((frame.LineOpacity-1)*256))) 
          return false;
      }
      // Overlap is turned off only when flags2 0x80000 is set and flags 0x200000 is not.
      if (True (frame.flags2 & 0x80000) && False (frame.flags & 0x200000)) {
        if (!WriteRtfShapeProp2 (out, "fAllowOverlap", 0)) 
          return false;
      }
      if (ShapeType==202 || ShapeType==1) {
        // A zero FillPattern makes the shape unfilled; fillColor is written only for positive
        // patterns.
        if (!WriteRtfShapeProp (out, "fFilled", IntToStr((e.ParaFrame[FrameId].FillPattern == 0) ? 0 : 1))) 
          return false;
        if ((e.ParaFrame[FrameId].FillPattern > 0) && !WriteRtfShapeProp (out, "fillColor", 
          IntToStr(ToColorRef(frame.BackColor)))) 
            return false;
        if ((frame.FillOpacity>0) && !WriteRtfShapeProp (out, "fillOpacity", IntToStr((frame.FillOpacity-1)*256))) 
          return false;
      }
      if (ShapeType == 202) {  // text box: text margins and text group
        // TextAngle 90 maps to flow 2, any other non-zero angle to 1.
        if ((e.ParaFrame[FrameId].TextAngle != 0) && !WriteRtfShapeProp (out, "txflTextFlow", IntToStr((e.ParaFrame[FrameId].TextAngle==90) ? 2 : 1))) 
          return false;
        // One margin value is used for all four text insets.
        String margin = IntToStr(TwipsToEmu(frame.margin));
        if (!WriteRtfShapeProp (out, "dxTextLeft", margin)) 
          return false;
        if (!WriteRtfShapeProp (out, "dxTextRight", margin)) 
          return false;
        if (!WriteRtfShapeProp (out, "dyTextTop", margin)) 
          return false;
        if (!WriteRtfShapeProp (out, "dyTextBottom", margin)) 
          return false;
        if (!BeginRtfGroup (out)) 
          return false;
        if (!WriteRtfControl (out, "shptxt", 0, 0)) 
          return false;
        // Text box: the {\shptxt group stays open and out flag 0x8000 is set; lines and rectangles
        // get WritePfObjectTail instead.
        out.flags |= 0x8000;
      }
      else WritePfObjectTail (out, PfId);
    }    
    return (true);
  }

}
