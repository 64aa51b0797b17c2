package tej;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes drawing-shape properties, shape hyperlinks and pictures into the RTF output. Most writers
 * return false as soon as one output call fails.
 */
class CRtfw extends COp {

    /**
     * Writes the shape properties that depend on the shape type and on pf's flag words. A failed
     * write returns false and leaves any groups opened here unclosed.
     */
    boolean WriteOtherShapeProps(CTc.ClsRtfOut ro, int type, CTc.ClsParaFrame pf)
    {
        String s = null;
        int i;

        if (type == 0x00){
            // A freeform path is written only when both points and segments exist. Otherwise type
            // stays 0 and no fill properties follow.
            if (pf.PointCount > 0 && pf.pPoint != null && pf.SegmentCount > 0 && pf.pSegment != null) {

                // With a null value the "sv" and "sp" groups stay open so the array can be
                // streamed into them. Both are closed by hand after the loop.
                WriteRtfShapeProp(ro, "pVerticies", null);

                int count = pf.PointCount;
                // Header is "8;" and the point count. For example, 3 points give
                // "8;3;(x,y);(x,y);(x,y)".
                s = String.format("8;%d", count);
                if (!WriteRtfText(ro, s, s.length())) {
                    return(false);
                }
                for (i = 0; i < count; i++){
                    // Flag 0x800 is set only around each value write, and the caller's flags are
                    // put back afterwards.
                    int save_flags = ro.flags;

                    s = String.format(";(%d,%d)", pf.pPoint[i].x, pf.pPoint[i].y);
                    ro.flags |= 0x800;
                    if (!WriteRtfText(ro, s, s.length())) {
                        return(false);
                    }
                    ro.flags = save_flags;

                    // Breaks the output line after point 15, 30, 45 and so on.
                    if (i > 0 && i % 15 == 0) {
                        FlushRtfLine(ro);
                    }
                }
                if (!EndRtfGroup(ro)) { // end "sv" group
                    return(false);
                }
                if (!EndRtfGroup(ro)) { // end "sp" group
                    return(false);
                }

                // Switching to type 1 sends the freeform through the else branch for fLine and
                // gives it the fill properties below.
                type = 1;

                WriteRtfShapeProp(ro, "pSegmentInfo", null);
                count = pf.SegmentCount;

                // Same layout with header "2;" and the segment count. For example, 2 segments give
                // "2;2;a;b". Lines break every 25 segments.
                s = String.format("2;%d", count);
                if (!WriteRtfText(ro, s, s.length())) {
                    return(false);
                }
                for (i = 0; i < count; i++){
                    int save_flags = ro.flags;

                    s = String.format(";%d", pf.pSegment[i]);
                    ro.flags |= 0x800;
                    if (!WriteRtfText(ro, s, s.length())) {
                        return(false);
                    }
                    ro.flags = save_flags;

                    if (i > 0 && i % 25 == 0) {
                        FlushRtfLine(ro);
                    }
                }
                if (!EndRtfGroup(ro)) { // end "sv" group
                    return(false);
                }
                if (!EndRtfGroup(ro)) { // end "sp" group
                    return(false);
                }

            }
        }

        if (type == 20){
            // For type 20, fLine is written only to turn the line off. Flips and arrowheads are
            // written only when their bits are set.
            if (True(pf.flags & 0x40000)){
                if (!WriteRtfShapeProp(ro, "fLine", "0")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 4)){
                if (!WriteRtfShapeProp(ro, "fFlipH", "1")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 8)){
                if (!WriteRtfShapeProp(ro, "fFlipV", "1")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 2)){
                if (!WriteRtfShapeProp(ro, "lineStartArrowhead", "1")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 1)){
                if (!WriteRtfShapeProp(ro, "lineEndArrowhead", "1")){
                    return (false);
                }
            }
        }
        else {
            // Other types always get fLine. It is 1 only when flag 0x400 is set and the width is
            // positive, so a zero width gives 0 even with the flag.
            if (!WriteRtfShapeProp(ro, "fLine", IntToStr((True(pf.flags & 0x400) && pf.LineWdth > 0) ? 1 : 0))){
                return (false);
            }
        }

        // Type 20 always gets line properties. Other types get them only with flag 0x400, even
        // when fLine was written as 0 above.
        if (type == 20 || True((pf.flags & 0x400))){

            // line stuff

            if (!WriteRtfShapeProp(ro, "lineWidth", IntToStr(TwipsToEmu(pf.LineWdth)))){
                return (false);
            }

            if (pf.LineColor != null){
                if (!WriteRtfShapeProp(ro, "lineColor", IntToStr(ToColorRef(pf.LineColor)))){
                    return (false);
                }
            }

            if (True(pf.flags & 0x800)){
                if (!WriteRtfShapeProp(ro, "lineDashing", "6")){
                    return (false);
                }
            }


            // Opacity 0 means not set, and stored values are one above the written level. For
            // example, 129 gives (129-1)*256 = 32768. fillOpacity works the same way.
            if (pf.LineOpacity > 0){

                if (!WriteRtfShapeProp(ro, "lineOpacity", IntToStr((pf.LineOpacity - 1) * 256))){
                    return (false);
                }
            }
        }

        // fill stuff

        if (type == 1 || type == 202 || type == 3 || type == 2){

            if (!WriteRtfShapeProp(ro, "fFilled", IntToStr((pf.FillPattern == 0) ? 0 : 1))){
                return (false);
            }

            // fillColor is skipped for an unfilled shape or when BackColor is null.
            if (pf.FillPattern > 0 && pf.BackColor != null){
                if (!WriteRtfShapeProp(ro, "fillColor", IntToStr(ToColorRef(pf.BackColor)))){
                    return (false);
                }
            }

            if (pf.FillOpacity > 0){

                if (!WriteRtfShapeProp(ro, "fillOpacity", IntToStr((pf.FillOpacity - 1) * 256))){
                    return (false);
                }
            }
        }

        if (True(pf.flags & 0x1000000)){

            if (!WriteRtfShapeProp(ro, "fLayoutInCell", "1")){
                return (false);
            }
        }

        // fAllowOverlap 0 is written only when flags2 bit 0x80000 is set and flags bit 0x200000 is
        // clear.
        if (True(pf.flags2 & 0x80000) && False(pf.flags & 0x200000) ){

            if (!WriteRtfShapeProp2(ro, "fAllowOverlap", 0)){
                return (false);
            }
        }
        // Flag 4 wins over flag 8 when both are set.
        if (True(pf.flags & 4)){

            if (!WriteRtfShapeProp(ro, "posh", "3")){
                return (false);
            }
        }
        else if (True(pf.flags & 8)){
            if (!WriteRtfShapeProp(ro, "posh", "2")){
                return (false);
            }
        }

        if (type == 202){
            if (pf.TextAngle != 0){
                // An angle of 90 maps to 2, and any other nonzero angle maps to 1.
                if (!WriteRtfShapeProp(ro, "txflTextFlow", IntToStr((pf.TextAngle == 90) ? 2 :1))){
                    return (false);
                }
            }
        }

        // hspNext needs the shape to be in a chain and to have a positive NextShapeId.
        if (pf.NextId > 0 || pf.PrevId > 0){

            if (pf.NextShapeId > 0){

                if (!WriteRtfShapeProp2(ro, "hspNext", pf.NextShapeId)){
                    return (false);
                }
            }
        }

        if (pf.AdjVal1 != 0){
            WriteRtfShapeProp2(ro, "adjustValue", pf.AdjVal1);
        }

        if (pf.AdjVal2 != 0){
            WriteRtfShapeProp2(ro, "adjust2Value", pf.AdjVal2);
        }

        if (pf.rotation != 0){
            WriteRtfShapeProp2(ro, "rotation", pf.rotation);
        }

        // Index 0 means no picture, so crop values are read only for positive indexes.
        i = pf.pict;
        if (i > 0){
            if (e.TerFont[i].CropLeftFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromLeft", e.TerFont[i].CropLeftFixed);
            }
            if (e.TerFont[i].CropRightFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromRight", e.TerFont[i].CropRightFixed);
            }
            if (e.TerFont[i].CropTopFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromTop", e.TerFont[i].CropTopFixed);
            }
            if (e.TerFont[i].CropBotFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromBottom", e.TerFont[i].CropBotFixed);
            }
        }

        return (true);
    }

