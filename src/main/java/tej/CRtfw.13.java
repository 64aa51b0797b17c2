package tej;

import java.awt.Color;
import java.awt.print.Paper;

class CRtfw extends COp {
    boolean WriteRtfSection(CTc.ClsRtfOut rtf, int sect){
        String s;
        double w, h;

        FlushRtfLine(rtf);
        // sectd comes first so that the controls below apply on top of reset section defaults.
        if(!WriteRtfControl(rtf, "sectd", 0, 0)) return false;

        // The page border is written only when rtf.output is below 2 and the section has a border.
        if(rtf.output < 2 && True(e.TerSect[sect].border)){
            if(e.TerSect[sect].BorderOpts > 0){
                if(!WriteRtfControl(rtf, "pgbrdropt", 1, e.TerSect[sect].BorderOpts)) return false;
            }
            // Each side writes its side keyword and then style, width, spacing and color.
            // BorderWidth and BorderSpace are indexed top, bottom, left, right to match i. A
            // BorderType outside 0 to 8 writes no style keyword.
            for(int i = 0; i < 4; i++){
                if(i == 0){ if(!WriteRtfControl(rtf, "pgbrdrt", 0, 0)) return false; }
                if(i == 1){ if(!WriteRtfControl(rtf, "pgbrdrb", 0, 0)) return false; }
                if(i == 2){ if(!WriteRtfControl(rtf, "pgbrdrl", 0, 0)) return false; }
                if(i == 3){ if(!WriteRtfControl(rtf, "pgbrdrr", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 8){ if(!WriteRtfControl(rtf, "brdrnone", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 0){ if(!WriteRtfControl(rtf, "brdrs", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 1){ if(!WriteRtfControl(rtf, "brdrdb", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 2){ if(!WriteRtfControl(rtf, "brdrtriple", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 3){ if(!WriteRtfControl(rtf, "brdrsh", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 4){ if(!WriteRtfControl(rtf, "brdrthtnmg", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 5){ if(!WriteRtfControl(rtf, "brdrthtnthmg", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 6){ if(!WriteRtfControl(rtf, "brdrtnthmg", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 7){ if(!WriteRtfControl(rtf, "brdrtnthtnmg", 0, 0)) return false; }
                if(!WriteRtfControl(rtf, "brdrw", 1, e.TerSect[sect].BorderWidth[i])) return false;
                if(!WriteRtfControl(rtf, "brsp", 1, e.TerSect[sect].BorderSpace[i])) return false;
                if(!IsSameColor(e.TerSect[sect].BorderColor, CLR_AUTO)){
                    int tex = 0;
                    while(tex < rtf.TotalColors && !IsSameColor(rtf.color[tex].color, e.TerSect[sect].BorderColor)) tex++;
                    if(tex == rtf.TotalColors) tex = 0;
                    if(!WriteRtfControl(rtf, "brdrcf", 1, tex)) return false;
                }
            }
        }

        w = 8.5;
        h = 11.0;

        Paper pf = e.TerSect[sect].PprKind;

        if(!e.TerSect[sect].IsPortrait){ if(!WriteRtfControl(rtf, "lndscpsxn", 0, 0)) return false; }

        if(pf != null){
            w = pf.getHeight() / 72;
            h = pf.getWidth() / 72;
        }

        w = e.TerSect1[sect].PgWidth;
        h = e.TerSect1[sect].PgHeight;

        if(!WriteRtfControl(rtf, "pgwsxn", 1, InchesToTwips(w))) return false;
        if(!WriteRtfControl(rtf, "pghsxn", 1, InchesToTwips(h))) return false;

        if(!WriteRtfControl(rtf, "guttersxn", 1, InchesToTwips(e.TerSect[sect].gutter))) return false;

        int first = MediaTrayToBin(e.TerSect[sect].FirstPageBin);
        // A bin of 0 or 7 from MediaTrayToBin writes no control at all.
        if(first != 0 && first != 7){ if(!WriteRtfControl(rtf, "binfsxn", 1, first)) return false; }
        int other = MediaTrayToBin(e.TerSect[sect].bin);
        if(other != 0 && other != 7){ if(!WriteRtfControl(rtf, "binsxn", 1, other)) return false; }

        if(True(e.TerSect[sect].flags & 4)){ if(!WriteRtfControl(rtf, "titlepg", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 0x1000)){ if(!WriteRtfControl(rtf, "facingp", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 0x20000)){ if(!WriteRtfControl(rtf, "sectunlocked", 1, 1)) return false; }

        double lm = e.TerSect[sect].LeftMargin;
        // With flag 0x10000 the gutter is taken out of the left margin here because it is written
        // on its own as guttersxn. For example, a 1.25 inch margin with a 0.25 inch gutter is
        // written as 1.0 inch.
        if(True(e.TerSect[sect].flags & 0x10000)) lm -= e.TerSect[sect].gutter;

        if(!WriteRtfControl(rtf, "marglsxn", 1, InchesToTwips(lm))) return false;
        if(!WriteRtfControl(rtf, "margrsxn", 1, InchesToTwips(e.TerSect[sect].RightMargin))) return false;
        // Flags 8 and 0x10 are written by negating the top and bottom margins. For example, a 1.0
        // inch top margin with flag 8 goes out as minus 1440 twips.
        if(!WriteRtfControl(rtf, "margtsxn", 1, InchesToTwips(e.TerSect[sect].TopMargin * (True(e.TerSect[sect].flags & 8)? -1: 1)))) return false;
        if(!WriteRtfControl(rtf, "margbsxn", 1, InchesToTwips(e.TerSect[sect].BotMargin * (True(e.TerSect[sect].flags & 0x10)? -1: 1)))) return false;

        if(!WriteRtfControl(rtf, "headery", 1, InchesToTwips(e.TerSect[sect].HdrMargin))) return false;
        if(!WriteRtfControl(rtf, "footery", 1, InchesToTwips(e.TerSect[sect].FtrMargin))) return false;

        // Without flag 1 there is no section break. With flag 1, even (0x4000) takes precedence
        // over odd (0x8000), and page is the default.
        if(False(e.TerSect[sect].flags & 1)){ if(!WriteRtfControl(rtf, "sbknone", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 1)){
            if(True(e.TerSect[sect].flags & 0x4000)) WriteRtfControl(rtf, "sbkeven", 0, 0);
            else if(True(e.TerSect[sect].flags & 0x8000)) WriteRtfControl(rtf, "sbkodd", 0, 0);
            else WriteRtfControl(rtf, "sbkpage", 0, 0);
        }

        if(True(e.TerSect[sect].flags & 2)){
            if(!WriteRtfControl(rtf, "pgnstarts", 1, e.TerSect[sect].FirstPageNo)) return false;
            if(!WriteRtfControl(rtf, "pgnrestart", 0, 0)) return false;
        }
        else{ if(!WriteRtfControl(rtf, "pgncont", 0, 0)) return false; }

        if(True(e.TerSect[sect].flags & 0x80)){ if(!WriteRtfControl(rtf, "vertalc", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 0x100)){ if(!WriteRtfControl(rtf, "vertal", 0, 0)) return false; }

        if(e.TerSect[sect].columns > 1){
            if(!WriteRtfControl(rtf, "cols", 1, e.TerSect[sect].columns)) return false;
            if(!WriteRtfControl(rtf, "colsx", 1, InchesToTwips(e.TerSect[sect].ColumnSpace))) return false;
            if(True(e.TerSect[sect].flags & 0x2000)){
                // Per-column widths are written only with flag 0x2000. colsr is skipped after the
                // last column, so 3 columns give colsr for columns 1 and 2 only.
                for(int col = 0; col < e.TerSect[sect].columns; col++){
                    if(!WriteRtfControl(rtf, "colno", 1, col + 1)) return false;
                    if(!WriteRtfControl(rtf, "colw", 1, e.TerSect[sect].ColWidth[col])) return false;
                    if(col + 1 < e.TerSect[sect].columns){
                        if(!WriteRtfControl(rtf, "colsr", 1, e.TerSect[sect].ColSpace[col])) return false;
                    }
                }
            }
            if(True(e.TerSect[sect].flags & 0x800)){ if(!WriteRtfControl(rtf, "linebetcol", 0, 0)) return false; }
        }

        // PageNumFmt values 1 to 4 map to letter or roman styles. Any other value, including 0,
        // writes decimal.
        if(e.TerSect[sect].PageNumFmt == 3) s = "pgnucrm";
        else if(e.TerSect[sect].PageNumFmt == 4) s = "pgnlcrm";
        else if(e.TerSect[sect].PageNumFmt == 1) s = "pgnucltr";
        else if(e.TerSect[sect].PageNumFmt == 2) s = "pgnlcltr";
        else s = "pgndec";
        if(!WriteRtfControl(rtf, s, 0, 0)) return false;

        // flow 0 writes neither direction control.
        if(e.TerSect[sect].flow == 2){ if(!WriteRtfControl(rtf, "rtlsect", 0, 0)) return false; }
        if(e.TerSect[sect].flow == 1){ if(!WriteRtfControl(rtf, "ltrsect", 0, 0)) return false; }

        if(True(e.TerSect[sect].flags & 0x200)){
            int ls = e.TerSect[sect].LineStep;
            // A LineStep below 1 is raised to 1, so linemod is never written as 0 or negative.
            if(ls < 1) ls = 1;
            if(!WriteRtfControl(rtf, "linemod", 1, ls)) return false;
        }

        // The line grid needs both a nonzero LineSpace and flag 0x400.
        if(True(e.TerSect[sect].LineSpace != 0) && True(e.TerSect[sect].flags & 0x400)){
            if(!WriteRtfControl(rtf, "sectlinegrid", 1, e.TerSect[sect].LineSpace)) return false;
            if(!WriteRtfControl(rtf, "sectspecifyl", 0, 0)) return false;
        }

        // rtf.sect records the last section whose properties were written.
        rtf.sect = sect;

        FlushRtfLine(rtf);
        return true;
    }

    boolean WriteRtfObject(CTc.ClsRtfOut rtf, int fid){
        return true;
    }

    boolean EndInterParaGroups(CTc.ClsRtfOut rtf, int fid){
        // The field id is read before any group is closed. All later tests use this value from the
        // starting level, not from the level reached after closing.
        int field = rtf.group[rtf.GroupLevel].FieldId;

        if(True(rtf.flags & 0x200)){
            if(!EndRtfGroup(rtf)) return false;
            if(!EndRtfGroup(rtf)) return false;
            rtf.flags = ResetUintFlag(rtf.flags, 512);
        }
        // A field-7 group stays open while the next font fid is still in field 7. It is closed
        // only when that field ends.
        if(field == 7 && e.TerFont[fid].FieldId != 7){
            if(!EndRtfGroup(rtf)) return false;
            if(!EndRtfGroup(rtf)) return false;
        }
        if(field == 14){
            if(!EndRtfGroup(rtf)) return false;
            if(!EndRtfGroup(rtf)) return false;
            // This clears the field id and code at the level reached after the two closes, so that
            // level no longer reports field 14.
            rtf.group[rtf.GroupLevel].FieldId = 0;
            rtf.group[rtf.GroupLevel].FieldCode = "";
        }
        if(True(rtf.flags & 0x100000)){
            if(!EndRtfGroup(rtf)) return false;
            rtf.flags = ResetUintFlag(rtf.flags, 1048576);
            // Clearing 0x100000 and setting 0x200000 records that this group was closed here and
            // not by a later pass.
            rtf.flags |= 0x200000;
        }
        return true;
    }

    boolean WriteRtfBackground(CTc.ClsRtfOut rtf, Color clr){
        // TerFlags3 bit 0x20000 suppresses the background entirely and counts as success.
        if(True(e.TerFlags3 & 0x20000)) return true;
        // The chain stops at the first call that fails and returns false. Each group opened for
        // background, shp and shpinst is closed in reverse order.
        if(
            !WriteRtfControl(rtf, "viewbksp", 1, 1) ||
            !BeginRtfGroup(rtf) ||
              !WriteRtfControl(rtf, "*", 0, 0) ||
              !WriteRtfControl(rtf, "background", 0, 0) ||
              !BeginRtfGroup(rtf) ||
                !WriteRtfControl(rtf, "shp", 0, 0) ||
                !BeginRtfGroup(rtf) ||
                  !WriteRtfControl(rtf, "*", 0, 0) ||
                  !WriteRtfControl(rtf, "shpinst", 0, 0) ||
                  !WriteRtfControl(rtf, "shpleft", 1, 0) ||
                  !WriteRtfControl(rtf, "shpright", 1, 0) ||
                  !WriteRtfControl(rtf, "shptop", 1, 0) ||
                  !WriteRtfControl(rtf, "shpbottom", 1, 0) ||
                  !WriteRtfControl(rtf, "shpbymargin", 0, 0) ||
                  !WriteRtfControl(rtf, "shpwr", 1, 1) ||
                  !WriteRtfControl(rtf, "shpwrk", 1, 0) ||
                  !WriteRtfShapeProp(rtf, "shapeType", IntToStr(1)) ||
                  !WriteRtfShapeProp(rtf, "fillColor", IntToStr(ToColorRef(clr))) ||
                !EndRtfGroup(rtf) ||
              !EndRtfGroup(rtf) ||
            !EndRtfGroup(rtf)
          ) return false;
        return true;
    }

    boolean WriteRtfEqu(CTc.ClsRtfOut rtf, int fid){
        int expid = e.TerFont[fid].ExpId;
        FlushRtfLine(rtf);
        if(
            !BeginRtfGroup(rtf) || // mmath
            !WriteRtfControl(rtf, "mmath", 0, 0) ||
              !BeginRtfGroup(rtf) ||
              !WriteRtfControl(rtf, "*", 0, 0) ||
              !WriteRtfControl(rtf, "moMath", 0, 0) ||
              false
          ) return false;

        // When expid is 0 or less, moMath is opened with no content.
        if(expid > 0){
            for(int i = 0; i < e.TerExp[expid].ExpCount; i++){
                WriteRtfExp(rtf, e.TerExp[expid].exp[i]);
            }
        }

        if(
            !EndRtfGroup(rtf) ||
            !BeginRtfGroup(rtf) ||
            !WriteRtfControl(rtf, "mmathPict", 0, 0)
          ) return false;

        FlushRtfLine(rtf);
        return true;
     }

    boolean WriteRtfExp(CTc.ClsRtfOut rtf, CTc.ClsExp exp){
        int fid = exp.FontId;
        String s;

        // Every node rewrites font, size, style and color before opening its own group, so
        // children do not depend on the parent's state.
        FlushRtfLine(rtf);

        if(
            !WriteRtfControl(rtf, "f", 1, e.TerFont[fid].RtfIndex) ||
            !WriteRtfControl(rtf, "fs", 1, e.TerFont[fid].TwipsSize / 10) ||
            !WriteRtfFontStyle(rtf, e.TerFont[fid].style, 0)
          ) return false;

        Color clr = e.TerFont[fid].TextColor;

        if(clr != CLR_AUTO){
            int tex = 0;
            while(tex < rtf.TotalColors && !IsSameColor(rtf.color[tex].color, clr)) tex++;
            if(tex == rtf.TotalColors) tex = 0;
            if(!WriteRtfControl(rtf, "cf", 1, tex)) return false;
        }

        // This group is closed at the end of the method, after all children have been written
        // recursively.
        if(!BeginRtfGroup(rtf)) return false;

        if(exp.type == 1){
            if(
                !WriteRtfControl(rtf, "mr", 0, 0) ||
                !WriteRtfControl(rtf, "msty", 1, exp.style) ||
                !WriteRtfControl(rtf, "mscr", 1, exp.script)
              ) return false;
            if(exp.text != null) WriteRtfText(rtf, exp.text, exp.text.length());
        }
        else if(exp.type == 2){
            if(!WriteRtfControl(rtf, "mf", 0, 0)) return false;
            // The property group is written only if it opens. Any inner group is closed before the
            // property group is closed.
            if(BeginRtfGroup(rtf)){
                if(!WriteRtfControl(rtf, "mfPr", 0, 0)) return false;
                if(True(exp.flags & 4) && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mtype", 0, 0)) return false;
                    s = "noBar";
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                EndRtfGroup(rtf);
            }
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 3){
            if(!WriteRtfControl(rtf, "mnum", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 4){
            if(!WriteRtfControl(rtf, "mden", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 5){ // root
            if(!WriteRtfControl(rtf, "mrad", 0, 0)) return false;
            if(BeginRtfGroup(rtf)){
                if(!WriteRtfControl(rtf, "mradPr", 0, 0)) return false;
                if(True(exp.flags & 1) && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mdegHide", 0, 0)) return false;
                    s = "on";
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                EndRtfGroup(rtf);
            }
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }

        }
        else if(exp.type == 6){
            if(!WriteRtfControl(rtf, "mdeg", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 7){
            if(!WriteRtfControl(rtf, "me", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 10){
            if(!WriteRtfControl(rtf, "mfunc", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 11){
            if(!WriteRtfControl(rtf, "mfName", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 12){
            if(!WriteRtfControl(rtf, "md", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 8){
            if(!WriteRtfControl(rtf, "msSup", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 9){
            if(!WriteRtfControl(rtf, "msup", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 13){
            if(!WriteRtfControl(rtf, "msSub", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 14){
            if(!WriteRtfControl(rtf, "msub", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 15){
            if(!WriteRtfControl(rtf, "mnary", 0, 0)) return false;
            if(BeginRtfGroup(rtf)){
                if(!WriteRtfControl(rtf, "mnaryPr", 0, 0)) return false;
                // A mark of '\0' means no mchr group is written.
                if(exp.mark != '\0' && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mchr", 0, 0)) return false;
                    s = CharToStr(exp.mark);
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                if(True(exp.flags & 2) && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mgrow", 0, 0)) return false;
                    s = "on";
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                EndRtfGroup(rtf);
            }
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }

        if(!EndRtfGroup(rtf)) return false;
        return true;
    }

    boolean WriteRtfWatermark(CTc.ClsRtfOut rtf, boolean header, int pf){
        // The pf bit is set before any output, so it stays set even if a write below fails.
        rtf.WatermarkWritten |= pf;
        int fid = e.ParaFrame[e.WmParaFID].pict;
        // With header true, the shape is wrapped in its own header group. Otherwise it goes into
        // the current group.
        if(header){ if(
            !BeginRtfGroup(rtf) ||
            !WriteRtfControl(rtf, "header", 0, 0)
        ) return false; }
        WriteRtfShape(rtf, fid);
        if(header){ if(!EndRtfGroup(rtf)) return false; }
        return true;
    }
}