    /**
     * Writes {\sp{\sn pihlShape}{\sv{\*\hl{\*\hlfr link1}{\hlsrc link2}}}}, where link1 is
     * optional. The pending line is flushed even when link2 is null and nothing else is written.
     */
    boolean WriteRtfShapePropLink(CTc.ClsRtfOut ro, String link1, String link2)
    {
        String p = "pihlShape";

        FlushRtfLine(ro);
        if (link2 == null){
            return (true);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sp", 0, 0)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sn", 0, 0)){
            return (false);
        }

        if (!WriteRtfText(ro, p, p.length())){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sv", 0, 0)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }
        if (!WriteRtfControl(ro, "*", 0, 0)){
            return (false);
        }
        if (!WriteRtfControl(ro, "hl", 0, 0)){
            return (false);
        }
        if (link1 != null){
            if (!BeginRtfGroup(ro)){
                return (false);
            }
            if (!WriteRtfControl(ro, "*", 0, 0)){
                return (false);
            }
            if (!WriteRtfControl(ro, "hlfr", 0, 0)){
                return (false);
            }
            if (!WriteRtfText(ro, link1, link1.length())){
                return (false);
            }
            if (!EndRtfGroup(ro)){
                return (false);
            }
        }
        if (!BeginRtfGroup(ro)){
            return (false);
        }
        if (!WriteRtfControl(ro, "hlsrc", 0, 0)){
            return (false);
        }
        if (!WriteRtfText(ro, link2, link2.length())){
            return (false);
        }
        if (!EndRtfGroup(ro)){
            return (false);
        }
        // These three ends close "hl", "sv" and "sp" in that order.
        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        return (true);
    }

    boolean WriteRtfShapeProp2(CTc.ClsRtfOut ro, String name, int val)
    {
        return (WriteRtfShapeProp(ro, name, IntToStr(val)));
    }

    /**
     * Writes {\sp{\sn name}{\sv val}} starting on a fresh line.
     */
    boolean WriteRtfShapeProp(CTc.ClsRtfOut ro, String name, String val)
    {
        FlushRtfLine(ro);

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sp", 0, 0)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sn", 0, 0)){
            return (false);
        }

        if (!WriteRtfText(ro, name, name.length())){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }


        if (!WriteRtfControl(ro, "sv", 0, 0)){
            return (false);
        }

        // without a value the "sv" and "sp" groups are left open for the caller
        if (val == null){
            return (true);
        }

        if (!WriteRtfText(ro, val, val.length())){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        return (true);
    }

    /**
     * Writes one picture as a linked file, control, form or embedded image. Other PictType values
     * write nothing and return true. Bit 0x20000 of ro.flags is cleared first and ends up set only
     * after a linked or embedded image.
     */
    boolean WriteRtfPicture(CTc.ClsRtfOut ro, int pict, boolean ForceCtl)
    {
        boolean y = true;
        boolean UseAnimSeq = false;
        boolean aninfo = false;
        boolean IsAnimFirst = false;
        boolean IsAnimFollower = false;
        boolean UseAnimGif = false;

        ro.flags = ResetUintFlag(ro.flags, 0x20000);

        CTc.ClsAnim p = e.TerFont[pict].anim;

        if (p != null){

            // 0x40: an animation sequence is being written
            if (False(ro.flags & 0x40) && (e.TerFont[pict].anim.FirstPict == 0 || e.TerFont[pict].anim.FirstPict == pict)){
                IsAnimFirst = true;
            }
            else {
                IsAnimFollower = true;
            }
        }

        if (True(e.TerFont[pict].LinkFile) && e.TerFont[pict].LinkFile.indexOf(".GIF") >= 0 && (IsAnimFirst || IsAnimFollower)){
            UseAnimGif = true;
        }

        if (aninfo || UseAnimSeq){

            if (!BeginRtfGroup(ro)){
                return (false);
            }

            if (UseAnimSeq){

                if (!WriteRtfControl(ro, "*", 0, 0)){
                    return (false);
                }

                if (!WriteRtfControl(ro, "ssanimseq", 0, 0)){
                    return (false);
                }
            }

            if (!WriteRtfControl(ro, "ssanimdelay", 1, p.delay)){
                return (false);
            }

            if (aninfo){
                if (!WriteRtfControl(ro, "ssanimloops", 1, p.OrigLoopCount)){
                    return (false);
                }
            }

        }

        // ForceCtl or TerFlags bit 0x10 turns off link output, so a linked picture falls through
        // to its PictType.
        if (!ForceCtl && True(e.TerFont[pict].LinkFile) && False(e.TerFlags & 0x10)){
            y = WriteRtfLinkedPicture(ro, pict);
            ro.flags |= 0x20000;
        }
        else if (e.TerFont[pict].PictType == 2){
            y = WriteRtfCtl(ro, pict);
        }
        else if (e.TerFont[pict].PictType == 6){
            y = WriteRtfForm(ro, pict, true);
        }
        else if (e.TerFont[pict].PictType == 0){
            y = WriteRtfOrigImage(ro, pict, e.TerFont[pict].OrigPictType, e.TerFont[pict].PictData);
            ro.flags |= 0x20000;
        }

        if (UseAnimSeq || aninfo){

            if (!EndRtfGroup(ro)){
                return (false);
            }
        }

        if (aninfo && False(ro.flags & 0x80)){
            WriteRtfAnimSeq(ro, pict);
        }

        return (y);
    }

    /**
     * Walks the NextPict chain after pict, writing each frame with bit 0x40 set so every frame is
     * treated as a follower. Stops at index 0, at a frame without anim, or at a failed write. Bit
     * 0x40 is cleared on every exit.
     */
    boolean WriteRtfAnimSeq(CTc.ClsRtfOut ro, int pict)
    {
        ro.flags |= 0x40;

        while (true){

            if (e.TerFont[pict].anim == null){
                break;
            }
            pict = e.TerFont[pict].anim.NextPict;
            if (pict == 0 || e.TerFont[pict].anim == null){
                break;
            }
            if (!WriteRtfPicture(ro, pict, false)){
                break;
            }
        }

        ro.flags = ResetUintFlag(ro.flags, 0x40);
        return (true);
    }

    /**
     * Writes a {\*\picprop} group holding the alt text that TerPictAltInfo leaves in e.CrInfo as
     * wzDescription. Returns true with nothing written when that text is empty or the picture
     * belongs to a paragraph frame.
     */
    boolean WriteRtfPictProp(CTc.ClsRtfOut ro, int pict)
    {
        boolean y = false;
        String s = "";
        String s2;

        e.TerPictAltInfo(pict, true, "");
        s2 = e.CrInfo;
        if (s2 != null && s2.length() > 0){
            y = true;
        }

        if (y && e.TerFont[pict].ParaFID > 0){
            y = false;
        }

        if (!y){
            return (true);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "*", 0, 0)){
            return (false);
        }

        if (!WriteRtfControl(ro, "picprop", 0, 0)){
            return (false);
        }

        if (s2.length() > 0){
            WriteRtfShapeProp(ro, "wzDescription", s2);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        return (true);
    }

    /**
     * JPEG (5) and PNG (10) data that has bytes is copied as is. Anything else is re-encoded from
     * the in-memory image, as PNG first and as JPEG if PNG throws. Returns false with nothing
     * written when there is no image, or under Mac or Linux for types 1, 9 and 4.
     */
    boolean WriteRtfOrigImage(CTc.ClsRtfOut ro, int pict, int PictType, byte[] PictData)
    {
        boolean y = true;
        String blipType = "";
        byte[] hex_data = PictData;
        BufferedImage image = null;

        if (PictType == 5 && PictData != null){
            blipType = "jpegblip";
        }
        else if (PictType == 10 && PictData != null){
            blipType = "pngblip";
        }
        else {

        if (e.TerFont[pict].image == null){
            return (false);
        }

        if (e.UnderMac || e.UnderLinux){ // these picture types are not written under Mac or Linux
            if (PictType == 1 || PictType == 9 || PictType == 4){
                return (false);
            }
        }

        // convert the image to PNG, or to JPEG if that fails, and write it

        y = true;
        image = GetBufferedImage(pict);
        ByteArrayOutputStream st = new ByteArrayOutputStream();
        try{
            ImageIO.write(image, "PNG", st);
        }
        catch (IOException e3){
            image.flush();
            y = false;
        }

        if (y){
            hex_data = st.toByteArray();
            try{
                st.close();
            }
            catch (Exception ex){
            }
            image.flush();
            blipType = "pngblip";
        }

        if (!y){
            image = GetBufferedImage(pict);
            st = new ByteArrayOutputStream();
            try{
                ImageIO.write(image, "JPEG", st);
            }
            catch (IOException e3){
                image.flush();
                return (false);
            }
            hex_data = st.toByteArray();

            try{
                st.close();
            }
            catch (Exception ex){
            }

            image.flush();
            blipType = "jpegblip";
        }
        }

        int len = hex_data.length;

        FlushRtfLine(ro);

        // The shppict wrapper is skipped for paragraph-frame pictures and when TerFlags11 bit 4 is
        // set. The closing at the end uses the same test, so the two must stay matched.
        if (False(e.TerFlags11 & 4) && e.TerFont[pict].ParaFID == 0){
            if (!BeginRtfGroup(ro)){
                return (false);
            }

            if (!WriteRtfControl(ro, "*", 0, 0)){
                return (false);
            }

            if (!WriteRtfControl(ro, "shppict", 0, 0)){
                return (false);
            }
        }

        int bmHeightTw = e.TerFont[pict].PictHeight;
        int bmWidthTw = e.TerFont[pict].PictWidth;

        // Bitmap sizes are converted to twips here for the scale math. picw and pich below are
        // written from the unconverted values.
        int bmHeight = ScrToTwipsY(e.TerFont[pict].bmHeight);
        int bmWidth = ScrToTwipsX(e.TerFont[pict].bmWidth);

                if (!BeginRtfGroup(ro)){
                    return (false);
                }

                if (!WriteRtfControl(ro, "pict", 0, 0)){
                    return (false);
                }

                if (!WriteRtfPictProp(ro, pict)){
                    return (false);
                }

                if (!WriteRtfControl(ro, blipType, 1, 0)){
                    return (false);
                }

        // The width goal is the original width if known, else the bitmap width. Values of 32768 or
        // more are replaced by 20000.
        int wg = bmWidth;
        if (e.TerFont[pict].OrigPictWidth != 0){
            wg = e.TerFont[pict].OrigPictWidth;
        }
        if (wg >= 32768){
            wg = 20000;
        }
        // Scale is the displayed width as a percent of the uncropped width. For example, PictWidth
        // 1440 with wg 2880 and no crop gives 50, so picwgoal 2880 at 50% shows 1440 twips.
        int sx = MulDiv(e.TerFont[pict].PictWidth, 100, wg - e.TerFont[pict].CropLeft - e.TerFont[pict].CropRight);

        int hg = bmHeight;
        if (e.TerFont[pict].OrigPictHeight != 0){
            hg = e.TerFont[pict].OrigPictHeight;
        }
        if (hg >= 32768){
            hg = 20000;
        }
        int sy = MulDiv(e.TerFont[pict].PictHeight, 100, hg - e.TerFont[pict].CropTop - e.TerFont[pict].CropBot);

        // Paragraph-frame pictures are written at 100% with the goals equal to the displayed size.
        // A scale that comes out 0 takes the same path.
        if (e.TerFont[pict].ParaFID > 0){
            sx = sy = 0;
        }

        if (e.TerFont[pict].CropLeft != 0){
            if (!WriteRtfControl(ro, "piccropl", 1, e.TerFont[pict].CropLeft)){
                return (false);
            }
        }
        if (e.TerFont[pict].CropRight != 0){
            if (!WriteRtfControl(ro, "piccropr", 1, e.TerFont[pict].CropRight)){
                return (false);
            }
        }
        if (e.TerFont[pict].CropTop != 0){
            if (!WriteRtfControl(ro, "piccropt", 1, e.TerFont[pict].CropTop)){
                return (false);
            }
        }
        if (e.TerFont[pict].CropBot != 0){
            if (!WriteRtfControl(ro, "piccropb", 1, e.TerFont[pict].CropBot)){
                return (false);
            }
        }

        if (!WriteRtfControl(ro, "picw", 1, e.TerFont[pict].bmWidth)){
            return (false);
        }

        if (!WriteRtfControl(ro, "pich", 1, e.TerFont[pict].bmHeight)){
            return (false);
        }

        if (sx == 0){
            if (!WriteRtfControl(ro, "picwgoal", 1, e.TerFont[pict].PictWidth)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscalex", 1, 100)){
                return (false);
            }
        }
        else {
            if (!WriteRtfControl(ro, "picwgoal", 1, wg)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscalex", 1, sx)){
                return (false);
            }
        }

        if (sy == 0){
            if (!WriteRtfControl(ro, "pichgoal", 1, e.TerFont[pict].PictHeight)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscaley", 1, 100)){
                return (false);
            }
        }
        else {
            if (!WriteRtfControl(ro, "pichgoal", 1, hg)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscaley", 1, sy)){
                return (false);
            }
        }

        if (!WriteRtfControl(ro, "sspicalign", 1, e.TerFont[pict].PictAlign)){
            return (false);
        }

        int k = 0;

        // 0x200: write the picture data as binary instead of hex
        if (True(e.TerFlags4 & 0x200)){
            if (!WriteRtfControl(ro, "bin", 1, len)){
                return (false);
            }
            // 0x800 stays set for the whole byte run and is cleared only if every byte was
            // written.
            ro.flags |= 0x800;
            ro.SpacePending = false;
        }

        // Each byte goes out raw in binary mode and through PutRtfHexChar otherwise. A failed
        // write stops the loop and makes the method return false.
        while (k < len){

            if (True(e.TerFlags4 & 0x200)){
                y = PutRtfChar(ro, (char)hex_data[k]);
            }
            else {
                y = PutRtfHexChar(ro, (char)hex_data[k]);
            }

            if (!y){
                break;
            }
            k++;
        }

        if (y && True(e.TerFlags4 & 0x200)){
            ro.flags = ResetUintFlag(ro.flags, 0x800);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (False(e.TerFlags11 & 4) && e.TerFont[pict].ParaFID == 0){
            EndRtfGroup(ro); // shppict
        }

        FlushRtfLine(ro);

        return (y);
    }
}
