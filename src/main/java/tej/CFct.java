/*
 * Forwards editor operations to a set of helper objects held in fields that CFct inherits, so a
 * caller with one CFct reference reaches all of them through a single object. Every method other
 * than the constructor is one statement: it calls a method, mostly of the same name, on one of
 * bar, blk, drag, draw, edit, fld, fnt, frm, init, io, link, mnu, misc, ole, page, par, pos, prt,
 * rtfr, rtfw, sec, spl, tbl, trk, wrp, ud or xml, and returns that result unchanged. Arguments
 * pass through in declared order without checks, conversion or copying, and any exception from a
 * helper reaches the caller. CFct declares no fields, so all shared state lives in the helpers and
 * in the inherited members. A few wrappers reach a target whose name differs from their own; those
 * are noted where they occur.
 */
package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.print.attribute.standard.MediaTray;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

class CFct extends CTc
{

    /**
     * Only hands e to CTc; no helper field is assigned here. A wrapper called while its
     * field is still null throws NullPointerException on the dereference.
     */
    public CFct (Tej e)
    {
        // Java requires the super call to come first; CFct adds no work of its own after it, so a
        // new CFct is ready only as far as CTc's constructor makes it.
        super(e);
    }

    /**
     * The bar wrappers start here. dum1 and dum2 reach bar exactly as given, so any hit-testing
     * range rule is bar's to enforce; CFct neither clamps nor rejects coordinates.
     */
    boolean MouseOverPopupBox(int dum1, int dum2)
    {
        return (bar.MouseOverPopupBox(dum1, dum2));
    }

    /**
     * iItem is passed through unvalidated, so a negative or too-large item number reaches bar as
     * is.
     */
    boolean MouseClickInBulletBox(int iItem)
    {
        return (bar.MouseClickInBulletBox(iItem));
    }

    boolean MouseClickInPopupBox(int dum1, int dum2)
    {
        return (bar.MouseClickInPopupBox(dum1, dum2));
    }

    /**
     * The Graphics2D is handed over by reference; anything bar changes on it, such as its color,
     * font or clip, is still in effect on the caller's object afterwards.
     */
    boolean DrawPopupBox(Graphics2D dum1)
    {
        return (bar.DrawPopupBox(dum1));
    }

    boolean DrawBulletBox(Graphics2D dum1)
    {
        return (bar.DrawBulletBox(dum1));
    }

    boolean ShowBulletBox()
    {
        return (bar.ShowBulletBox());
    }

    /**
     * None of the toolbar wrappers calls another, so CFct imposes no order among InitToolbarVars,
     * InitToolbar, CreateToolBar, UpdateToolBar, DestroyToolBar and FreeToolbar; whatever sequence
     * they need has to be kept by the caller or by bar.
     */
    boolean InitToolbarVars()
    {
        return (bar.InitToolbarVars());
    }

    boolean DestroyToolBar()
    {
        return (bar.DestroyToolBar());
    }

    boolean ToggleToolBar()
    {
        return (bar.ToggleToolBar());
    }

    /**
     * The single flag goes to bar unchanged; CFct keeps no record of whether icons were last
     * enabled or disabled.
     */
    boolean EnableToolbarIcons (boolean dum1)
    {
        return (bar.EnableToolbarIcons(dum1));
    }

    boolean CreateToolBar()
    {
        return (bar.CreateToolBar());
    }

    boolean InitToolbar()
    {
        return (bar.InitToolbar());
    }

    boolean FreeToolbar()
    {
        return (bar.FreeToolbar());
    }

    /**
     * all is forwarded as given; this wrapper does not decide between a partial and a full update.
     */
    boolean UpdateToolBar (boolean all)
    {
        return (bar.UpdateToolBar(all));
    }

    /**
     * The block wrappers that forward to blk start here. The four position ints keep their BegRow,
     * BegCol, EndRow, EndCol order; the compiler cannot catch a swap of two ints, so a caller that
     * mixes up row and column hands blk a different range without any error.
     */
    boolean CheckForWordWrap (int BegRow, int BegCol, int EndRow, int EndCol)
    {
        return blk.CheckForWordWrap(BegRow, BegCol, EndRow, EndCol);
    }

    boolean PaintFormat()
    {
        return blk.PaintFormat();
    }

    /**
     * The array comes straight from blk with no copy made here, so a caller that edits its
     * elements edits whatever array blk returned.
     */
    String[] GetClipboardRtfClasses (Transferable clipData)
    {
        return blk.GetClipboardRtfClasses(clipData);
    }

    boolean DeletingSection (boolean bFlag)
    {
        return blk.DeletingSection(bFlag);
    }

    /**
     * UseTempDir is only passed on; the choice of directory and name is made in blk.
     */
    String BuildPictFileName (boolean UseTempDir)
    {
        return blk.BuildPictFileName(UseTempDir);
    }

    /**
     * PictAlign, LinkFile and Info keep their positions; the int result is whatever blk returns,
     * with no translation to or from a success flag.
     */
    int PictFromImage (Image image, int PictAlign, boolean LinkFile, String Info)
    {
        return blk.PictFromImage(image, PictAlign, LinkFile, Info);
    }

    /**
     * Argument order is String, Image, two ints, boolean, matching blk.TerPastePicture2 position
     * for position; dum5 and dum4 are both ints, so swapping them compiles silently.
     */
    int TerPastePicture2 (String dum9, Image dum7, int dum5, int dum4, boolean dum2)
    {
        return blk.TerPastePicture2(dum9, dum7, dum5, dum4, dum2);
    }

    /**
     * Takes an explicit range, unlike BlockHasProtectOn below, which takes none; the two forward
     * to different blk methods and are not interchangeable.
     */
    boolean BlockHasProtectOn2 (int BegRow, int BegCol, int EndRow, int EndCol, boolean OutputMsg, boolean AllowFieldChar)
    {
        return blk.BlockHasProtectOn2(BegRow, BegCol, EndRow, EndCol, OutputMsg, AllowFieldChar);
    }

    boolean EditPicture()
    {
        return blk.EditPicture();
    }

    boolean TerPasteSpecial()
    {
        return blk.TerPasteSpecial();
    }

    /**
     * dum9 and clipData are passed through together; a null Transferable is not caught here.
     */
    boolean CopyFromClipboard (String dum9, Transferable clipData)
    {
        return blk.CopyFromClipboard(dum9, clipData);
    }

    /**
     * CmdId travels as a plain int, so any command number, valid or not, reaches blk.
     */
    boolean CopyToClipboard (int CmdId, boolean dum1)
    {
        return blk.CopyToClipboard(CmdId, dum1);
    }

    /**
     * Two overloads share this name: a String buffer binds here and a char[] buffer binds to the
     * next one. A bare null as the first argument matches both and does not compile, so such a
     * call needs a cast such as (String) null.
     */
    void InsertBuffer (String pBuf, short[] pFmt, int[] pPara, boolean ProtectCrLf)
    {
        blk.InsertBuffer(pBuf, pFmt, pPara, ProtectCrLf);
    }

    /**
     * The char[] is passed by reference with pFmt and pPara, so blk reads the caller's live
     * arrays; changing them during the call is visible to blk.
     */
    void InsertBuffer (char[] pBuf, short[] pFmt, int[] pPara, boolean ProtectCrLf)
    {
        blk.InsertBuffer(pBuf, pFmt, pPara, ProtectCrLf);
    }

    boolean CheckWindowOverflow()
    {
        return blk.CheckWindowOverflow();
    }

    /**
     * The height is blk's int returned unchanged; no scaling or unit conversion happens in CFct.
     */
    int GetDocHeight()
    {
        return blk.GetDocHeight();
    }

    /**
     * msec is forwarded as given, so zero or a negative value reaches blk without a check here.
     */
    boolean SetAnimTimer (int msec)
    {
        return blk.SetAnimTimer(msec);
    }

    boolean NormalizeBlock()
    {
        return blk.NormalizeBlock();
    }

    boolean NormalizeForFootnote()
    {
        return blk.NormalizeForFootnote();
    }

    /**
     * MoveCursor only rides along to blk; this wrapper does not move the cursor itself.
     */
    boolean DeleteLineBlock (boolean MoveCursor)
    {
        return blk.DeleteLineBlock(MoveCursor);
    }

    boolean DeleteCharBlock (boolean flag, boolean MoveCursor)
    {
        return blk.DeleteCharBlock(flag, MoveCursor);
    }

    /**
     * FontId, height, width and UserStuff keep their order; note height comes before width, which
     * is easy to reverse when calling.
     */
    boolean SetPictSize (int FontId, int height, int width, boolean UserStuff)
    {
        return blk.SetPictSize(FontId, height, width, UserStuff);
    }

    boolean XlateSizeForPrt (int FontId)
    {
        return blk.XlateSizeForPrt(FontId);
    }

    /**
     * IsProtected takes flags rather than a range; BlockHasProtectOn and BlockHasProtectOn2 are
     * the range-based checks.
     */
    boolean IsProtected (boolean OutputMsg, boolean IsDelete)
    {
        return blk.IsProtected(OutputMsg, IsDelete);
    }

    boolean BlockHasProtectOn (boolean OutputMsg, boolean AllowFieldChar)
    {
        return blk.BlockHasProtectOn(OutputMsg, AllowFieldChar);
    }

    /**
     * AllSelected and AllSelected2 forward to two separate blk methods; one is not an alias of the
     * other, so they can answer differently for the same selection.
     */
    boolean AllSelected()
    {
        return blk.AllSelected();
    }

    boolean AllSelected2()
    {
        return blk.AllSelected2();
    }

    /**
     * The drag wrappers start here. FName is forwarded as given, null included.
     */
    boolean DropFile (String FName)
    {
        return drag.DropFile(FName);
    }

    boolean ShowPictOrFrameDragObjects (int FontId)
    {
        return drag.ShowPictOrFrameDragObjects(FontId);
    }

    /**
     * The AWT DragGestureEvent is handed on untouched; this wrapper calls nothing on it, so
     * starting or refusing the drag is left to drag.
     */
    boolean OleDragText (DragGestureEvent dum11)
    {
        return drag.OleDragText(dum11);
    }

    /**
     * The wrapper calls nothing on the DropTargetDropEvent itself, so any accept, reject or
     * completion call on the event has to happen inside drag.
     */
    boolean ExternalDrop (DropTargetDropEvent dum11)
    {
        return drag.ExternalDrop(dum11);
    }

    boolean DragText (int dum2, int dum3)
    {
        return drag.DragText(dum2, dum3);
    }

    /**
     * The five ints go to drag in the order type, id1, dum3ln, top, bottom, all as ints, so a
     * transposed pair compiles without complaint.
     */
    boolean CreateCellDragObj (int type, int id1, int dum3ln, int top, int bottom)
    {
        return drag.CreateCellDragObj(type, id1, dum3ln, top, bottom);
    }

    /**
     * Same shape as CreateCellDragObj but with left and right in place of top and bottom; the two
     * forward to different drag methods.
     */
    boolean CreateRowDragObj (int type, int id1, int left, int right, int dum4)
    {
        return drag.CreateRowDragObj(type, id1, left, right, dum4);
    }

    /**
     * Lparam is an int passed as is; ObjectDropped is the only boolean.
     */
    boolean TerDragObject (int Lparam, boolean ObjectDropped)
    {
        return drag.TerDragObject(Lparam, ObjectDropped);
    }

    boolean ShowPictureDragObjects (int id1)
    {
        return drag.ShowPictureDragObjects(id1);
    }

    boolean ShowControlDragObjects (int FontId)
    {
        return drag.ShowControlDragObjects(FontId);
    }

    boolean ShowFrameDragObjects (int fram_id, int FrameId)
    {
        return drag.ShowFrameDragObjects(fram_id, FrameId);
    }

    boolean ShowFrameMoveObjects (int fram_id, int ForPict)
    {
        return drag.ShowFrameMoveObjects(fram_id, ForPict);
    }

    /**
     * DeltaX and DeltaY are relative offsets handed over unchanged; the wrapper does not add them
     * to any stored position.
     */
    boolean DragPictFrameSize (int id2, int DeltaX, int DeltaY)
    {
        return drag.DragPictFrameSize(id2, DeltaX, DeltaY);
    }

    boolean DragFrameMove (int DeltaX, int DeltaY)
    {
        return drag.DragFrameMove(DeltaX, DeltaY);
    }

    boolean DragCellSize (int DeltaX)
    {
        return drag.DragCellSize(DeltaX);
    }

    boolean DragRowIndent (int DeltaX)
    {
        return drag.DragRowIndent(DeltaX);
    }

    boolean DragRowSize (int DeltaY)
    {
        return drag.DragRowSize(DeltaY);
    }

    boolean DragRulerIndent (int DeltaX)
    {
        return drag.DragRulerIndent(DeltaX);
    }

    boolean DragRulerTab (int DeltaX, int dum4)
    {
        return drag.DragRulerTab(DeltaX, dum4);
    }

    /**
     * The four ints keep the order DeltaX, DeltaY, dum4a, dum4b.
     */
    boolean DragApply (int DeltaX, int DeltaY, int dum4a, int dum4b)
    {
        return drag.DragApply(DeltaX, DeltaY, dum4a, dum4b);
    }

    boolean DragApplyLineSize (int DeltaX, int DeltaY)
    {
        return drag.DragApplyLineSize(DeltaX, DeltaY);
    }

    boolean DrawDragPictRect()
    {
        return drag.DrawDragPictRect();
    }

    boolean DrawDragFrameTabs()
    {
        return drag.DrawDragFrameTabs();
    }

    boolean DrawDragFrameRect()
    {
        return drag.DrawDragFrameRect();
    }

    boolean DrawDragRulerIndent()
    {
        return drag.DrawDragRulerIndent();
    }

    boolean DrawDragRulerTab (int dum5)
    {
        return drag.DrawDragRulerTab(dum5);
    }

    boolean DrawDragCellLine()
    {
        return drag.DrawDragCellLine();
    }

    boolean DrawDragRowLine()
    {
        return drag.DrawDragRowLine();
    }

    /**
     * TType passes through as a raw int; no range check happens here.
     */
    boolean DrawDragHotSpots (int TType)
    {
        return drag.DrawDragHotSpots(TType);
    }

    /**
     * Returns drag's int unchanged, whatever value it uses to signal that no slot is free.
     */
    int GetDragObjectSlot()
    {
        return drag.GetDragObjectSlot();
    }

    /**
     * T1 and T2 are forwarded in order; the wrapper does not sort them, so a reversed pair reaches
     * drag reversed.
     */
    boolean DeleteDragObjects (int T1, int T2)
    {
        return drag.DeleteDragObjects(T1, T2);
    }

    /**
     * TerDrawLine, TerDrawPolygon and TerDrawRect forward to drag, while the Our-prefixed drawing
     * calls below forward to draw; moving a call between the two families changes which helper
     * does the work.
     */
    boolean TerDrawLine (int dum3, int dum6, int dum7, int dum6a, Color dum8c, RECT dum8, boolean dum1)
    {
        return drag.TerDrawLine(dum3, dum6, dum7, dum6a, dum8c, dum8, dum1);
    }

    /**
     * Takes one Point rather than an array, unlike OurFillPolygon, which takes Point[]; dum3
     * follows the Point in the argument list.
     */
    boolean TerDrawPolygon (Point dum6, int dum3, Color dum8c2, Color dum8ca, RECT dum8, boolean dum1, boolean dum2a)
    {
        return drag.TerDrawPolygon(dum6, dum3, dum8c2, dum8ca, dum8, dum1, dum2a);
    }

    boolean TerDrawRect (RECT dum8, Color dum8cb, boolean dum1, boolean dum1a)
    {
        return drag.TerDrawRect(dum8, dum8cb, dum1, dum1a);
    }

    /**
     * The draw wrappers start here. The Graphics2D and Pen go to draw by reference, and left, top,
     * right, bot are absolute end points, not a width and height.
     */
    void OurDrawLine (Graphics2D Gr, Pen pen, int left, int top, int right, int bot)
    {
        draw.OurDrawLine(Gr, pen, left, top, right, bot);
    }

    /**
     * op is the last int, after col and width; the wrapper does not clamp it to any range.
     */
    void OurDrawLineOpacity (Graphics2D Gr, int left, int top, int right, int bot, Color col, int width, int op)
    {
        draw.OurDrawLineOpacity(Gr, left, top, right, bot, col, width, op);
    }

    void OurDrawRectangleOpacity (Graphics2D Gr, RECT grc, Color col, int width, int op)
    {
        draw.OurDrawRectangleOpacity(Gr, grc, col, width, op);
    }

    /**
     * Unlike the Our-prefixed drawing calls, this one takes no Graphics2D and returns draw's
     * boolean.
     */
    boolean SkipOpacityFrame (RECT Rect, int pbkgr)
    {
        return draw.SkipOpacityFrame(Rect, pbkgr);
    }

    void OurFillRectangleOpacity (Graphics2D Gr, RECT grc, Color col, int op)
    {
        draw.OurFillRectangleOpacity(Gr, grc, col, op);
    }

    boolean IsFontBreak (int cf1, int cf2)
    {
        return draw.IsFontBreak(cf1, cf2);
    }

    /**
     * ClipRgnSet and gs are passed through together; the wrapper neither sets a clip nor saves or
     * restores gs.
     */
    boolean DrawAllScrFrameBorders (Graphics2D gr, boolean ClipRgnSet, ClsGraphicsState gs)
    {
        return draw.DrawAllScrFrameBorders(gr, ClipRgnSet, gs);
    }

    boolean DrawScrFrameBorders (Graphics2D gr, int dum6)
    {
        return draw.DrawScrFrameBorders(gr, dum6);
    }

    Color EmbossColor (Color rgb_text_color, Color rgb_back_color)
    {
        return draw.EmbossColor(rgb_text_color, rgb_back_color);
    }

    void OurDrawRectangle (Graphics2D Gr, Pen pen, int left, int top, int right, int bot)
    {
        draw.OurDrawRectangle(Gr, pen, left, top, right, bot);
    }

    void OurEllipse (Graphics2D Gr, boolean fill, Color fillColor, Pen pen, RECT grc)
    {
        draw.OurEllipse(Gr, fill, fillColor, pen, grc);
    }

    /**
     * OurSaveDC returns whatever state object draw creates and keeps no copy; the caller must hold
     * it and hand that same object to OurRestoreDC, since CFct has nowhere to store it.
     */
    ClsGraphicsState OurSaveDC (Graphics2D Gr)
    {
        return draw.OurSaveDC(Gr);
    }

    /**
     * pGrState is handed back to draw as given; a null or a state saved from a different
     * Graphics2D is not detected here.
     */
    void OurRestoreDC (Graphics2D Gr, ClsGraphicsState pGrState)
    {
        draw.OurRestoreDC(Gr, pGrState);
    }

    boolean FormatAndDrawComments (Graphics2D dum1)
    {
        return draw.FormatAndDrawComments(dum1);
    }

    /**
     * MlTextOut and OurExtTextOut have identical parameter lists but forward to different draw
     * methods, so swapping one for the other changes behavior even though it compiles.
     */
    int MlTextOut (Graphics2D gr, int PosX, int PosY, int EtoFlags, RECT TextArea, char[] Text, int Length, int[] Dx)
    {
        return draw.MlTextOut(gr, PosX, PosY, EtoFlags, TextArea, Text, Length, Dx);
    }

    /**
     * Returns only the width as an int; MlGetTextExtent below returns a SIZE for the same three
     * inputs.
     */
    int MlGetTextExtentWidth (Graphics2D gr, Font neFont, String str)
    {
        return draw.MlGetTextExtentWidth(gr, neFont, str);
    }

    SIZE MlGetTextExtent (Graphics2D gr, Font neFont, String str)
    {
        return draw.MlGetTextExtent(gr, neFont, str);
    }

    /**
     * The parameter named Color obscures the type name in expression context inside this method;
     * the body only forwards it, so this causes no ambiguity here.
     */
    Color ShadeColor (Color Color, boolean Light)
    {
        return draw.ShadeColor(Color, Light);
    }

    /**
     * The Rectangle is java.awt.Rectangle, not the RECT type used by most other drawing calls in
     * this class.
     */
    int OurDrawString (Graphics2D Gr, String str, Font font, Color col, Rectangle rec)
    {
        return draw.OurDrawString(Gr, str, font, col, rec);
    }

    /**
     * Six arguments in order: Graphics2D, int frame value, clip flag, UnitOrgX, UnitOrgY and the
     * ClsGraphicsState; the state object is passed through, not created here.
     */
    boolean SetFrameBoxClipping (Graphics2D dum1, int dum6, boolean clip, int UnitOrgX, int UnitOrgY, ClsGraphicsState CrGraphicsState)
    {
        return draw.SetFrameBoxClipping(dum1, dum6, clip, UnitOrgX, UnitOrgY, CrGraphicsState);
    }

    boolean DrawLineBetCol (Graphics2D dum1, int frm, int hOffset, int vOffset)
    {
        return draw.DrawLineBetCol(dum1, frm, hOffset, vOffset);
    }

    boolean DrawLeftLine (Graphics2D dum1, int CrX, int CrY, int LH)
    {
        return draw.DrawLeftLine(dum1, CrX, CrY, LH);
    }

    /**
     * DrawHRuler returns nothing, so a caller learns of no failure through this wrapper.
     */
    void DrawHRuler (boolean check_event)
    {
        draw.DrawHRuler(check_event);
    }

    boolean DrawPictRect (Graphics2D dc, int FrameId)
    {
        return draw.DrawPictRect(dc, FrameId);
    }

    boolean DrawTrackingLine (Graphics2D dum1, int CrX, int CrY, int LH)
    {
        return draw.DrawTrackingLine(dum1, CrX, CrY, LH);
    }

    /**
     * MouseStopAction and SetMouseStopTimer forward to draw independently; CFct does not link
     * setting the timer to acting on it.
     */
    boolean MouseStopAction()
    {
        return draw.MouseStopAction();
    }

    /**
     * The MouseEvent is handed over by reference; pos is an int passed as given.
     */
    boolean SetMouseStopTimer (MouseEvent dum7, int pos)
    {
        return draw.SetMouseStopTimer(dum7, pos);
    }

    boolean DrawSectLineNbr (Graphics2D dum1, int line, int CrX, int CrY, int CrLineHeight, boolean left_side)
    {
        return draw.DrawSectLineNbr(dum1, line, CrX, CrY, CrLineHeight, left_side);
    }

    /**
     * frame goes to draw unchecked and the line number comes back as draw's int.
     */
    int GetSectDisplayLine (int frame)
    {
        return draw.GetSectDisplayLine(frame);
    }

    boolean FixImageDest (int dum1x, int dum1y, int nWidth, int nHeight)
    {
        return draw.FixImageDest(dum1x, dum1y, nWidth, nHeight);
    }

    /**
     * Color comes before the rectangle here, while OurFillRectangleOpacity above takes the
     * rectangle first; the order differs between these two calls.
     */
    void OurFillRectangle (Graphics2D Gr, Color col, RECT grc)
    {
        draw.OurFillRectangle(Gr, col, grc);
    }

    /**
     * dum4 comes before the color and the Point[]; the array is the caller's own, passed by
     * reference.
     */
    void OurFillPolygon (Graphics2D dum1, int dum4, Color dum8c2, Point[] dumPoint)
    {
        draw.OurFillPolygon(dum1, dum4, dum8c2, dumPoint);
    }

    void OurDrawImage (Graphics2D dum1, Image im, int dum2, int dum3, int dum4, int dum5)
    {
        draw.OurDrawImage(dum1, im, dum2, dum3, dum4, dum5);
    }

    /**
     * DrawPageBox and DrawPageBorderBox are different draw methods; both take a Graphics2D and one
     * int.
     */
    boolean DrawPageBox (Graphics2D dum1, int dum6)
    {
        return draw.DrawPageBox(dum1, dum6);
    }

    boolean VerThumbPos (int lParam)
    {
        return draw.VerThumbPos(lParam);
    }

    boolean DrawAnimPict (int len)
    {
        return draw.DrawAnimPict(len);
    }

    boolean DrawEval()
    {
        return draw.DrawEval();
    }

    /**
     * Four arguments reach draw unchanged; wParam and lParam are plain ints, not packed or
     * unpacked here.
     */
    boolean TerSetHilight (MouseEvent event, int wParam, int lParam, boolean update_cursor)
    {
        return draw.TerSetHilight(event, wParam, lParam, update_cursor);
    }

    boolean ActivateWheel (MouseEvent dum7, int pos)
    {
        return draw.ActivateWheel(dum7, pos);
    }

    boolean AdjustHilight()
    {
        return draw.AdjustHilight();
    }

    /**
     * RepaintTer draws onto a caller-supplied Graphics2D, while PaintTer below takes none; they
     * forward to different draw methods.
     */
    boolean RepaintTer (Graphics2D gr)
    {
        return draw.RepaintTer(gr);
    }

    /**
     * cancel is forwarded alongside pos; the wrapper does not itself stop any timer.
     */
    boolean SetWheelTimer (int pos, boolean cancel)
    {
        return draw.SetWheelTimer(pos, cancel);
    }

    boolean ResetWheel()
    {
        return draw.ResetWheel();
    }

    boolean KillHilightTimer()
    {
        return draw.KillHilightTimer();
    }

    boolean TerSetCharHilight()
    {
        return draw.TerSetCharHilight();
    }

    boolean DrawBkPictRect (RECT rcClip, Graphics2D dum1)
    {
        return draw.DrawBkPictRect(rcClip, dum1);
    }

    boolean TextSegmentExists (int doc_line_index, int ScrCharPos, RECT Rect)
    {
        return draw.TextSegmentExists(doc_line_index, ScrCharPos, Rect);
    }

    /**
     * GetStatusLineNoAdj takes the top and bottom lines explicitly, whereas GetStatusLineNo takes
     * nothing; they call separate draw methods.
     */
    int GetStatusLineNoAdj (int TopLine, int BottomLine)
    {
        return draw.GetStatusLineNoAdj(TopLine, BottomLine);
    }

    int GetStatusLineNo()
    {
        return draw.GetStatusLineNo();
    }

    /**
     * Nine arguments in a fixed order of Graphics2D, int, int, int, int, Color, int, Color, int;
     * most are ints, so only a type change is caught by the compiler.
     */
    boolean DrawShadowBox (Graphics2D dum1, int dum5, int dum3, int dum5a, int dum5b, Color dum8c2, int dum3a, Color dum8ca2, int dum3b)
    {
        return draw.DrawShadowBox(dum1, dum5, dum3, dum5a, dum5b, dum8c2, dum3a, dum8ca2, dum3b);
    }

    boolean DrawShadowLine (Graphics2D Gr, int left, int top, int right, int bot, Pen pen, Pen ShadowPen)
    {
        return draw.DrawShadowLine(Gr, left, top, right, bot, pen, ShadowPen);
    }

    boolean WriteTab (Graphics2D dum1, int dum3, int dum3ln, int Y1, int Ht, int TabHt, int TabWd)
    {
        return draw.WriteTab(dum1, dum3, dum3ln, Y1, Ht, TabHt, TabWd);
    }

    boolean WriteFrameSpace (Graphics2D dum1, int dum2a, int dum2b, int Ht)
    {
        return draw.WriteFrameSpace(dum1, dum2a, dum2b, Ht);
    }

    /**
     * Java method calls do not narrow, so an int index or mode must be cast, as in SetFont(g,
     * (short) idx, (char) m); even an int literal such as 5 is rejected in this position.
     */
    boolean SetFont (Graphics2D dum1, short format_index, char mode)
    {
        return draw.SetFont(dum1, format_index, mode);
    }

    boolean DrawHtmlCellBorder (Graphics2D dum3, int cell, int x1, int y1, int x2, int y2, int[] bor, boolean real)
    {
        return draw.DrawHtmlCellBorder(dum3, cell, x1, y1, x2, y2, bor, real);
    }

    /**
     * Two Graphics2D objects appear: dum3 first, dum3ln sixth. Passing them in the other order
     * compiles, so the order must be checked by hand.
     */
    boolean OurBitBlt (Graphics2D dum3, int dum2x, int dum2y, int dum2width, int dum2height, Graphics2D dum3ln, int dum4x, int dum4y, int dum1ln)
    {
        return draw.OurBitBlt(dum3, dum2x, dum2y, dum2width, dum2height, dum3ln, dum4x, dum4y, dum1ln);
    }

    /**
     * GetDim is only passed on; whether the call draws or just measures is decided in draw.
     */
    boolean DrawBullet (Graphics2D dum1, int dumx, int PfmtIndex, int dumwidth, int dumheight, int dy, boolean GetDim)
    {
        return draw.DrawBullet(dum1, dumx, PfmtIndex, dumwidth, dumheight, dy, GetDim);
    }

    boolean WriteSpaceRect (Graphics2D dum3, RECT rect)
    {
        return draw.WriteSpaceRect(dum3, rect);
    }

    /**
     * clear_end is the last argument and goes to draw with the five before it unchanged.
     */
    boolean ClearEOL (Graphics2D dumG, int CLeft, int CTop, int CRight, int CHeight, boolean clear_end)
    {
        return draw.ClearEOL(dumG, CLeft, CTop, CRight, CHeight, clear_end);
    }

    boolean DrawParaBorder (Graphics2D dc, RECT currect, boolean FirstInFrame)
    {
        return draw.DrawParaBorder(dc, currect, FirstInFrame);
    }

    boolean DrawPageBorderBox (Graphics2D dum1, int frame)
    {
        return draw.DrawPageBorderBox(dum1, frame);
    }

    boolean DrawDottedLine (Graphics2D dum1, int LeftX, int TopY, int RightX, int BotY, Color color)
    {
        return draw.DrawDottedLine(dum1, LeftX, TopY, RightX, BotY, color);
    }

    boolean DrawWigglyLine (Graphics2D Gr, int x1, int y1, int x2, int y2, Color col)
    {
        return draw.DrawWigglyLine(Gr, x1, y1, x2, y2, col);
    }

    boolean DrawLightDottedLine (Graphics2D Gr, int x1, int y1, int x2, int y2)
    {
        return draw.DrawLightDottedLine(Gr, x1, y1, x2, y2);
    }

    boolean DrawDarkDottedLine (Graphics2D Gr, int x1, int y1, int x2, int y2)
    {
        return draw.DrawDarkDottedLine(Gr, x1, y1, x2, y2);
    }

    boolean WriteBreakLine (Graphics2D dumGraph, String dumString, int dumX, int dumY, int dumNewLine, Color dum4c2, int dumwidth)
    {
        return draw.WriteBreakLine(dumGraph, dumString, dumX, dumY, dumNewLine, dum4c2, dumwidth);
    }

    /**
     * The parameter spelled correctWhidth carries the width; it is passed in the sixth position,
     * before correctHeight.
     */
    boolean DrawLineObject (Graphics2D dc, int FrameId, int ParaFrameId, int left, int top, int correctWhidth, int correctHeight)
    {
        return draw.DrawLineObject(dc, FrameId, ParaFrameId, left, top, correctWhidth, correctHeight);
    }

    boolean DrawPictFrame (Graphics2D dc, int FrameId)
    {
        return draw.DrawPictFrame(dc, FrameId);
    }

    /**
     * Eight arguments, of which the last six are ints passed in order frm, pnm, dum3, dum6b,
     * width, height, mode after the Graphics2D.
     */
    boolean DrawRectObject (Graphics2D dc, int frm, int pnm, int dum3, int dum6b, int width, int height, int mode)
    {
        return draw.DrawRectObject(dc, frm, pnm, dum3, dum6b, width, height, mode);
    }

    /**
     * DrawFootnote takes a frame and a Screen flag, while DrawOneFootnote below takes a line range
     * and returns an int; they are separate draw methods.
     */
    boolean DrawFootnote (Graphics2D dum1, int frame, boolean Screen)
    {
        return draw.DrawFootnote(dum1, frame, Screen);
    }

    /**
     * Screen and Draw are both booleans in adjacent positions, so swapping them compiles silently.
     */
    int DrawOneFootnote (Graphics2D dum1, int dum3a, int dum3b, int line, int End, int FootNoteWidth, boolean Screen, boolean Draw)
    {
        return draw.DrawOneFootnote(dum1, dum3a, dum3b, line, End, FootNoteWidth, Screen, Draw);
    }

    boolean SetYOrigin (int doc_line_index)
    {
        return draw.SetYOrigin(doc_line_index);
    }

    boolean RedrawNonText()
    {
        return draw.RedrawNonText();
    }

    boolean DrawWheel (Graphics2D gr)
    {
        return draw.DrawWheel(gr);
    }

    boolean SyncHilight()
    {
        return draw.SyncHilight();
    }

    /**
     * Same parameters as MlTextOut but a different target on draw.
     */
    int OurExtTextOut (Graphics2D gr, int PosX, int PosY, int EtoFlags, RECT TextArea, char[] Text, int Length, int[] Dx)
    {
        return draw.OurExtTextOut(gr, PosX, PosY, EtoFlags, TextArea, Text, Length, Dx);
    }

    boolean DrawFrameBorder (Graphics2D dumGraph, int x1, int y1, int x2, int y2, int lwidth, int LineTypex)
    {
        return draw.DrawFrameBorder(dumGraph, x1, y1, x2, y2, lwidth, LineTypex);
    }

    boolean DisplayStatus()
    {
        return draw.DisplayStatus();
    }

    boolean DisplayStatusInfo()
    {
        return draw.DisplayStatusInfo();
    }

    boolean TerDrawBorder()
    {
        return draw.TerDrawBorder();
    }

    boolean ResetBufBM()
    {
        return draw.ResetBufBM();
    }

    /**
     * PaintTer takes no Graphics2D, unlike RepaintTer; the two are not interchangeable.
     */
    boolean PaintTer()
    {
        return draw.PaintTer();
    }

    void PaintFrames (Graphics2D dum1, int line)
    {
        draw.PaintFrames(dum1, line);
    }

    boolean FrameToDraw (int dumS, int currline)
    {
        return draw.FrameToDraw(dumS, currline);
    }

    boolean ClearScrForXparentWrite (Graphics2D dum1)
    {
        return draw.ClearScrForXparentWrite(dum1);
    }

    void PaintRows (Graphics2D dum1, int firstRow, int lastRow)
    {
        draw.PaintRows(dum1, firstRow, lastRow);
    }

    /**
     * count and line are adjacent ints, and expand and lastChar close the list; text is the
     * caller's array passed by reference.
     */
    boolean DisplayText (Graphics2D dum1, int dumcellX, int dumY, int height, int baseHeight, char[] text, int count, int line, boolean expand, char lastChar)
    {
        return draw.DisplayText(dum1, dumcellX, dumY, height, baseHeight, text, count, line, expand, lastChar);
    }

    /**
     * widths is a short[] here, while MlTextOut and OurExtTextOut take int[] Dx; the arrays are
     * not interchangeable.
     */
    boolean TerTextOut (Graphics2D gc, int dumx, int yArg, RECT rect, char[] str, int chars, short[] widths, int baselineTo)
    {
        return draw.TerTextOut(gc, dumx, yArg, rect, str, chars, widths, baselineTo);
    }

    boolean TerPictOut (Graphics2D dumG, int dumlineNum, int bottom, RECT rect, int fontIndex, int pictParam, int lineNo)
    {
        return draw.TerPictOut(dumG, dumlineNum, bottom, rect, fontIndex, pictParam, lineNo);
    }

    boolean CalcBorderSpill (int left, int top, int right, int bottom)
    {
        return draw.CalcBorderSpill(left, top, right, bottom);
    }

    boolean CopyCtlImage (int within_font_index) {
        return draw.CopyCtlImage(within_font_index);
    }

    /**
     * mode is a char placed before the int font_index, the reverse of SetFont's order; an int mode
     * needs a cast.
     */
    boolean SetColor (Graphics2D dumG, char mode, int font_index)
    {
        return draw.SetColor(dumG, mode, font_index);
    }

    void DrawRuler (boolean bBlack)
    {
        draw.DrawRuler(bBlack);
    }

    /**
     * TerSetClipRgn and TerResetClipRgn are separate forwards; CFct does not pair them, so a
     * caller that sets a clip region must reset it itself.
     */
    boolean TerSetClipRgn()
    {
        return draw.TerSetClipRgn();
    }

    boolean TerResetClipRgn()
    {
        return draw.TerResetClipRgn();
    }

    boolean PaintBkPict (Graphics2D dum1)
    {
        return draw.PaintBkPict(dum1);
    }

    boolean BkPictOut (Graphics2D UsedGr, int left, int top)
    {
        return draw.BkPictOut(UsedGr, left, top);
    }

    void SetTerWindowOrg()
    {
        draw.SetTerWindowOrg();
    }

    boolean GetWinDimension()
    {
        return draw.GetWinDimension();
    }

    /**
     * repaint is forwarded as given; the wrapper itself repaints nothing.
     */
    boolean DeleteTextMap (boolean repaint)
    {
        return draw.DeleteTextMap(repaint);
    }

    /**
     * The edit wrappers start here. NumToChar takes no arguments, so it acts only on state held by
     * edit or what edit reaches.
     */
    boolean NumToChar()
    {
        return edit.NumToChar();
    }

    boolean IsCompositeChar (int curLine, int curCol)
    {
        return edit.IsCompositeChar(curLine, curCol);
    }

    boolean IsEndChar (int currLine, int offset)
    {
        return edit.IsEndChar(currLine, offset);
    }

    /**
     * message, wParam and lParam are plain ints passed through unchanged.
     */
    boolean IsImeMessage (int message, int wParam, int lParam)
    {
        return edit.IsImeMessage(message, wParam, lParam);
    }

    int LastScrollBeginLine()
    {
        return edit.LastScrollBeginLine();
    }

    boolean CanInsertInInputField (int Fmt, int row, int col)
    {
        return edit.CanInsertInInputField(Fmt, row, col);
    }

    boolean TerPageLeft (boolean back)
    {
        return edit.TerPageLeft(back);
    }

    boolean TerPageRight (boolean back)
    {
        return edit.TerPageRight(back);
    }

    /**
     * dir is a char and pos an int; an int direction value needs a (char) cast at the call site.
     */
    boolean TerPageHorz (char dir, int pos)
    {
        return edit.TerPageHorz(dir, pos);
    }

    /**
     * str comes first, then row and col, unlike most calls here that take the position first.
     */
    boolean SetLineText (String str, int row, int col)
    {
        return edit.SetLineText(str, row, col);
    }

    /**
     * NextTextPos without arguments and NextTextPos(row, col) further down are overloads
     * forwarding to two different edit methods.
     */
    boolean NextTextPos()
    {
        return edit.NextTextPos();
    }

    boolean TerNextWord()
    {
        return edit.TerNextWord();
    }

    /**
     * animate is passed on; TerNextWord just above takes no such flag.
     */
    boolean TerPrevWord (boolean animate)
    {
        return edit.TerPrevWord(animate);
    }

    boolean TerDelPrevWord()
    {
        return edit.TerDelPrevWord();
    }

    boolean TerDelNextWord()
    {
        return edit.TerDelNextWord();
    }

    boolean TerBeginFile()
    {
        return edit.TerBeginFile();
    }

    boolean TerEndFile()
    {
        return edit.TerEndFile();
    }

    boolean TerInsertTab()
    {
        return edit.TerInsertTab();
    }

    boolean TerBackTab()
    {
        return edit.TerBackTab();
    }

    /**
     * CanInsertTextObject, CanInsertObject, CanInsertBreakChar and CanInsert forward to four
     * separate edit checks; passing one gives no guarantee about the others.
     */
    boolean CanInsertTextObject (int row, int col)
    {
        return edit.CanInsertTextObject(row,col);
    }

    boolean CanInsertObject (int row, int col)
    {
        return edit.CanInsertObject(row,col);
    }

    boolean CanInsertBreakChar (int row, int col)
    {
        return edit.CanInsertBreakChar(row,col);
    }

    boolean TerWinLeft()
    {
        return edit.TerWinLeft();
    }

    boolean TerWinRight()
    {
        return edit.TerWinRight();
    }

    boolean TerWinDown()
    {
        return edit.TerWinDown();
    }

    boolean TerWinUp()
    {
        return edit.TerWinUp();
    }

    boolean ScrollText()
    {
        return edit.ScrollText();
    }

    boolean CanInsert (int row, int col)
    {
        return edit.CanInsert(row, col);
    }

    boolean TerDel()
    {
        return edit.TerDel();
    }

    boolean TerBackSpace()
    {
        return edit.TerBackSpace();
    }

    /**
     * TerPageUp's flag is named recalc while TerPageDn's is named paint; they are different
     * settings on different edit methods.
     */
    boolean TerPageUp (boolean recalc)
    {
        return edit.TerPageUp(recalc);
    }

    boolean TerPageDn (boolean paint)
    {
        return edit.TerPageDn(paint);
    }

    boolean TerEndLine()
    {
        return edit.TerEndLine();
    }

    boolean TerBeginLine()
    {
        return edit.TerBeginLine();
    }

    boolean TerLeft()
    {
        return edit.TerLeft();
    }

    boolean TerRight()
    {
        return edit.TerRight();
    }

    boolean TerCtrlDown()
    {
        return edit.TerCtrlDown();
    }

    boolean TerDown()
    {
        return edit.TerDown();
    }

    boolean TerCtrlUp()
    {
        return edit.TerCtrlUp();
    }

    boolean TerUp()
    {
        return edit.TerUp();
    }

    boolean CanDragText()
    {
        return edit.CanDragText();
    }

    boolean TerDeleteLine()
    {
        return edit.TerDeleteLine();
    }

    boolean TerJoinLine()
    {
        return edit.TerJoinLine();
    }

    boolean SplitLine (int row, int col, int indent)
    {
        return edit.SplitLine(row, col, indent);
    }

    /**
     * indent, LeadingSpaces and paint go through in order; SplitLine above takes an explicit row
     * and col instead.
     */
    boolean TerSplitLine (int indent, boolean LeadingSpaces, boolean paint)
    {
        return edit.TerSplitLine(indent, LeadingSpaces, paint);
    }

    boolean TerReturn()
    {
        return edit.TerReturn();
    }

    /**
     * ChType is a char in the second position, so an int type code needs a cast; the four
     * remaining ints follow in order Cfmt, Pfmt, line_type, cid.
     */
    boolean InsertMarkerLine (int row, char ChType, int Cfmt, int Pfmt, int line_type, int cid)
    {
        return edit.InsertMarkerLine(row, ChType, Cfmt, Pfmt, line_type, cid);
    }

    /**
     * DelLen is a count, not an end column, and comes before the replacement string.
     */
    boolean ReplaceTextInPlace (int row, int col, int DelLen, String newstr)
    {
        return edit.ReplaceTextInPlace(row, col, DelLen, newstr);
    }

    boolean LineSelected (int row)
    {
        return edit.LineSelected(row);
    }

    /**
     * nChar is an int, not a char, so a character can be passed directly and widens to its code
     * without a cast.
     */
    boolean TerAscii (int nChar)
    {
        return edit.TerAscii(nChar);
    }

    boolean HiddenText (int fmt)
    {
        return edit.HiddenText(fmt);
    }

    /**
     * Returns nothing; OldLen and len go to edit in that order, so swapping them compiles but asks
     * for a different size.
     */
    void LineAlloc (int line, int OldLen, int len)
    {
        edit.LineAlloc(line, OldLen, len);
    }

    /**
     * FixPos has two overloads: this one uses no arguments and the next one takes a line and
     * column; they reach two different edit methods.
     */
    boolean FixPos()
    {
        return edit.FixPos();
    }

    boolean FixPos (int line, int col)
    {
        return edit.FixPos(line, col);
    }

    /**
     * PrevTextPos() and PrevTextPos(row, col) forward to separate edit methods, mirroring the
     * NextTextPos pair.
     */
    boolean PrevTextPos()
    {
        return edit.PrevTextPos();
    }

    boolean PrevTextPos (int row, int col)
    {
        return edit.PrevTextPos(row, col);
    }

    boolean NextTextPos (int row, int col)
    {
        return edit.NextTextPos(row, col);
    }

    boolean IsProtectedChar (int row, int col)
    {
        return edit.IsProtectedChar(row, col);
    }

    /**
     * OpType is a char, so an int operation code must be cast before the call.
     */
    void MoveLineArrays (int row, int len, char OpType)
    {
        edit.MoveLineArrays(row, len, OpType);
    }

    /**
     * row, col and count precede the char OpType; count is forwarded unchanged, zero or negative
     * included.
     */
    void MoveLineData (int row, int col, int count, char OpType)
    {
        edit.MoveLineData(row, col, count, OpType);
    }

    /**
     * Source row and col come before destination row and col, then len; swapping the two pairs
     * compiles silently and reverses the move.
     */
    void MoveCharInfo (int SrcRow, int SrcCol, int DstRow, int DstCol, int len)
    {
        edit.MoveCharInfo(SrcRow, SrcCol, DstRow, DstCol, len);
    }

    /**
     * Java passes the array references, so whatever edit writes into TextBuf, Formats or Tags is
     * in the caller's arrays after return; this wrapper allocates nothing, so the caller must size
     * them for count entries.
     */
    void GetLineData (int row, int pos, int count, char[] TextBuf, short[] Formats, short[] Tags)
    {
        edit.GetLineData(row, pos, count, TextBuf, Formats, Tags);
    }

    /**
     * The three arrays are read from the caller's own objects by reference; changing them during
     * the call would be visible to edit.
     */
    void SetLineData (int row, int pos, int count, char[] TextBuf, short[] Formats, short[] Tags)
    {
        edit.SetLineData(row, pos, count, TextBuf, Formats, Tags);
    }

    void CopyLineData (int src, int dst)
    {
        edit.CopyLineData(src, dst);
    }

    /**
     * Returns the char from edit unchanged for the given row and col.
     */
    char GetCurChar (int row, int col)
    {
        return edit.GetCurChar(row, col);
    }

    boolean IsHiddenLine (int line)
    {
        return edit.IsHiddenLine(line);
    }

    boolean MoveCursor (int row, int col)
    {
        return edit.MoveCursor(row, col);
    }

    boolean GetCursDirection()
    {
        return edit.GetCursDirection();
    }

    /**
     * The fld wrappers start here; inStr goes through unchecked, null included.
     */
    String ExtractFieldName (String inStr)
    {
        return fld.ExtractFieldName(inStr);
    }

    /**
     * inXPos and inYPos are coordinates, and displayField is forwarded as given.
     */
    boolean OnField (int inXPos, int inYPos, boolean displayField)
    {
        return fld.OnField(inXPos, inYPos, displayField);
    }

    boolean InsertTextFieldChar (int inFont, int inUndoRef, int inRow, int inCol) {
        return fld.InsertTextFieldChar(inFont, inUndoRef, inRow, inCol);
    }

    boolean EditingInputField (boolean InputFieldAllowed, boolean fontStyImpactFlag)
    {
        return fld.EditingInputField(InputFieldAllowed, fontStyImpactFlag);
    }

    boolean EditInputField()
    {
        return fld.EditInputField();
    }

    /**
     * The Component is handed to fld by reference; the wrapper does not add it to or remove it
     * from any container.
     */
    boolean RealizeControl (int inFontId, Component inCtl)
    {
        return fld.RealizeControl(inFontId, inCtl);
    }

    /**
     * Three arguments in order int, int, String, with the int result returned as is.
     */
    int TerGetFieldFont (int inFont, int inFieldId, String inCode)
    {
        return fld.TerGetFieldFont(inFont, inFieldId, inCode);
    }

    boolean ToggleFieldNames()
    {
        return fld.ToggleFieldNames();
    }

    /**
     * includeData is the last argument; inField may be null and is not checked here.
     */
    boolean FieldFound (int inStartLine, int inStartCol, String inField, boolean includeData)
    {
        return fld.FieldFound(inStartLine, inStartCol, inField, includeData);
    }

    boolean InsertDynField (int inFieldId, String inCode)
    {
        return fld.InsertDynField(inFieldId, inCode);
    }

    boolean IsControl (int inFontId)
    {
        return fld.IsControl(inFontId);
    }

    boolean HideControl (int inFontId)
    {
        return fld.HideControl(inFontId);
    }

    /**
     * inPrevIn is the only input; the wrapper does not move focus itself.
     */
    boolean TabOnControl (boolean inPrevIn)
     {
        return fld.TabOnControl(inPrevIn);
    }

    int SetFontFieldId (int inFont, int inFieldId, String inFieldCode)
    {
        return fld.SetFontFieldId(inFont, inFieldId, inFieldCode);
    }

    boolean SelectFirstFormField()
    {
        return fld.SelectFirstFormField();
    }

    boolean IsFormField (int inFontId, int inFieldId)
    {
        return fld.IsFormField(inFontId, inFieldId);
    }

    boolean SetTextInputFieldWnd (int inFontId, int inWidth)
    {
        return fld.SetTextInputFieldWnd(inFontId, inWidth);
    }

    boolean UpdateDynField (int inStartLine, int inPage)
    {
        return fld.UpdateDynField(inStartLine, inPage);
    }

    boolean IsDynField (int inFieldId)
    {
        return fld.IsDynField(inFieldId);
    }

    boolean GetFieldScope (int inStartLine, int inStartCol, int inFieldType)
    {
        return fld.GetFieldScope(inStartLine, inStartCol, inFieldType);
    }

    boolean GetFieldLoc (int inStartLine, int inStartCol, boolean leftBrace)
    {
        return fld.GetFieldLoc(inStartLine, inStartCol, leftBrace);
    }

    /**
     * The first argument is a short, so an int font value needs a (short) cast; the result is a
     * short too, and needs no cast to widen into an int variable.
     */
    short GetNewFieldId (short inputFont, int inputFieldId, int inputLevel, String inStr, int RowNbr, int CellNbr)
    {
        return fld.GetNewFieldId(inputFont, inputFieldId, inputLevel, inStr, RowNbr, CellNbr);
    }

    boolean IsSameFieldCode (String inField1, String inField2)
    {
        return fld.IsSameFieldCode(inField1, inField2);
    }

    /**
     * IsSameField compares two font indexes, while IsSameFieldCode above compares two field-code
     * strings; they forward to different fld methods.
     */
    boolean IsSameField (int inputFont1, int inputFont2)
    {
        return fld.IsSameField(inputFont1, inputFont2);
    }

    /**
     * The fnt wrappers start here. begRow and endRow are passed in that order without being
     * sorted.
     */
    boolean IsTextRangeHidden (int begRow, int endRow)
    {
        return fnt.IsTextRangeHidden(begRow, endRow);
    }

    /**
     * flowParens is the only boolean, after the four position ints.
     */
    boolean SetBufRtlch (int begRow, int begCol, int endRow, int endCol, boolean flowParens)
    {
        return fnt.SetBufRtlch(begRow, begCol, endRow, endCol, flowParens);
    }

    boolean ApplyOverrideRtlch()
    {
        return fnt.ApplyOverrideRtlch();
    }

    boolean JumpToInternalLink (boolean DoJump)
    {
        return fnt.JumpToInternalLink(DoJump);
    }

    /**
     * font1Id is a short while font2Id is an int, so the first needs a cast from an int and the
     * second does not.
     */
    short GetNewFontProps (short font1Id, int font2Id, int copyFlags, String typeFace, int charSet, int lang)
    {
        return fnt.GetNewFontProps(font1Id, font2Id, copyFlags, typeFace, charSet, lang);
    }

    boolean SetLineRtlch (int row)
    {
        return fnt.SetLineRtlch(row);
    }

    /**
     * FontId is a short and the result is a short; the four remaining values keep their order
     * CharAuxId, ForeColor, TypeFace, twipsSize, hlColor.
     */
    short SetCharAuxId (short FontId, int CharAuxId, int ForeColor, String TypeFace, int twipsSize, int hlColor)
    {
        return fnt.SetCharAuxId(FontId, CharAuxId, ForeColor, TypeFace, twipsSize, hlColor);
    }

    short GetNewBkColor (short FontIdx, int coleur, int aid, String cp2, int curExtraFlags, int newEbcoid)
    {
        return fnt.GetNewBkColor(FontIdx, coleur, aid, cp2, curExtraFlags, newEbcoid);
    }

    /**
     * The target on fnt is spelled GetSringFont, so look it up under that name; the wrapper's own
     * name is GetStringFont.
     */
    Font GetStringFont (Font font, String str)
    {
        return fnt.GetSringFont(font, str);
    }

    /**
     * chars is the caller's array passed by reference, not a copy.
     */
    boolean CanDrawString (Font font, char[] chars)
    {
        return fnt.CanDrawString(font, chars);
    }

    int GetStoryFont (int daddy, String StoryIds)
    {
        return fnt.GetStoryFont(daddy, StoryIds);
    }

    /**
     * StoryIds is a String here as in GetStoryFont above, and is forwarded as is.
     */
    boolean SetStoryPos (String StoryIds, int line, int col) {
        return fnt.SetStoryPos(StoryIds, line, col);
    }

    boolean PreCreateFonts (Graphics2D gr)
    {
        return fnt.PreCreateFonts(gr);
    }

    int CreateCommentFont (Graphics2D gr, int story, boolean IsItalic)
    {
        return fnt.CreateCommentFont(gr, story, IsItalic);
    }

    int GetStorySlot()
    {
        return fnt.GetStorySlot();
    }

    /**
     * AddStoryId and RemoveStoryId both return a String result from fnt; the wrapper does not
     * modify IdString in place, since Java strings cannot be changed.
     */
    String AddStoryId (int Id, String IdString)
    {
        return fnt.AddStoryId(Id, IdString);
    }

    String RemoveStoryId (int Id, String IdString)
    {
        return fnt.RemoveStoryId(Id, IdString);
    }

    boolean HasComments (int fn)
    {
        return fnt.HasComments(fn);
    }

    /**
     * num2cids is the caller's int array; whatever fnt writes into it is visible after return, and
     * maxIds is passed separately, not taken from the array length.
     */
    int ExtractStoryIds (String ss, int[] num2cids, int maxIds)
    {
        return fnt.ExtractStoryIds(ss, num2cids, maxIds);
    }

    boolean CheckForCommentChange (boolean FormatLeft, int line, int col, boolean addl, int x1, int y1, boolean UpdateCidPositions)
    {
        return fnt.CheckForCommentChange(FormatLeft, line, col, addl, x1, y1, UpdateCidPositions);
    }

    boolean IsSameStoryIds (String s1, String s2)
    {
        return fnt.IsSameStoryIds(s1, s2);
    }

    /**
     * Two chars go in and an int comes out; the wrapper does not combine them itself.
     */
    int MakeUnicode (char b1, char b2) {
        return fnt.MakeUnicode(b1, b2);
    }

    int SetFontUcBase (int fontId, char ucBase)
    {
        return fnt.SetFontUcBase(fontId, ucBase);
    }

    int XlateChar (int FontId, char ch)
    {
        return fnt.XlateChar(FontId, ch);
    }

    /**
     * Two overloads: a char second argument binds here and an int binds to the next. For example
     * SetCharFont(id, 'A') uses this one, but SetCharFont(id, 'A' + 1) uses the int one, because
     * 'A' + 1 is an int expression.
     */
    short SetCharFont (int FontId, char FCh)
    {
        return fnt.SetCharFont(FontId, FCh);
    }

    /**
     * Receives int code points, including values above the char range that the char overload
     * cannot carry.
     */
    short SetCharFont (int FontId, int uCode)
    {
        return fnt.SetCharFont(FontId, uCode);
    }

    boolean GetCharFont (int uCode, int FontId)
    {
        return fnt.GetCharFont(uCode, FontId);
    }

    /**
     * SetStyle and redraw are adjacent booleans; swapping them compiles.
     */
    boolean SetFontTempStyle (int FontId, boolean SetStyle, boolean redraw)
    {
        return fnt.SetFontTempStyle(FontId, SetStyle, redraw);
    }

    boolean UpdateLineTagPos (int line)
    {
        return fnt.UpdateLineTagPos(line);
    }

    boolean RangeHasTag (int line, int ColOffs, int ToLine, int ToCol)
    {
        return fnt.RangeHasTag(line, ColOffs, ToLine, ToCol);
    }

    /**
     * The JComboBox and JList are passed by reference, and the array that comes back is fnt's own,
     * not a copy.
     */
    String[] SetCustomFonts (boolean OnlyOneFont, JComboBox cb, JList list)
    {
        return fnt.SetCustomFonts(OnlyOneFont, cb, list);
    }

    int SetFontTypeFace (int fontId, String typeFace, int charSet, int lang)
    {
        return fnt.SetFontTypeFace(fontId, typeFace, charSet, lang);
    }

    /**
     * java.awt.Color written out in full is the same type as the imported Color.
     */
    int SetFontWlineColor (int fontId, java.awt.Color wlineColor)
    {
        return fnt.SetFontWlineColor(fontId, wlineColor);
    }

    int SetFontCharSet (int fontId, int charSet, int lang) {
        return fnt.SetFontCharSet(fontId, charSet, lang);
    }

    int SetFontRtlch (int fontId, boolean rtlch)
    {
        return fnt.SetFontRtlch(fontId, rtlch);
    }

    /**
     * FontIdx is a short; the other five values are forwarded in order coleur, dumPriority, cp2cp,
     * fracColor, cp1.
     */
    short GetNewColor (short FontIdx, int coleur, int dumPriority, String cp2cp, int fracColor, int cp1)
    {
        return fnt.GetNewColor(FontIdx, coleur, dumPriority, cp2cp, fracColor, cp1);
    }

    boolean JumpToRefBookmark (boolean DoJump)
    {
        return fnt.JumpToRefBookmark(DoJump);
    }

    /**
     * dum5, new_flags and set go in that order; set is a boolean passed through.
     */
    int SetFontFlags (int dum5, int new_flags, boolean set)
    {
        return fnt.SetFontFlags(dum5, new_flags, set);
    }

    int GetTagSlot()
    {
        return fnt.GetTagSlot();
    }

    boolean IsMbcsCharSet (int CharSet)
    {
        return fnt.IsMbcsCharSet(CharSet);
    }

    /**
     * FontId is a short here as in the other GetNew methods; Text and TextPtr are a String and an
     * int passed in order.
     */
    short GetNewStyle (short FontId, int NewStyle, int SetFlag, String Text, int TextPtr, int CurTextLen)
    {
        return fnt.GetNewStyle(FontId, NewStyle, SetFlag, Text, TextPtr, CurTextLen);
    }

    boolean PosTag (int tagid, String TagName, int TagType, int option, boolean PreserveLine)
    {
        return fnt.PosTag(tagid, TagName, TagType, option, PreserveLine);
    }

    boolean UpdateTagTable()
    {
        return fnt.UpdateTagTable();
    }

    boolean IsValidBookmark (String name, boolean MustExist)
    {
        return fnt.IsValidBookmark(name, MustExist);
    }

    boolean InsertBookmark()
    {
        return fnt.InsertBookmark();
    }

    boolean TerColors (boolean foreground)
    {
        return fnt.TerColors(foreground);
    }

    boolean TerFonts()
    {
        return fnt.TerFonts();
    }

    /**
     * name and text are both Strings in adjacent positions, so swapping them compiles silently.
     */
    int SetTag (int line, int coloffs, int type, String name, String text, int curEditFlags)
    {
        return fnt.SetTag(line, coloffs, type, name, text, curEditFlags);
    }

    /**
     * FontId is a short in the first position and fontId an int in the third; the names differ
     * only in case.
     */
    short GetNewPointSize (short FontId, int NewSize, int fontId, int TextPtr, int CurTextLen)
    {
        return fnt.GetNewPointSize(FontId, NewSize, fontId, TextPtr, CurTextLen);
    }

    short GetNewPointSize2 (short newDescendentFlags, int sysDefFontSize, int dum2t, int dum2b, int dum2c) {
        return fnt.GetNewPointSize2(newDescendentFlags, sysDefFontSize, dum2t, dum2b, dum2c);
    }

    /**
     * DeleteTag returns fnt's int unchanged, with no translation to a boolean.
     */
    int DeleteTag (int Line, int Col, int type, String name)
    {
        return fnt.DeleteTag(Line, Col, type, name);
    }

    int SetFontStyleId (int FontId, int CharStyle, int ParaStyle)
    {
        return fnt.SetFontStyleId(FontId, CharStyle, ParaStyle);
    }

    int SetFontStyle (int FontId, int NewStyle, boolean SetStyle)
    {
        return fnt.SetFontStyle(FontId, NewStyle, SetStyle);
    }

    boolean IsEnglishChar (char[] ida, int pos, int len)
    {
        return fnt.IsEnglishChar(ida, pos, len);
    }

    /**
     * oldFont and oldFontPrt are passed by reference together with AddOnly and FontId.
     */
    boolean TransferFontId (boolean AddOnly, int FontId, ClsFont oldFont, ClsPrtFont oldFontPrt)
    {
        return fnt.TransferFontId(AddOnly, FontId, oldFont, oldFontPrt);
    }

    boolean FreeTag (int slot)
    {
        return fnt.FreeTag(slot);
    }

    boolean FreeStory (int slot)
    {
        return fnt.FreeStory(slot);
    }

    boolean TransferTags (int line, int col)
    {
        return fnt.TransferTags(line, col);
    }

    boolean SetFnoteFontInfo (boolean footnote_sw)
    {
        return fnt.SetFnoteFontInfo(footnote_sw);
    }

    boolean RecreateFonts (Graphics2D gr)
    {
        return fnt.RecreateFonts(gr);
    }

    int SetScapFont (int fontId, boolean scap)
    {
        return fnt.SetScapFont(fontId, scap);
    }

    /**
     * CharFmt, CharFmtLine and CharFmtChr share one parameter list but forward to three different
     * fnt methods.
     */
    boolean CharFmt (int cmd, int btor, int lang, String typeFace, boolean paint)
    {
        return fnt.CharFmt(cmd, btor, lang, typeFace, paint);
    }

    boolean CharFmtLine (int cmd, int btor, int lang, String typeFace, boolean paint)
    {
        return fnt.CharFmtLine(cmd, btor, lang, typeFace, paint);
    }

    boolean CharFmtChr (int cmd, int btor, int lang, String typeFace, boolean paint)
    {
        return fnt.CharFmtChr(cmd, btor, lang, typeFace, paint);
    }

    int GetTag (int Line, int Col, int type)
    {
        return fnt.GetTag(Line, Col, type);
    }

    /**
     * FmtAlloc, CharWidthAlloc and CtidAlloc each take line, OldSize, NewSize in that order;
     * putting the new size first compiles but asks for the old one.
     */
    boolean FmtAlloc (int line, int OldSize, int NewSize)
    {
        return fnt.FmtAlloc(line, OldSize, NewSize);
    }

    boolean CharWidthAlloc (int line, int OldSize, int NewSize)
    {
        return fnt.CharWidthAlloc(line, OldSize, NewSize);
    }

    boolean CtidAlloc (int line, int OldSize, int NewSize)
    {
        return fnt.CtidAlloc(line, OldSize, NewSize);
    }

    /**
     * SetCharWidth and GetCharWidth form a set/get pair on fnt; the wrapper stores nothing, so the
     * width lives only where fnt keeps it.
     */
    void SetCharWidth (int line, int pos, int width)
    {
        fnt.SetCharWidth(line, pos, width);
    }

    int GetCharWidth (int line, int pos)
    {
        return fnt.GetCharWidth(line, pos);
    }

    /**
     * SetCtid and GetCtid mirror the char width pair with the same line and pos addressing.
     */
    void SetCtid (int line, int pos, int ctid)
    {
        fnt.SetCtid(line, pos, ctid);
    }

    int GetCtid (int line, int pos)
    {
        return fnt.GetCtid(line, pos);
    }

    int GetEffectiveCfmt()
    {
        return fnt.GetEffectiveCfmt();
    }

    boolean IsValidInputFont (int Prev, int New, int CrLnNo, int CrCol)
    {
        return fnt.IsValidInputFont(Prev, New, CrLnNo, CrCol);
    }

    int GetTextFont (int fid, boolean style_sw)
    {
        return fnt.GetTextFont(fid, style_sw);
    }

    int GetCurCfmt (int lineno, int col)
    {
        return fnt.GetCurCfmt(lineno, col);
    }

    int GetPrevCfmt (int lineno, int col)
    {
        return fnt.GetPrevCfmt(lineno, col);
    }

    int GetNextCfmt (int lineno, int col)
    {
        return fnt.GetNextCfmt(lineno, col);
    }

    /**
     * The Open, Close, Compress and Expand calls for character info, Cfmt and Ctid are separate
     * forwards; CFct does not pair them, so a caller that opens one must close it.
     */
    boolean OpenCharInfo (int para)
    {
        return fnt.OpenCharInfo(para);
    }

    /**
     * The short[] comes straight from fnt with no copy made here, so edits to it are edits to that
     * array.
     */
    short[] OpenCfmt (int para)
    {
        return fnt.OpenCfmt(para);
    }

    void CloseCharInfo (int para)
    {
        fnt.CloseCharInfo(para);
    }

    void CloseCfmt (int para)
    {
        fnt.CloseCfmt(para);
    }

    void CompressCfmt (int para) {
        fnt.CompressCfmt(para);
    }

    void ExpandCfmt (int para)
    {
        fnt.ExpandCfmt(para);
    }

    short[] OpenCtid (int para)
    {
        return fnt.OpenCtid(para);
    }

    void CloseCtid (int para)
    {
        fnt.CloseCtid(para);
    }

    void CompressCtid (int para)
    {
        fnt.CompressCtid(para);
    }

    void ExpandCtid (int para)
    {
        fnt.ExpandCtid(para);
    }

    /**
     * Twenty-one arguments pass in order; positions nine to sixteen, fieldid through lang, are
     * eight consecutive ints, so a swap among them compiles and silently builds a different font.
     */
    int GetNewFont (Graphics2D g2d, int fid, String TypeFace, int TwipsSize, int style, Color FontColor, Color BkColor, Color UlineColor, int fieldid, int aux, int aux1, int CharStyId, int ParaStyId, int expand, int TempStyle, int lang, String FieldCode, int offset, int CharSet, int FontFlags, int angle)
    {
        return fnt.GetNewFont(g2d, fid, TypeFace, TwipsSize, style, FontColor, BkColor, UlineColor, fieldid, aux, aux1, CharStyId, ParaStyId, expand, TempStyle, lang, FieldCode, offset, CharSet, FontFlags, angle);
    }

    /**
     * GetNewFont2 takes a whole ClsFont in place of the long list GetNewFont takes.
     */
    int GetNewFont2 (Graphics2D g2d, int fid, ClsFont font)
    {
        return fnt.GetNewFont2(g2d, fid, font);
    }

    /**
     * FontId is a short and the result is a short; NewStyle, SetFlag, TextPtr and CurTextLen
     * follow as ints.
     */
    short GetNewTempStyle (short FontId, int NewStyle, int SetFlag, int TextPtr, int CurTextLen) {
        return fnt.GetNewTempStyle(FontId, NewStyle, SetFlag, TextPtr, CurTextLen);
    }

    int SetFontTextAngle (int fontId, int angle)
    {
        return fnt.SetFontTextAngle(fontId, angle);
    }

    int SetCurLangFont (int fid)
    {
        return fnt.SetCurLangFont(fid);
    }

    /**
     * The Locale is passed by reference; fontId is forwarded as given.
     */
    int SetCurLangFont2 (int fontId, Locale newLocale)
    {
        return fnt.SetCurLangFont2(fontId, newLocale);
    }

    boolean SetCurLang (Locale sysLocale)
    {
        return fnt.SetCurLang(sysLocale);
    }

    boolean CreateOneFont (Graphics2D gr, int ti, boolean ForWindows) {
        return fnt.CreateOneFont(gr, ti, ForWindows);
    }

    /**
     * font is java.awt.Font, the same type as the imported Font, written in full.
     */
    int CreateGlbFont (java.awt.Font font, Graphics2D gr)
    {
        return fnt.CreateGlbFont(font, gr);
    }

    /**
     * Five arguments: Graphics2D, int, boolean, cMaxOff and size; the last two are adjacent ints.
     */
    boolean TerGetCharWidth (Graphics2D dum1, int dum6, boolean dum1a, int cMaxOff, int size)
    {
        return fnt.TerGetCharWidth(dum1, dum6, dum1a, cMaxOff, size);
    }

    /**
     * ch is a char between two ints, so an int character code needs a cast here.
     */
    int TerGetCharWidthAlt (Graphics2D dum1, int dum6t, char ch, int dum3)
    {
        return fnt.TerGetCharWidthAlt(dum1, dum6t, ch, dum3);
    }

    int GetCharSet (Graphics2D PagGr, String pTypeFace)
    {
        return fnt.GetCharSet(PagGr, pTypeFace);
    }

    boolean AdjustFontHeight (int InSlot, int desiredHeight, boolean update)
    {
        return fnt.AdjustFontHeight(InSlot, desiredHeight, update);
    }

    /**
     * Returns fnt's int unchanged, whatever value fnt uses for no free slot.
     */
    int FindOpenSlot()
    {
        return fnt.FindOpenSlot();
    }

    boolean FreeFontResources (boolean force)
    {
        return fnt.FreeFontResources(force);
    }

    /**
     * nCount is passed as is; the wrapper does not check it against any current size.
     */
    boolean ExpandFontTable (int nCount)
    {
        return fnt.ExpandFontTable(nCount);
    }

    int LwrCharWidth (int FontId, boolean dum1a, char ch)
    {
        return fnt.LwrCharWidth(FontId, dum1a, ch);
    }

    /**
     * DeleteTerObject and InitTerObject forward to fnt, not to ole.
     */
    boolean DeleteTerObject (int ObjectId)
    {
        return fnt.DeleteTerObject(ObjectId);
    }

    boolean InitTerObject (int ObjectId)
    {
        return fnt.InitTerObject(ObjectId);
    }

    /**
     * The frm wrappers start here. FID and page go through in that order.
     */
    boolean FixFrameOverlap (int FID, int page)
    {
        return frm.FixFrameOverlap(FID, page);
    }

    boolean UseZOrder (boolean ResetIfReturningFalse)
    {
        return frm.UseZOrder(ResetIfReturningFalse);
    }

    boolean SelectFrame (int fid)
    {
        return frm.SelectFrame(fid);
    }

    boolean IsOpacityTextBox (int frameId)
    {
        return frm.IsOpacityTextBox(frameId);
    }

    boolean IsShapedTextBox (int frameId)
    {
        return frm.IsShapedTextBox(frameId);
    }

    boolean GetExtraFrameMargins (int FId)
    {
        return frm.GetExtraFrameMargins(FId);
    }

    int FrameBodyHeight (int FID)
    {
        return frm.FrameBodyHeight(FID);
    }

    /**
     * Written on one line but the same kind of single forward as the other frm wrappers.
     */
    int FirstShapeFID (int FID) { return frm.FirstShapeFID(FID); }

    /**
     * PrevShapeFID and NextShapeFID return frm's int unchanged, so the end of the chain is
     * signaled however frm signals it.
     */
    int PrevShapeFID (int FID)
    {
        return frm.PrevShapeFID(FID);
    }

    int NextShapeFID (int FID)
    {
        return frm.NextShapeFID(FID);
    }

    int HeadFID (int line)
    {
        return frm.HeadFID(line);
    }

    boolean IsSpaceTakingFrame (int frame)
    {
        return frm.IsSpaceTakingFrame(frame);
    }

    int GetParaFrameSlot() {
        return frm.GetParaFrameSlot();
    }

    /**
     * The top and bottom width calls take a page; the left and right ones below do not.
     */
    int GetCellFrameTopWidth (int cid, int border, int page)
    {
        return frm.GetCellFrameTopWidth(cid, border, page);
    }

    int GetCellFrameBotWidth (int cid, int border, int page)
    {
        return frm.GetCellFrameBotWidth(cid, border, page);
    }

    int GetCellFrameRightWidth (int cid, int border)
    {
        return frm.GetCellFrameRightWidth(cid, border);
    }

    int GetCellFrameLeftWidth (int cid, int border)
    {
        return frm.GetCellFrameLeftWidth(cid, border);
    }

    boolean IsFramePict (int fi)
    {
        return frm.IsFramePict(fi);
    }

    boolean DeleteFrame()
    {
        return frm.DeleteFrame();
    }

    int GetBorderCell (int cid, int page, boolean Down)
    {
        return frm.GetBorderCell(cid, page, Down);
    }

    boolean LineRectToPoints (int jPara)
    {
        return frm.LineRectToPoints(jPara);
    }

    /**
     * x1, y1, x2, y2 are the two end points, not a point plus width and height.
     */
    boolean LinePointsToRect (int lid, int x1, int y1, int x2, int y2)
    {
        return frm.LinePointsToRect(lid, x1, y1, x2, y2);
    }

    /**
     * PageToFrameY and FrameToPageY forward to two frm methods meant as opposite conversions; CFct
     * performs neither itself.
     */
    int PageToFrameY (int dumY)
    {
        return frm.PageToFrameY(dumY);
    }

    int FrameToPageY (int desc2)
    {
        return frm.FrameToPageY(desc2);
    }

    int FrameToMargX (int dumX)
    {
        return frm.FrameToMargX(dumX);
    }

    boolean ReposPictFrames()
    {
        return frm.ReposPictFrames();
    }

    boolean AnchorPictFrame (int FontId, int line, int col)
    {
        return frm.AnchorPictFrame(FontId, line, col);
    }

    int ParaIdForFrame (int lFrame, int BorderRight)
    {
        return frm.ParaIdForFrame(lFrame, BorderRight);
    }

    int GetAnchorY (int line)
    {
        return frm.GetAnchorY(line);
    }

    int GetParaFrameLine (int prevDlgTcLen)
    {
        return frm.GetParaFrameLine(prevDlgTcLen);
    }

    boolean AnchorParaFound (int initializeRscAToC, int fid) {
        return frm.AnchorParaFound(initializeRscAToC, fid);
    }

    boolean FitPictureInFrame (int line, boolean ToScreen)
    {
        return frm.FitPictureInFrame(line, ToScreen);
    }

    /**
     * Java passes ints by value, so whatever frm does with x1, y1, x2 or y2, the caller's
     * variables are unchanged after the call; only the boolean comes back.
     */
    boolean GetLinePoints (int lPara, int x1, int y1, int x2, int y2)
    {
        return frm.GetLinePoints(lPara, x1, y1, x2, y2);
    }

    int GetBorderLeftSpace (int page)
    {
        return frm.GetBorderLeftSpace(page);
    }

    int GetFrmSpcBef (int line, boolean screenUnits)
    {
        return frm.GetFrmSpcBef(line, screenUnits);
    }

    /**
     * Four arguments in order: line, section, save, page; save is a boolean between the int pairs.
     */
    int CalcFrmSpcBef (int line, int section, boolean save, int page)
    {
        return frm.CalcFrmSpcBef(line, section, save, page);
    }

    int CalcFrmSpcBefRow (int line, int sect)
    {
        return frm.CalcFrmSpcBefRow(line, sect);
    }

    int CalcFrmIndentBefRow (int line, int sect) {
        return frm.CalcFrmIndentBefRow(line, sect);
    }

    /**
     * Seven arguments: line, rgn, meta_r, then three booleans ret, CheckLine, CellCk, then OrgCid;
     * the run of booleans is easy to misorder.
     */
    boolean CalcFrameSpace (int line, RECT rgn, int meta_r, boolean ret, boolean CheckLine, boolean CellCk, int OrgCid)
    {
        return frm.CalcFrameSpace(line, rgn, meta_r, ret, CheckLine, CellCk, OrgCid);
    }

    boolean GetFrameSpace (int line, RECT rgn)
    {
        return frm.GetFrameSpace(line, rgn);
    }

    /**
     * CreateFrames and CreateFrames2 forward to separate frm methods; CreateFrames2 takes one
     * extra flag.
     */
    void CreateFrames (boolean print, int FirstPage, int LastPage)
    {
        frm.CreateFrames(print, FirstPage, LastPage);
    }

    void CreateFrames2 (boolean print, int FirstPage, int LastPage, boolean dum1a)
    {
        frm.CreateFrames2(print, FirstPage, LastPage, dum1a);
    }

    int GetObjSpcBef (int line, boolean calc)
    {
        return frm.GetObjSpcBef(line, calc);
    }

    boolean RefreshFrames (boolean forceRedraw)
    {
        return frm.RefreshFrames(forceRedraw);
    }

    int LineTextAngle (int line)
    {
        return frm.LineTextAngle(line);
    }

    boolean InitFrame (int frame)
    {
        return frm.InitFrame(frame);
    }

    int GetFrame (int line)
    {
        return frm.GetFrame(line);
    }

    /**
     * The init wrappers start here. Vertical and Horizontal are adjacent booleans, so swapping
     * them compiles.
     */
    boolean PositionScrollBars (boolean Vertical, boolean Horizontal)
    {
        return init.PositionScrollBars(Vertical, Horizontal);
    }

    boolean IsEval()
    {
        return init.IsEval();
    }

    boolean EnableHScrollBar (boolean display)
    {
        return init.EnableHScrollBar(display);
    }

    /**
     * CloneLinePtr and FreeClonedLinePtr are separate forwards; the array from the first has to be
     * kept by the caller and handed to the second, since CFct stores nothing.
     */
    ClsLinePtr[] CloneLinePtr()
    {
        return init.CloneLinePtr();
    }

    /**
     * MaxLines is passed separately from the array, not taken from its length.
     */
    boolean FreeClonedLinePtr (ClsLinePtr[] TempLine, int MaxLines)
    {
        return init.FreeClonedLinePtr(TempLine, MaxLines);
    }

    ClsLinePtr CloneLine (int ln)
    {
        return init.CloneLine(ln);
    }

    boolean FreeRtfInfo()
    {
        return init.FreeRtfInfo();
    }

    boolean ResetInitVariables()
    {
        return init.ResetInitVariables();
    }

    /**
     * ix, cmd, key and modifiers are four consecutive ints forwarded in that order.
     */
    int SetSpeedKey (int ix, int cmd, int key, int modifiers)
    {
        return init.SetSpeedKey(ix, cmd, key, modifiers);
    }

    boolean EnableVScrollBar (boolean display)
    {
        return init.EnableVScrollBar(display);
    }

    boolean InitConstruct()
    {
        return init.InitConstruct();
    }

    boolean InitTerInst()
    {
        return init.InitTerInst();
    }

    boolean InitWinProp()
    {
        return init.InitWinProp();
    }

    boolean InitVariables()
    {
        return init.InitVariables();
    }

    /**
     * WrapBufSize is passed unchecked, zero or negative included.
     */
    boolean AllocWrapBuf (int WrapBufSize)
    {
        return init.AllocWrapBuf(WrapBufSize);
    }

    boolean AllocArrayMem()
    {
        return init.AllocArrayMem();
    }

    boolean OverrideStyles()
    {
        return init.OverrideStyles();
    }

    boolean SaveBackground()
    {
        return init.SaveBackground();
    }

    boolean InitTypeface()
    {
        return init.InitTypeface();
    }

    /**
     * InitLine, FreeLine, AllocLinePtr and FreeLinePtr each take just a line index and do not call
     * one another.
     */
    boolean InitLine (int ln)
    {
        return init.InitLine(ln);
    }

    boolean FreeLine (int ln)
    {
        return init.FreeLine(ln);
    }

    boolean AllocLinePtr (int ln)
    {
        return init.AllocLinePtr(ln);
    }

    boolean FreeLinePtr (int ln)
    {
        return init.FreeLinePtr(ln);
    }

    /**
     * The io wrappers start here; none takes a Graphics2D and all return io's boolean or String
     * unchanged.
     */
    boolean TerOpen()
    {
        return io.TerOpen();
    }

    boolean TerRead (String pFileName)
    {
        return io.TerRead(pFileName);
    }

    /**
     * Five arguments: IsOpen, CrFile, DefFt, Filters, pDefault; CrFile, Filters and pDefault are
     * all Strings, so misplacing one compiles.
     */
    boolean GetFileName (boolean IsOpen, String CrFile, int DefFt, String Filters, String pDefault)
    {
        return io.GetFileName(IsOpen, CrFile, DefFt, Filters, pDefault);
    }

    String AddExt (String lpszFile, String DefTypeName)
    {
        return io.AddExt(lpszFile, DefTypeName);
    }

    boolean TerSaveAs (String pFileName)
    {
        return io.TerSaveAs(pFileName);
    }

    /**
     * CheckModified is forwarded with the file name; the wrapper does not test any modified flag
     * itself.
     */
    boolean TerSave (String pFileName, boolean CheckModified)
    {
        return io.TerSave(pFileName, CheckModified);
    }

    boolean TerNew (String filename)
    {
        return io.TerNew(filename);
    }

    /**
     * The link wrappers start here. InvokeTocLink and InvokeTextLink share a parameter list but
     * forward to different link methods.
     */
    boolean InvokeTocLink (boolean execute, int anchorRow, int anchorCol)
    {
        return link.InvokeTocLink(execute, anchorRow, anchorCol);
    }

    boolean InvokeTextLink (boolean execute, int anchorRow, int anchorCol)
    {
        return link.InvokeTextLink(execute, anchorRow, anchorCol);
    }

    boolean InsertHyperlink()
    {
        return link.InsertHyperlink();
    }

    boolean FreeImageMapTable()
    {
        return link.FreeImageMapTable();
    }

    boolean SendLinkMessage (boolean dblClick)
    {
        return link.SendLinkMessage(dblClick);
    }

    boolean GetHypertextEnd (int row, int col)
    {
        return link.GetHypertextEnd(row, col);
    }

    boolean GetHypertextStart (int row, int col)
    {
        return link.GetHypertextStart(row, col);
    }

    boolean IsLoneHypertextChar (int line, int col)
    {
        return link.IsLoneHypertextChar(line, col);
    }

    /**
     * IsHypertext, IsHypertext2 and IsHypertext3 forward to three separate link methods that take
     * one, two and three arguments.
     */
    boolean IsHypertext (int cfmt)
    {
        return link.IsHypertext(cfmt);
    }

    boolean IsHypertext2 (int cfmt, boolean strictMode)
    {
        return link.IsHypertext2(cfmt, strictMode);
    }

    boolean IsHypertext3 (int cfmt, boolean strictMode, boolean extendedTags)
    {
        return link.IsHypertext3(cfmt, strictMode, extendedTags);
    }

    boolean IsAnchorName (String fieldCode)
    {
        return link.IsAnchorName(fieldCode);
    }

    boolean CheckImageMapHit (int cfmt)
    {
        return link.CheckImageMapHit(cfmt);
    }

    /**
     * The one mnu wrapper passes the command code through untranslated; XlateCommandId further
     * down is a separate forward to misc.
     */
    boolean ProcessCommand (int code)
    {
        return mnu.ProcessCommand(code);
    }

    /**
     * The misc wrappers start here; most have no link to each other beyond sharing that target.
     */
    int GetMouseOrgX (int dum2)
    {
        return misc.GetMouseOrgX(dum2);
    }

    int GetMouseOrgY (int dum2)
    {
        return misc.GetMouseOrgY(dum2);
    }

    /**
     * The MouseEvent is passed by reference; this wrapper reads nothing from it.
     */
    int GetMouseX (MouseEvent dum7)
    {
        return misc.GetMouseX(dum7);
    }

    int GetMouseY (MouseEvent dum7)
    {
        return misc.GetMouseY(dum7);
    }

    boolean HasFieldOption (String text, char dumC)
    {
        return misc.HasFieldOption(text, dumC);
    }

    /**
     * Op is a plain int, passed through without a range check.
     */
    String FilterChar (String text, int Op)
    {
        return misc.FilterChar(text, Op);
    }

    int AllocUserProp()
    {
        return misc.AllocUserProp();
    }

    boolean FreeUserProps()
    {
        return misc.FreeUserProps();
    }

    char XlateLatin (char dumC2)
    {
        return misc.XlateLatin(dumC2);
    }

    char XlateLatinLinux (char dumC2)
    {
        return misc.XlateLatinLinux(dumC2);
    }

    /**
     * The key string goes through as given; ReadFromJavaRegistry and SaveToJavaRegistry are
     * separate forwards that CFct does not pair.
     */
    String ReadFromJavaRegistry (String dum9)
    {
        return misc.ReadFromJavaRegistry(dum9);
    }

    boolean SaveToJavaRegistry (String dum9, String dum9a)
    {
        return misc.SaveToJavaRegistry(dum9, dum9a);
    }

    boolean FreeMathExp (boolean dum4)
    {
        return misc.FreeMathExp(dum4);
    }

    Color StringToColor (String dum9)
    {
        return misc.StringToColor(dum9);
    }

    int HexStrToDec (String dum9, int dum2)
    {
        return misc.HexStrToDec(dum9, dum2);
    }

    /**
     * url is passed as given and the byte[] comes straight back; no copy is made here.
     */
    byte[] TerInternetGetBytes (String url)
    {
        return misc.TerInternetGetBytes(url);
    }

    /**
     * Three overloads share this name and pick by the second argument's static type:
     * NewClsBox("k", "v") and NewClsBox("k", null) bind here, NewClsBox("k", 3) binds to the int
     * one, and NewClsBox("k", Integer.valueOf(3)) binds to the Object one, because matching by
     * subtyping is tried before unboxing.
     */
    ClsBox NewClsBox (String str, String name)
    {
        return misc.NewClsBox(str, name);
    }

    ClsBox NewClsBox (String str, Object obj)
    {
        return misc.NewClsBox(str, obj);
    }

    ClsBox NewClsBox (String str, int a)
    {
        return misc.NewClsBox(str, a);
    }

    /**
     * The second parameter is named IDC_LISTBOX1 but is just an int forwarded in second place.
     */
    String DoubleToStr (double dum2dbl, int IDC_LISTBOX1)
    {
        return misc.DoubleToStr(dum2dbl, IDC_LISTBOX1);
    }

    boolean CenterDlgBox (JDialog dumPt)
    {
        return misc.CenterDlgBox(dumPt);
    }

    Frame GetTopFrame()
    {
        return misc.GetTopFrame();
    }

    /**
     * PrintStack with no arguments and PrintStack with a StackTraceElement[] forward to separate
     * misc overloads.
     */
    void PrintStack()
    {
        misc.PrintStack();
    }

    void PrintStack (StackTraceElement[] stackTrace)
    {
        misc.PrintStack(stackTrace);
    }

    BufferedImage GetBufferedImage (int idWorkingBareFile)
    {
        return misc.GetBufferedImage(idWorkingBareFile);
    }

    Charset WinToJavaCharset (int sid)
    {
        return misc.WinToJavaCharset(sid);
    }

    boolean IsSsmDllAvail()
    {
        return misc.IsSsmDllAvail();
    }

    int WingdingToUni (char tempLoc)
    {
        return misc.WingdingToUni(tempLoc);
    }

    int SymbolToUni (char test2)
    {
        return misc.SymbolToUni(test2);
    }

    String ltrim (String dum9)
    {
        return misc.ltrim(dum9);
    }

    String rtrim (String dum9)
    {
        return misc.rtrim(dum9);
    }

    void sleep (int dum2t)
    {
        misc.sleep(dum2t);
    }

    Locale CharSetToLocale (int newLang)
    {
        return misc.CharSetToLocale(newLang);
    }

    Locale CharSetToLocale2 (int set, int cp)
    {
        return misc.CharSetToLocale2(set, cp);
    }

    Charset LocaleToJavaCharset (Locale dumLoc)
    {
        return misc.LocaleToJavaCharset(dumLoc);
    }

    /**
     * Returns an int for a boolean; ToInt(Dialog, JTextField, int) further down returns a boolean,
     * so overloads of this name differ in return type.
     */
    int ToInt (boolean dum5)
    {
        return misc.ToInt(dum5);
    }

    Charset CodePageToJavaCharset (int iCp)
    {
        return misc.CodePageToJavaCharset(iCp);
    }

    int LocaleToCharSet (Locale loc)
    {
        return misc.LocaleToCharSet(loc);
    }

    int LocaleToLcid (Locale loc)
    {
        return misc.LocaleToLcid(loc);
    }

    Locale LcidToLocale (int lcid)
    {
        return misc.LcidToLocale(lcid);
    }

    int CharSetToLcid (int cs)
    {
        return misc.CharSetToLcid(cs);
    }

    int CharSetToCP (int dumCs)
    {
        return misc.CharSetToCP(dumCs);
    }

    /**
     * Forwards to misc.LcidToCharSet, whose name lacks the Set of this wrapper's name.
     */
    int LcidSetToCharSet (int langId)
    {
        return misc.LcidToCharSet(langId);
    }

    /**
     * Forwards to the same misc.LocaleToCharSet as LocaleToCharSet above, so both give the same
     * answer for the same Locale.
     */
    int LocaleSetToCharSet (Locale loc)
    {
        return misc.LocaleToCharSet(loc);
    }

    boolean SendModifyMessage()
    {
        return misc.SendModifyMessage();
    }

    boolean ConvertDocFile (String pszFilename, byte[] outbuf)
    {
        return misc.ConvertDocFile(pszFilename, outbuf);
    }

    boolean SetDlgLabel (JLabel dumId, String dumFzName, boolean dum1)
    {
        return misc.SetDlgLabel(dumId, dumFzName, dum1);
    }

    /**
     * Five arguments: Dialog, JTextField, a boolean, and two ints passed in order.
     */
    int DlgToTwips (Dialog dlgThis, JTextField id, boolean dum1, int dum2sc, int dum1ln)
    {
        return misc.DlgToTwips(dlgThis, id, dum1, dum2sc, dum1ln);
    }

    boolean DlgFromTwips (JTextField id, int dum5, boolean dum1ln)
    {
        return misc.DlgFromTwips(id, dum5, dum1ln);
    }

    String HebrewFormat (int dum5, boolean dum1)
    {
        return misc.HebrewFormat(dum5, dum1);
    }

    String KoreanFormat2 (int dum5)
    {
        return misc.KoreanFormat2(dum5);
    }

    boolean CreateFakeMetafile (ClsRtfPict dumRptr)
    {
        return misc.CreateFakeMetafile(dumRptr);
    }

    /**
     * The int result is misc's unchanged.
     */
    int HtmlHdrLevel (int dum2)
    {
        return misc.HtmlHdrLevel(dum2);
    }

    boolean IsHexChar (char ch)
    {
        return misc.IsHexChar(ch);
    }

    int HexCharToInt (char ch)
    {
        return misc.HexCharToInt(ch);
    }

    /**
     * Overloads by argument width: IsLong(5L) binds here, IsLong(5) binds to the int version, and
     * a char or short widens to int, which is more specific than long.
     */
    boolean IsLong (long val)
    {
        return misc.IsLong(val);
    }

    boolean IsLong (int val)
    {
        return misc.IsLong(val);
    }

    String KanjiFormat (int dum5, boolean dum1l)
    {
        return misc.KanjiFormat(dum5, dum1l);
    }

    String ChineseFormat (int dum5, boolean dum1l)
    {
        return misc.ChineseFormat(dum5, dum1l);
    }

    boolean ToggleVRuler()
    {
        return misc.ToggleVRuler();
    }

    /**
     * Returns a boolean, unlike the other ToInt overloads, which return an int.
     */
    boolean ToInt (Dialog dlgThis, JTextField id, int dum3at)
    {
        return misc.ToInt(dlgThis, id, dum3at);
    }

    /**
     * ToInt(Dialog, JTextField) and ToInt(JTextField) further down are distinct misc overloads;
     * the Dialog is not dropped here.
     */
    int ToInt (Dialog dlgThis, JTextField id)
    {
        return misc.ToInt(dlgThis, id);
    }

    /**
     * GetBitVal and SetBitVal take their ints in different orders and counts; the wrapper changes
     * none of them.
     */
    int GetBitVal (int dumVal, int dum4, int dum4b)
    {
        return misc.GetBitVal(dumVal, dum4, dum4b);
    }

    int SetBitVal (int dum4, int dumSB, int dumSB2, int Flag)
    {
        return misc.SetBitVal(dum4, dumSB, dumSB2, Flag);
    }

    String ExtractQuotedText (String dum9)
    {
        return misc.ExtractQuotedText(dum9);
    }

    /**
     * Four arguments: int, two booleans, int; the two booleans are adjacent.
     */
    String OrdinalString (int dum2, boolean dum1, boolean dum1s, int dum4)
    {
        return misc.OrdinalString(dum2, dum1, dum1s, dum4);
    }

    /**
     * token is an int and dumDelim a char; an int delimiter code needs a (char) cast.
     */
    String GetStringField (String pszCommandLine, int token, char dumDelim)
    {
        return misc.GetStringField(pszCommandLine, token, dumDelim);
    }

    int ParamIdToSID (int dumSelFuncId)
    {
        return misc.ParamIdToSID(dumSelFuncId);
    }

    boolean DisposeBkPictBM()
    {
        return misc.DisposeBkPictBM();
    }

    boolean DlgEditFont()
    {
        return misc.DlgEditFont();
    }

    /**
     * dum12pr and dum3pr are the caller's arrays passed by reference; anything misc writes into
     * them stays in them.
     */
    int AddCrLf (int dum2, char[] dum12pr, short[] dum3pr)
    {
        return misc.AddCrLf(dum2, dum12pr, dum3pr);
    }

    boolean TerSearchString()
    {
        return misc.TerSearchString();
    }

    boolean TerSearchForward()
    {
        return misc.TerSearchForward();
    }

    boolean TerSearchBackward()
    {
        return misc.TerSearchBackward();
    }

    boolean TerReplaceString()
    {
        return misc.TerReplaceString();
    }

    /**
     * Six arguments: String, char, then four ints passed in order line, seg, dum3cl, dum3co.
     */
    boolean SearchDisplay (String dum9, char ch, int line, int seg, int dum3cl, int dum3co)
    {
        return misc.SearchDisplay(dum9, ch, line, seg, dum3cl, dum3co);
    }

    int strcmpi (String dum9, String dum9a)
    {
        return misc.strcmpi(dum9, dum9a);
    }

    String StripSlashes (String dum9)
    {
        return misc.StripSlashes(dum9);
    }

    String StripSlashes2 (String dum9, boolean dum1p)
    {
        return misc.StripSlashes2(dum9, dum1p);
    }

    Color GetShadedColor (Color dumC, Color dumC2, int checkSum)
    {
        return misc.GetShadedColor(dumC, dumC2, checkSum);
    }

    double ToDouble (JTextField id, boolean dum1)
    {
        return misc.ToDouble(id, dum1);
    }

    double ToDouble (String dum9)
    {
        return misc.ToDouble(dum9);
    }

    /**
     * ToInt(String) and ToInt(JTextField) share one argument slot, so a bare null argument is
     * ambiguous and must be cast.
     */
    int ToInt (String dum9)
    {
        return misc.ToInt(dum9);
    }

    /**
     * Five arguments: Dialog, char, JTextField and two doubles; the doubles are adjacent and can
     * be swapped silently.
     */
    boolean CheckDlgValue (Dialog dlgThis, char frSym, JTextField id, double dum8dva, double dum8dvb)
    {
        return misc.CheckDlgValue(dlgThis, frSym, id, dum8dva, dum8dvb);
    }

    boolean ReplaceTextString (String instruction, int dum5, int dum5repSize)
    {
        return misc.ReplaceTextString(instruction, dum5, dum5repSize);
    }

    String AddChar (String dum9, char dumC)
    {
        return misc.AddChar(dum9, dumC);
    }

    String StrQuote (String dum9)
    {
        return misc.StrQuote(dum9);
    }

    String AddSlashes (String dum9, int dum4)
    {
        return misc.AddSlashes(dum9, dum4);
    }

   boolean PrepForObject()
    {
        return misc.PrepForObject();
    }

    int ShowMessage (String dum9, String msgTitleWarn)
    {
        return misc.ShowMessage(dum9, msgTitleWarn);
    }

    boolean TerInsert()
    {
        return misc.TerInsert();
    }

    boolean ToggleStatusRibbon()
    {
        return misc.ToggleStatusRibbon();
    }

    boolean ToggleRuler()
    {
        return misc.ToggleRuler();
    }

    boolean ToggleParaMark()
    {
        return misc.ToggleParaMark();
    }

    boolean ApplyZoomPercent (int dum6)
    {
        return misc.ApplyZoomPercent(dum6);
    }

    /**
     * The combo box and list are passed by reference; the returned array is misc's own.
     */
    String[] FillPointBox (boolean dum1pointSize, JComboBox box1, JList box2)
    {
        return misc.FillPointBox(dum1pointSize, box1, box2);
    }

    String[] FillFontBox (boolean dum1fontFamilyName, JComboBox box1, JList box2)
    {
        return misc.FillFontBox(dum1fontFamilyName, box1, box2);
    }

    Point OurPointToClient (Point Pt)
    {
        return misc.OurPointToClient(Pt);
    }

    /**
     * The byte[] comes straight from misc with no copy.
     */
    byte[] FileToByteArray (String dum9)
    {
        return misc.FileToByteArray(dum9);
    }

    Color DlgEditColor (Component dumId, Color dumC, boolean dum1ft)
    {
        return misc.DlgEditColor(dumId, dumC, dum1ft);
    }

    int ToInt (JTextField id)
    {
        return misc.ToInt(id);
    }

    double ToDouble (JTextField id)
    {
        return misc.ToDouble(id);
    }

    boolean ToggleHiddenText()
    {
        return misc.ToggleHiddenText();
    }

    boolean CallDialogBox (JDialog dumPt)
    {
        return misc.CallDialogBox(dumPt);
    }

    boolean TerDoubleClick()
    {
        return misc.TerDoubleClick();
    }

    boolean HtsSaveFromTer (boolean dum1, String dum9)
    {
        return misc.HtsSaveFromTer(dum1, dum9);
    }

    boolean HtsReadFromTer (boolean dum1ft, String dum9, String dum9a)
    {
        return misc.HtsReadFromTer(dum1ft, dum9, dum9a);
    }

    boolean FreeHtmlAddOn()
    {
        return misc.FreeHtmlAddOn();
    }

    boolean LoadHtmlAddOn()
    {
        return misc.LoadHtmlAddOn();
    }

    boolean HtmlAddOnFound()
    {
        return misc.HtmlAddOnFound();
    }

    boolean DispMsg (int intgCodeBase)
    {
        return misc.DispMsg(intgCodeBase);
    }

    boolean dm (String dum9)
    {
        return misc.dm(dum9);
    }

    /**
     * Overloads with OurPrintf(Object...) just below: a call whose first argument is a String,
     * such as OurPrintf("n=%d", n), binds here, because (String, Object...) is more specific than
     * (Object...).
     */
    boolean OurPrintf (String dumString, Object... mesg)
    {
        return misc.OurPrintf(dumString, mesg);
    }

    /**
     * OurPrintf(null) binds here outside varargs expansion, so mesg is null itself rather than a
     * one-element array, and that null is forwarded.
     */
    public boolean OurPrintf (Object... mesg)
    {
        return (misc.OurPrintf(mesg));
    }

    /**
     * Forwards to the same misc.OurPrintf as OurPrintf(Object...), so DbPrintf and that overload
     * behave alike; a leading String is not split off as it is with OurPrintf(String, Object...).
     */
    public boolean DbPrintf (Object... mesg)
    {
        return (misc.OurPrintf(mesg));
    }

    /**
     * mesg is forwarded as one array; an empty call passes an empty array.
     */
    String pf (Object... mesg)
    {
        return (misc.pf(mesg));
    }

    /**
     * dum9 is split off from the rest; the remaining values go on as one array.
     */
    boolean LogPrintf (String dum9, Object... mesg)
    {
        return (misc.LogPrintf(dum9, mesg));
    }

    boolean DisableIme (boolean dumSaveTf)
    {
        return misc.DisableIme(dumSaveTf);
    }

    /**
     * The two ints are forwarded unchanged; no conversion to other coordinates happens here.
     */
    boolean DoRulerClick (int mouseX80, int mouseY80)
    {
        return misc.DoRulerClick(mouseX80, mouseY80);
    }

    boolean DoPopupSelection (int ret)
    {
        return misc.DoPopupSelection(ret);
    }

    /**
     * SendPreprocessMessage and SendActionMessage share a parameter list but call separate misc
     * methods.
     */
    boolean SendPreprocessMessage (int message, int wParam, int lParam)
    {
        return misc.SendPreprocessMessage(message, wParam, lParam);
    }

    boolean SendActionMessage (int message, int wParam, int lParam)
    {
        return misc.SendActionMessage(message, wParam, lParam);
    }

    boolean TerPostProcessing (int command, int wParam, int lParam)
    {
        return misc.TerPostProcessing(command, wParam, lParam);
    }

    /**
     * code is translated by misc, not here; ProcessCommand above passes its code untouched.
     */
    int XlateCommandId (int code)
    {
        return misc.XlateCommandId(code);
    }

    String GetDateString (String dum9, String dum9a, int dum2)
    {
        return misc.GetDateString(dum9, dum9a, dum2);
    }

    boolean IsHtmlList (int dum2)
    {
        return misc.IsHtmlList(dum2);
    }

    int HtmlListLevel (int dum2)
    {
        return misc.HtmlListLevel(dum2);
    }

    boolean IsDefLangRtl()
    {
        return misc.IsDefLangRtl();
    }

    int TerTextExtentX (Graphics2D dum1, String dum9)
    {
        return misc.TerTextExtentX(dum1, dum9);
    }

    boolean ExpandRowArrays (int dum2sz)
    {
        return misc.ExpandRowArrays(dum2sz);
    }

    boolean AdjustHtmlPictWidth()
    {
        return misc.AdjustHtmlPictWidth();
    }

    boolean AdjustHtmlRulerWidth()
    {
        return misc.AdjustHtmlRulerWidth();
    }

    boolean CopyTabw (int prevLine, int Line)
    {
        return misc.CopyTabw(prevLine, Line);
    }

    boolean FreeTabwMembers (int dum2)
    {
        return misc.FreeTabwMembers(dum2);
    }

    boolean FreeTabw (int dum2)
    {
        return misc.FreeTabw(dum2);
    }

    boolean AllocTabw (int dum2)
    {
        return misc.AllocTabw(dum2);
    }

    boolean AllocTabwCharFlags (int dum2)
    {
        return misc.AllocTabwCharFlags(dum2);
    }

    boolean IsHtmlRule (int dum2)
    {
        return misc.IsHtmlRule(dum2);
    }

    /**
     * Returns nothing; both arrays are the caller's, passed by reference.
     */
    void StrPrepend (char[] dum2pr1, char[] dum2pr2)
    {
        misc.StrPrepend(dum2pr1, dum2pr2);
    }

    String AlphaFormat (int dum5, boolean dum1)
    {
        return misc.AlphaFormat(dum5, dum1);
    }

    String romanize (int dum5, boolean dum1)
    {
        return misc.romanize(dum5, dum1);
    }

    boolean LineEndsInBreak (int dum2)
    {
        return misc.LineEndsInBreak(dum2);
    }

    /**
     * CharMessagePending and MessagePending are separate forwards; neither waits.
     */
    boolean CharMessagePending()
    {
        return misc.CharMessagePending();
    }

    boolean MessagePending()
    {
        return misc.MessagePending();
    }

    /**
     * The ole wrappers start here; each takes at most one flag.
     */
    boolean TerEditOle (boolean flag)
    {
        return ole.TerEditOle(flag);
    }

    boolean ExitOle()
    {
        return ole.ExitOle();
    }

    boolean OlePostProcessing()
    {
        return ole.OlePostProcessing();
    }

    /**
     * The page wrappers start here. dumC, idx and bMode are forwarded in order.
     */
    int CalcTblHdrHtForCol (int dumC, int idx, boolean bMode)
    {
        return page.CalcTblHdrHtForCol(dumC, idx, bMode);
    }

    int GetRowPageColHeight (int row, int dum2p, int col)
    {
        return page.GetRowPageColHeight(row, dum2p, col);
    }

    int GetPageMultiple()
    {
        return page.GetPageMultiple();
    }

    int PageTextWidth2 (boolean ForceWidth)
    {
        return page.PageTextWidth2(ForceWidth);
    }

    boolean BreakBeforeSect (int sect)
    {
        return page.BreakBeforeSect(sect);
    }

    boolean CanInsertPageBreak (int line, int col)
    {
        return page.CanInsertPageBreak(line, col);
    }

    Color PageColor()
    {
        return page.PageColor();
    }

    /**
     * PageHdrHeight2 takes one more flag than PageHdrHeight below; the two are separate page
     * methods.
     */
    int PageHdrHeight2 (int pg, boolean LastFtr, boolean AdjustBreakSect)
    {
        return page.PageHdrHeight2(pg, LastFtr, AdjustBreakSect);
    }

    boolean PosWatermarkFrame (int dum2)
    {
        return page.PosWatermarkFrame(dum2);
    }

    boolean PgmPageHorz (int dum2)
    {
        return page.PgmPageHorz(dum2);
    }

    /**
     * BigJump is forwarded as given; PgmPageLeft and PgmPageRight are separate page methods.
     */
    boolean PgmPageLeft (boolean BigJump)
    {
        return page.PgmPageLeft(BigJump);
    }

    boolean PgmPageRight (boolean BigJump)
    {
        return page.PgmPageRight(BigJump);
    }

    boolean ToggleFittedView()
    {
        return page.ToggleFittedView();
    }

    boolean CreateEndnote()
    {
        return page.CreateEndnote();
    }

    boolean TogglePageBorder()
    {
        return page.TogglePageBorder();
    }

    boolean TogglePageMode()
    {
        return page.TogglePageMode();
    }

    int PageFtrTextHeight (int pageNum)
    {
        return page.PageFtrTextHeight(pageNum);
    }

    int PageFtrHeight (int pg, boolean LastFtr)
    {
        return page.PageFtrHeight(pg, LastFtr);
    }

    int PageHdrHeight (int pg, boolean LastFtr)
    {
        return page.PageHdrHeight(pg, LastFtr);
    }

    boolean PgmPageVert (int dum2)
    {
        return page.PgmPageVert(dum2);
    }

    boolean PgmWinScroll (int dx, int dy)
    {
        return page.PgmWinScroll(dx, dy);
    }

    boolean PgmWinLeft()
    {
        return page.PgmWinLeft();
    }

    boolean PgmWinRight()
    {
        return page.PgmWinRight();
    }

    boolean PgmWinDown()
    {
        return page.PgmWinDown();
    }

    boolean PgmWinUp()
    {
        return page.PgmWinUp();
    }

    boolean PgmPageDn()
    {
        return page.PgmPageDn();
    }

    boolean PgmLeft()
    {
        return page.PgmLeft();
    }

    boolean PgmRight (boolean NewHilightEnd)
    {
        return page.PgmRight(NewHilightEnd);
    }

    boolean PgmDown()
    {
        return page.PgmDown();
    }

    boolean PgmUp()
    {
        return page.PgmUp();
    }

    boolean PgmPageUp()
    {
        return page.PgmPageUp();
    }

    boolean IsPageLastRow (int row, int pg)
    {
        return page.IsPageLastRow(row, pg);
    }

    /**
     * Seven arguments: Graphics2D, four ints, then HdcPrint and PrintIt, two adjacent booleans.
     */
    int ExtractFootnote (Graphics2D g2, int footnoteRowIndex, int dumY, int dum3b, int SectNbr, boolean HdcPrint, boolean PrintIt)
    {
        return page.ExtractFootnote(g2, footnoteRowIndex, dumY, dum3b, SectNbr, HdcPrint, PrintIt);
    }

    int PageFtrSect (int pageNum)
    {
        return page.PageFtrSect(pageNum);
    }

    int PageHdrSect (int pageNum)
    {
        return page.PageHdrSect(pageNum);
    }

    boolean SetPageFromY (int HelpPageY)
    {
        return page.SetPageFromY(HelpPageY);
    }

    /**
     * Three booleans around one int; DoIncremental, DoReg and DoPaint are easy to misorder and the
     * compiler cannot catch a swap.
     */
    boolean Repaginate (boolean DoIncremental, boolean DoReg, int LastPo, boolean DoPaint)
    {
        return page.Repaginate(DoIncremental, DoReg, LastPo, DoPaint);
    }

    int PageTextWidth()
    {
        return page.PageTextWidth();
    }

    int GetScrPageHt (int pgNo)
    {
        return page.GetScrPageHt(pgNo);
    }

    /**
     * pg is a start page and pages a count; both are ints, so reversing them compiles.
     */
    int SumPageScrHeight (int pg, int pages)
    {
        return page.SumPageScrHeight(pg, pages);
    }

    int AdjustPageNbr (int pg, int line)
    {
        return page.AdjustPageNbr(pg, line);
    }

    int GetCurPage (int line)
    {
        return page.GetCurPage(line);
    }

    /**
     * line comes before pg here, the reverse of AdjustPageNbr's pg, line order just above.
     */
    int PageFromLine (int line, int pg)
    {
        return page.PageFromLine(line, pg);
    }

    boolean RequestPagination (boolean FullPagination)
    {
        return page.RequestPagination(FullPagination);
    }

    /**
     * The par wrappers start here. idx is forwarded unchecked.
     */
    boolean IsFirstVisibleParaLine (int idx)
    {
        return par.IsFirstVisibleParaLine(idx);
    }

    int GetEffectiveParaId (int line, int idx)
    {
        return par.GetEffectiveParaId(line, idx);
    }

    boolean ClearAllFormatting()
    {
        return par.ClearAllFormatting();
    }

    int GetEffectiveBltId (int bltId)
    {
        return par.GetEffectiveBltId(bltId);
    }

    int DefParaId()
    {
        return par.DefParaId();
    }

    String GetFieldSwitchText (String FieldCode, String code)
    {
        return par.GetFieldSwitchText(FieldCode, code);
    }

    boolean GetParaRange2 (int line)
    {
        return par.GetParaRange2(line);
    }

    int GetRulerLine()
    {
        return par.GetRulerLine();
    }

    boolean SetNextStyle()
    {
        return par.SetNextStyle();
    }

    /**
     * NewParaId2 takes a ClsPfmt where NewParaId takes nineteen separate values.
     */
    int NewParaId2 (int pfmt0, ClsPfmt pf)
    {
        return par.NewParaId2(pfmt0, pf);
    }

    ClsStyleId NewStyleId()
    {
        return par.NewStyleId();
    }

    boolean FillStyleBox (Object obj, int fl, boolean auto_select, boolean list)
    {
        return par.FillStyleBox(obj, fl, auto_select, list);
    }

    boolean ClearTabDlg()
    {
        return par.ClearTabDlg();
    }

    /**
     * The JComboBox is passed by reference with Tid and doFill.
     */
    int DlgListCharAft (JComboBox box, int Tid, boolean doFill)
    {
        return par.DlgListCharAft(box, Tid, doFill);
    }

    int DlgListNumType (JComboBox box, int NumTypeid, boolean doFill)
    {
        return par.DlgListNumType(box, NumTypeid, doFill);
    }

    boolean GetDlgListLevelPtr (boolean IsList, JComboBox lst, JComboBox lox, JComboBox lvl)
    {
        return par.GetDlgListLevelPtr(IsList, lst, lox, lvl);
    }

    /**
     * Twelve arguments with repeated types: five JComboBox, four JCheckBox and two JTextField; a
     * swap within any of those groups compiles, so the order must match par's by hand.
     */
    boolean SetDlgListLevelProp (boolean IsList, JComboBox lst, JComboBox lox, JComboBox leveltext, JCheckBox ChkNoReset, JCheckBox ChkPicture, JCheckBox ChkArabic, JCheckBox ChkOrd, JTextField LevelStart, JComboBox LevelNumType, JComboBox TrailingChar, JTextField LevelText)
    {
        return par.SetDlgListLevelProp(IsList, lst, lox, leveltext, ChkNoReset, ChkPicture, ChkArabic, ChkOrd, LevelStart, LevelNumType, TrailingChar, LevelText);
    }

    boolean SetDlgListLevel (boolean IsListsTab, JComboBox jlist, JComboBox jox, JComboBox jbox)
    {
        return par.SetDlgListLevel(IsListsTab, jlist, jox, jbox);
    }

    boolean SetDlgListParaLevel (JList jlist, JComboBox jbox, int lvl)
    {
        return par.SetDlgListParaLevel(jlist, jbox, lvl);
    }

    boolean TerParaSpacing()
    {
        return par.TerParaSpacing();
    }

    boolean TerParaBorder()
    {
        return par.TerParaBorder();
    }

    /**
     * Three ints in order pfmt, par_idx, par_val; the result is par's int.
     */
    int SetParaParam (int pfmt, int par_idx, int par_val)
    {
        return par.SetParaParam(pfmt, par_idx, par_val);
    }

    int GetFirstIndent (int index, boolean InScreenUnits)
    {
        return par.GetFirstIndent(index, InScreenUnits);
    }

    /**
     * Default is forwarded as given for par to use; the wrapper does not apply it.
     */
    int GetFieldSwitchLong (String FieldCode, String code, int Default)
    {
        return par.GetFieldSwitchLong(FieldCode, code, Default);
    }

    int CreateDefListOr (int list, int spc, boolean fRestartAt, int lvlNo)
    {
        return par.CreateDefListOr(list, spc, fRestartAt, lvlNo);
    }

    int CreateDefList (String hit)
    {
        return par.CreateDefList(hit);
    }

    boolean GetFieldList (int idx, int fmtLine)
    {
        return par.GetFieldList(idx, fmtLine);
    }

    boolean CrackAutoNumLgl (String lgl)
    {
        return par.CrackAutoNumLgl(lgl);
    }

    /**
     * Four arguments: ListPrefix, listnbr, Prev, alvl, all but the first as ints.
     */
    String MakeAutoNumLgl (String ListPrefix, int listnbr, int Prev, int alvl)
    {
        return par.MakeAutoNumLgl(ListPrefix, listnbr, Prev, alvl);
    }

    int GetHeadingNo (int id)
    {
        return par.GetHeadingNo(id);
    }

    boolean SetListnum (int fmtLine, boolean UpdListnum)
    {
        return par.SetListnum(fmtLine, UpdListnum);
    }

    boolean SetAutoNumLgl (int fmtLine, boolean ChgOnlyIfNull)
    {
        return par.SetAutoNumLgl(fmtLine, ChgOnlyIfNull);
    }

    boolean HasSameParaShading (int i1, int i2)
    {
        return par.HasSameParaShading(i1, i2);
    }

    boolean HasSameParaBorder (int i1, int i2)
    {
        return par.HasSameParaBorder(i1, i2);
    }

    boolean SetParaBorder (int idx)
    {
        return par.SetParaBorder(idx);
    }

    int GetStyleIdSlot()
    {
        return par.GetStyleIdSlot();
    }

    /**
     * ApplyLineTextStyle and ApplyLineTextStyle2 are separate par methods; the second takes an
     * extra ignore_top_style flag.
     */
    boolean ApplyLineTextStyle (int line, int ParaId, int OldStyle2Remove)
    {
        return par.ApplyLineTextStyle(line, ParaId, OldStyle2Remove);
    }

    boolean ApplyLineTextStyle2 (int line, int ParaId, int OldStyle2Remove, boolean ignore_top_style)
    {
        return par.ApplyLineTextStyle2(line, ParaId, OldStyle2Remove, ignore_top_style);
    }

    boolean ChangeLineTextStyle (int line, int paraId)
    {
        return par.ChangeLineTextStyle(line, paraId);
    }

    /**
     * FontId is a short; an int font value needs a cast.
     */
    short GetNewCharStyle (short FontId, int charStyId, int type, String cp2, int line, int posBeforeAnchorInChar)
    {
        return par.GetNewCharStyle(FontId, charStyId, type, cp2, line, posBeforeAnchorInChar);
    }

    boolean SetCharStyleId (ClsFont FntStruct, ClsStyleId ParaStyle, ClsStyleId CharStyle, boolean useParaOverride)
    {
        return par.SetCharStyleId(FntStruct, ParaStyle, CharStyle, useParaOverride);
    }

    boolean SetParaStyleId (ClsPfmt Pfmt, ClsStyleId tsi, ClsStyleId ptsi, boolean Force)
    {
        return par.SetParaStyleId(Pfmt, tsi, ptsi, Force);
    }

    boolean ApplyCharStyles (int StyId)
    {
        return par.ApplyCharStyles(StyId);
    }

    short ApplyParaStyleOnFont (int fi, int StyId)
    {
        return par.ApplyParaStyleOnFont(fi, StyId);
    }

    boolean ApplyParaStyles (int sid)
    {
        return par.ApplyParaStyles(sid);
    }

    boolean CopyCharStyle (int sid1, int sid2)
    {
        return par.CopyCharStyle(sid1, sid2);
    }

    int NewBltId (int bltid_nul, ClsBlt TerBltBuf)
    {
        return par.NewBltId(bltid_nul, TerBltBuf);
    }

    /**
     * CodeListText and DecodeListText are separate par methods; the char[] is the caller's array
     * in both.
     */
    boolean CodeListText (String cp1, char[] text)
    {
        return par.CodeListText(cp1, text);
    }

    String DecodeListText (char[] text)
    {
        return par.DecodeListText(text);
    }

    /**
     * GetListLevelPtr and GetListLevelPtr2 differ by the checkOverride flag and forward to
     * separate par methods.
     */
    ClsListLevel GetListLevelPtr (int ls, int lvl)
    {
        return par.GetListLevelPtr(ls, lvl);
    }

    ClsListLevel GetListLevelPtr2 (int ls, int lvl, boolean checkOverride)
    {
        return par.GetListLevelPtr2(ls, lvl, checkOverride);
    }

    int GetNumberForLevel (int pos, int ls, int lvl, int crLvl, int listNumNbr)
    {
        return par.GetNumberForLevel(pos, ls, lvl, crLvl, listNumNbr);
    }

    boolean GetListText (int pfmtId, int pos, int font, int listNbrId, boolean printing)
    {
        return par.GetListText(pfmtId, pos, font, listNbrId, printing);
    }

    int GetListSlot()
    {
        return par.GetListSlot();
    }

    int GetListOrSlot()
    {
        return par.GetListOrSlot();
    }

    boolean IsListLine (int line)
    {
        return par.IsListLine(line);
    }

    boolean IsSameList (ClsList list1, ClsList list2)
    {
        return par.IsSameList(list1, list2);
    }

    boolean IsSameListOr (ClsListOr lvlOr1, ClsListOr lvlOr2)
    {
        return par.IsSameListOr(lvlOr1, lvlOr2);
    }

    boolean IsSameListLevel (ClsListLevel lvlContext1, ClsListLevel lvlContext2)
    {
        return par.IsSameListLevel(lvlContext1, lvlContext2);
    }

    boolean FreeListTable()
    {
        return par.FreeListTable();
    }

    boolean FreeList (int idx)
    {
        return par.FreeList(idx);
    }

    boolean FreeListOr (int idx)
    {
        return par.FreeListOr(idx);
    }

    int SetParaTextFlow (int pfmt, int tflow)
    {
        return par.SetParaTextFlow(pfmt, tflow);
    }

    /**
     * Four ints in order doc, sect, row, para; the compiler cannot catch a swap.
     */
    boolean IsParaRtl (int doc, int sect, int row, int para)
    {
        return par.IsParaRtl(doc, sect, row, para);
    }

    boolean IsLineRtl (int line)
    {
        return par.IsLineRtl(line);
    }

    int NewTabId (int old_id, TejTab tab)
    {
        return par.NewTabId(old_id, tab);
    }

    boolean GetParaRange()
    {
        return par.GetParaRange();
    }

    /**
     * Nineteen arguments: fifteen consecutive ints from DefaultParaId to LineSpacing, then
     * BkColor, then three ints; a swap among the ints compiles silently and yields a different
     * paragraph id.
     */
    int NewParaId (int DefaultParaId, int LeftIndentTwips, int RightIndentTwips, int FirstIndentTwips, int TabId, int BltId, int AuxId, int Aux1Id, int StyId, int shading, int pflags, int SpaceBefore, int SpaceAfter, int SpaceBetween, int LineSpacing, Color BkColor, int BorderSpaceLeftTwips, int flow, int flags)
    {
        return par.NewParaId(DefaultParaId, LeftIndentTwips, RightIndentTwips, FirstIndentTwips, TabId, BltId, AuxId, Aux1Id, StyId, shading, pflags, SpaceBefore, SpaceAfter, SpaceBetween, LineSpacing, BkColor, BorderSpaceLeftTwips, flow, flags);
    }

    /**
     * The pos wrappers start here.
     */
    boolean InPagingMode()
    {
        return pos.InPagingMode();
    }

    boolean IsPunct (char ch, int cf)
    {
        return pos.IsPunct(ch, cf);
    }

    boolean IsFarEastSpace (int tw)
    {
        return pos.IsFarEastSpace(tw);
    }

    int GetFirstWordWidth (int line, boolean scr)
    {
        return pos.GetFirstWordWidth(line, scr);
    }

    /**
     * message, lParam and uParam are forwarded in that order; lParam comes before uParam here.
     */
    boolean PostMessage (int message, int lParam, int uParam)
    {
        return pos.PostMessage(message, lParam, uParam);
    }

    boolean IsLineHidden (int dum2)
    {
        return pos.IsLineHidden(dum2);
    }

    boolean SetCaretPos (int xPos, int yPos)
    {
        return pos.SetCaretPos(xPos, yPos);
    }

    boolean PostPaintMessage()
    {
        return pos.PostPaintMessage();
    }

    /**
     * PostCommandMessage has an overload without arguments further down; the two forward to
     * separate pos methods.
     */
    boolean PostCommandMessage (int command)
    {
        return pos.PostCommandMessage(command);
    }

    boolean PostIdleMessage()
    {
        return pos.PostIdleMessage();
    }

    boolean PostCommandMessage()
    {
        return pos.PostCommandMessage();
    }

    boolean IsAsianLang (int lang)
    {
        return pos.IsAsianLang(lang);
    }

    int ColToDistX (int line, int col)
    {
        return pos.ColToDistX(line, col);
    }

    boolean DivOverflow (int line)
    {
        return pos.DivOverflow(line);
    }

    boolean LineIntersectsFrame (int Line)
    {
        return pos.LineIntersectsFrame(Line);
    }

    boolean IsArabicChar (char ch)
    {
        return pos.IsArabicChar(ch);
    }

    /**
     * GetLineWidth2 adds stop_at_tab before the two flags GetLineWidth takes; they are separate
     * pos methods.
     */
    int GetLineWidth2 (int line, boolean stop_at_tab, boolean incl_space, boolean scr)
    {
        return pos.GetLineWidth2(line, stop_at_tab, incl_space, scr);
    }

    boolean IsRtlLang (int lang)
    {
        return pos.IsRtlLang(lang);
    }

    char GetPrevChar (int Ln, int Pos)
    {
        return pos.GetPrevChar(Ln, Pos);
    }

    char GetNextChar (int Ln, int Pos)
    {
        return pos.GetNextChar(Ln, Pos);
    }

    boolean IsRtlChar (char ch)
    {
        return pos.IsRtlChar(ch);
    }

    /**
     * The DropTargetDragEvent goes to pos by reference; the wrapper calls nothing on it.
     */
    boolean SetDragCaret (DropTargetDragEvent dde)
    {
        return pos.SetDragCaret(dde);
    }

    int GetFrameTextAngle (int frame)
    {
        return pos.GetFrameTextAngle(frame);
    }

    boolean TerJump()
    {
        return pos.TerJump();
    }

    boolean IsTextPosVisible (int lin, int cpos)
    {
        return pos.IsTextPosVisible(lin, cpos);
    }

    boolean IsLineVisible (int lin)
    {
        return pos.IsLineVisible(lin);
    }

    boolean PosAfterHiddenText()
    {
        return pos.PosAfterHiddenText();
    }

    boolean CursorOnFirstWord()
    {
        return pos.CursorOnFirstWord();
    }

    boolean TerMousePos (MouseEvent dum7, boolean adjust_page)
    {
        return pos.TerMousePos(dum7, adjust_page);
    }

    boolean TerSetCursorShape (MouseEvent ev, boolean reset)
    {
        return pos.TerSetCursorShape(ev, reset);
    }

    boolean GetHotSpotHit (Point pt)
    {
        return pos.GetHotSpotHit(pt);
    }

    /**
     * tw, lpChar, bCount and lpWidth go through in order; the int[] that comes back is pos's own.
     */
    int[] GetTextCharWidth (int tw, int[] lpChar, int bCount, short[] lpWidth)
    {
        return pos.GetTextCharWidth(tw, lpChar, bCount, lpWidth);
    }

    /**
     * FrameNoRotateDC and FrameRotateDC are separate pos methods; CFct does not pair them.
     */
    boolean FrameNoRotateDC (Graphics2D dum1)
    {
        return (pos.FrameNoRotateDC(dum1));
    }

    boolean FrameRotateDC (Graphics2D dum1, int frame)
    {
        return (pos.FrameRotateDC(dum1, frame));
    }

    void HorScrollCheck()
    {
        pos.HorScrollCheck();
    }

    void AdjustHiddenPos()
    {
        pos.AdjustHiddenPos();
    }

    boolean GetTabPos (int pfmt, TejTab tab, int w2, boolean scr)
    {
        return (pos.GetTabPos(pfmt, tab, w2, scr));
    }

    boolean GetTabPos2 (int line, int pfmt, TejTab tab, int ver1, boolean scr, boolean num_title_list)
    {
        return (pos.GetTabPos2(line, pfmt, tab, ver1, scr, num_title_list));
    }

    boolean OurSetCaretPos()
    {
        return (pos.OurSetCaretPos());
    }

    int GetLineWidth (int line, boolean incl_space, boolean scr)
    {
        return (pos.GetLineWidth(line, incl_space, scr));
    }

    boolean HScrollAllowed()
    {
        return (pos.HScrollAllowed());
    }

    boolean DocFitsInWindow()
    {
        return pos.DocFitsInWindow();
    }

    int GetSpaceAdj (int line, int blocklen)
    {
        return pos.GetSpaceAdj(line, blocklen);
    }

    int GetTabWidth (int line, int tabnum, int n2orgLen)
    {
        return pos.GetTabWidth(line, tabnum, n2orgLen);
    }

    boolean SetScrollBars()
    {
        return pos.SetScrollBars();
    }

    /**
     * FrameRotateRect and RtlRect return a RECT from pos; whether it is the passed rc or a new one
     * is up to pos.
     */
    RECT FrameRotateRect (RECT rc, int frame)
    {
        return pos.FrameRotateRect(rc, frame);
    }

    /**
     * FrameRotateY and FrameRotateX both take dum2x, dum2y, frame in the same order and return one
     * coordinate each.
     */
    int FrameRotateY (int dum2x, int dum2y, int frame)
    {
        return (pos.FrameRotateY(dum2x, dum2y, frame));
    }

    int FrameRotateX (int dum2x, int dum2y, int frame)
    {
        return (pos.FrameRotateX(dum2x, dum2y, frame));
    }

    boolean InRotatedFrame (int dum2X8a, int dum2OLine, int frame)
    {
        return pos.InRotatedFrame(dum2X8a, dum2OLine, frame);
    }

    RECT RtlRect (RECT rc, int frame, ClsLineSeg pSeg)
    {
        return pos.RtlRect(rc, frame, pSeg);
    }

    int RtlX (int x, int chwidth, int frame, ClsLineSeg pSeg)
    {
        return pos.RtlX(x, chwidth, frame, pSeg);
    }

    /**
     * Java passes ints by value, so the caller's line, col and dum2y stay unchanged; only the
     * boolean returns.
     */
    boolean GetCaretXY (int line, int col, int dum2y)
    {
        return pos.GetCaretXY(line, col, dum2y);
    }

    /**
     * EngageCaret and DisengageCaret are separate forwards that CFct does not pair.
     */
    boolean EngageCaret (int CmdId)
    {
        return pos.EngageCaret(CmdId);
    }

    boolean DisengageCaret()
    {
        return pos.DisengageCaret();
    }

    boolean UseCaret()
    {
        return pos.UseCaret();
    }

    boolean InitCaret()
    {
        return pos.InitCaret();
    }

    boolean TerDestroyCaret()
    {
        return pos.TerDestroyCaret();
    }

    boolean IsCaretVisible (int line, int col)
    {
        return pos.IsCaretVisible(line, col);
    }

    /**
     * AbsToRowCol returns nothing, so the row and column it works out are not returned through
     * this wrapper.
     */
    void AbsToRowCol (int Pos)
    {
        pos.AbsToRowCol(Pos);
    }

    /**
     * WhichWay is a char, so an int selector needs a cast.
     */
    void AbsToRowCol (int Pos, char WhichWay)
    {
        pos.AbsToRowCol(Pos, WhichWay);
    }

    /**
     * RowColToAbs is the int-returning direction of the AbsToRowCol pair.
     */
    int RowColToAbs (int row, int col)
    {
        return pos.RowColToAbs(row, col);
    }

    boolean TerPosLine (int row)
    {
        return pos.TerPosLine(row);
    }

    boolean TerPosLine2 (int row, boolean bMoveCursor)
    {
        return pos.TerPosLine2(row, bMoveCursor);
    }

    boolean JustifySpace (int line)
    {
        return pos.JustifySpace(line);
    }

    /**
     * GetLineSpacingAlt, GetLineSpacing and GetLineSpacing2 share one parameter list but forward
     * to three different pos methods; since ints pass by value, height is not updated in the
     * caller by any of them.
     */
    boolean GetLineSpacingAlt (int lin, int height, boolean screen)
    {
        return pos.GetLineSpacingAlt(lin, height, screen);
    }

    boolean GetLineSpacing (int lin, int height, boolean screen)
    {
        return pos.GetLineSpacing(lin, height, screen);
    }

    boolean GetLineSpacing2 (int lin, int height, boolean screen)
    {
        return pos.GetLineSpacing2(lin, height, screen);
    }

    int GetRowHeight (int rowNum)
    {
        return pos.GetRowHeight(rowNum);
    }

    int GetRowY (int rowNum)
    {
        return pos.GetRowY(rowNum);
    }

    int GetRowX (int rowNum)
    {
        return pos.GetRowX(rowNum);
    }

    /**
     * dum12gstg and dumsgx are the caller's arrays; len is passed separately from their lengths.
     */
    int GetTextHeight (char[] dum12gstg, short[] dumsgx, int len, boolean ScreenFont)
    {
        return pos.GetTextHeight(dum12gstg, dumsgx, len, ScreenFont);
    }

    int GetLineHeight (int LineNo)
    {
        return (pos.GetLineHeight(LineNo));
    }

    int ScrLineHeight (int LineNo, boolean CalcObjSpace)
    {
        return (pos.ScrLineHeight(LineNo, CalcObjSpace));
    }

    int UnitsToLine2 (int nUnits, int seg_len, int frame)
    {
        return pos.UnitsToLine2(nUnits, seg_len, frame);
    }

    /**
     * The second argument is named absolutePathStartIdx and is forwarded as the second int.
     */
    int UnitsToLine (int nUnits, int absolutePathStartIdx)
    {
        return (pos.UnitsToLine(nUnits, absolutePathStartIdx));
    }

    /**
     * LineSeg is the caller's ClsLineSeg[]; whatever pos stores in its elements stays there.
     */
    int GetCharSeg (int LineNo, int Col, int LineLen, ClsLineSeg[] LineSeg)
    {
        return pos.GetCharSeg(LineNo, Col, LineLen, LineSeg);
    }

    /**
     * Seven arguments with two arrays; the ClsLineSeg[] that comes back is pos's own.
     */
    ClsLineSeg[] GetLineSeg2 (int lno, short[] pwidth, int InsCharsOfLine, int Xstart, char[] ptxt, short[] pfont, int RowX)
    {
        return pos.GetLineSeg2(lno, pwidth, InsCharsOfLine, Xstart, ptxt, pfont, RowX);
    }

    ClsLineSeg[] GetLineSeg (int lno, short[] pwidth, int RowX)
    {
        return (pos.GetLineSeg(lno, pwidth, RowX));
    }

    short[] GetLineCharWidth (int line) {
        return (pos.GetLineCharWidth(line));
    }

    int UnitsToCol (int px, int line)
    {
        return (pos.UnitsToCol(px, line));
    }

    int GetFlatX (int px, int py, int line)
    {
        return pos.GetFlatX(px, py, line);
    }

    /**
     * dumPhys, dby8 and Units are three adjacent ints forwarded in order.
     */
    int PosToCol (int dumPhys, int dby8, int Units)
    {
        return pos.PosToCol(dumPhys, dby8, Units);
    }

    int LineToUnits (int row)
    {
        return pos.LineToUnits(row);
    }

    int ColToUnits (int col, int line, int Units)
    {
        return pos.ColToUnits(col, line, Units);
    }

    /**
     * The prt wrappers start here. PdfComment returns nothing.
     */
    void PdfComment (Graphics2D dum1, int fmt_id, int cx)
    {
        prt.PdfComment(dum1, fmt_id, cx);
    }

    /**
     * The MediaTray is the same javax.print type as the import, written in full.
     */
    int PaperSourceBin (javax.print.attribute.standard.MediaTray source)
    {
        return prt.PaperSourceBin(source);
    }

    boolean IsSamePaperSource (javax.print.attribute.standard.MediaTray src, int by)
    {
        return prt.IsSamePaperSource(src, by);
    }

    boolean ApplyPaperSize (int width, int height)
    {
        return prt.ApplyPaperSize(width, height);
    }

    boolean ApplyPaperOrient (boolean dum1orient)
    {
        return prt.ApplyPaperOrient(dum1orient);
    }

    boolean PreviewRight (boolean PageScroll)
    {
        return prt.PreviewRight(PageScroll);
    }

    boolean PreviewLeft (boolean PageScroll)
    {
        return prt.PreviewLeft(PageScroll);
    }

    boolean TerPrintPreviewMode (boolean new_dum4bMBS)
    {
        return prt.TerPrintPreviewMode(new_dum4bMBS);
    }

    boolean TerPrintOptions()
    {
        return prt.TerPrintOptions();
    }

    boolean TerPageOptions()
    {
        return prt.TerPageOptions();
    }

    boolean PreviewPageVert (int NewPos)
    {
        return prt.PreviewPageVert(NewPos);
    }

    boolean PreviewPageHorz (int NewPos)
    {
        return prt.PreviewPageHorz(NewPos);
    }

    boolean PreviewDown (boolean bFullPage)
    {
        return prt.PreviewDown(bFullPage);
    }

    boolean PreviewUp (boolean bFullPage)
    {
        return prt.PreviewUp(bFullPage);
    }

    /**
     * Twenty-three arguments pass in order; seven consecutive ints from pfid to ShiftX and the run
     * after PrintBullet are easy to misorder, and the compiler cannot catch a swap among them.
     */
    boolean PrintOneLine (int line, Graphics2D gr, int xpos, int yl, char[] LineChr, short[] LineFont, int slen, int StrLineHeight, int LineBase, TejTabw tabw, int pfid, int extra_lead, int PrevYOvershoot, int TopLead, int frame, int PageX, int ShiftX, short[] WidthArray, boolean PrintBullet, int PrintBullet_X, int SectLine_PrintX, int NewWid, int CurYOvershoot)
    {
        return prt.PrintOneLine(line, gr, xpos, yl, LineChr, LineFont, slen, StrLineHeight, LineBase, tabw, pfid, extra_lead, PrevYOvershoot, TopLead, frame, PageX, ShiftX, WidthArray, PrintBullet, PrintBullet_X, SectLine_PrintX, NewWid, CurYOvershoot);
    }

    boolean PaintPrintPreview()
    {
        return prt.PaintPrintPreview();
    }

    boolean InitPrinter()
    {
        return prt.InitPrinter();
    }

    boolean OpenCurPrinter (boolean usePrintSetupDlg)
    {
        return prt.OpenCurPrinter(usePrintSetupDlg);
    }

    boolean CurrentPrinter()
    {
        return prt.CurrentPrinter();
    }

    /**
     * The rtfr wrappers start here; most take the same ClsRtf as their first argument.
     */
    boolean SetXlateLs (ClsRtf rptr, int op, int numlines)
    {
        return rtfr.SetXlateLs(rptr, op, numlines);
    }

    int RtfLsToLsOr (ClsRtf rptr, int ls)
    {
        return rtfr.RtfLsToLsOr(rptr, ls);
    }

    /**
     * gs is the caller's ClsRtfGroup[], passed by reference.
     */
    boolean SetRtfFontDefault (ClsRtf rptr, ClsRtfGroup[] gs)
    {
        return rtfr.SetRtfFontDefault(rptr, gs);
    }

    boolean CreateRtfCell (ClsRtf rptr, ClsRtfGroup[] gs, int dumAddr)
    {
        return rtfr.CreateRtfCell(rptr, gs, dumAddr);
    }

    boolean UpdateRtfStylesheet (ClsRtf rptr)
    {
        return rtfr.UpdateRtfStylesheet(rptr);
    }

    ClsRtfGroup GetRtfGroup (ClsRtf rptr)
    {
        return rtfr.GetRtfGroup(rptr);
    }

    boolean SetRtfSectPaperSize (ClsRtf rptr)
    {
        return rtfr.SetRtfSectPaperSize(rptr);
    }

    boolean SetRtfParaDefault (ClsRtf rptr, ClsRtfGroup[] gs)
    {
        return rtfr.SetRtfParaDefault(rptr, gs);
    }

    boolean IsRtfPlainFont (ClsRtf rptr, ClsRtfGroup pGrp)
    {
        return rtfr.IsRtfPlainFont(rptr, pGrp);
    }

    int GetRtfFontId (ClsRtf rptr, ClsRtfGroup pGrp)
    {
        return rtfr.GetRtfFontId(rptr, pGrp);
    }

    int ProcessRtfControl (ClsRtf rptr)
    {
        return rtfr.ProcessRtfControl(rptr);
    }

    int ReadRtfFormField2 (ClsRtf rptr, ClsRtfPict pc)
    {
        return rtfr.ReadRtfFormField2(rptr, pc);
    }

    int ReadRtfLinkedPicture (ClsRtf rptr, String file)
    {
        return rtfr.ReadRtfLinkedPicture(rptr, file);
    }

    int MakeRtfBookmark (ClsRtf rptr, String name)
    {
        return rtfr.MakeRtfBookmark(rptr, name);
    }

    boolean InitGroupFromStyle (ClsRtf rptr, int desc3, int StyId, boolean check4existing)
    {
        return rtfr.InitGroupFromStyle(rptr, desc3, StyId, check4existing);
    }

    boolean DeleteRtfRow (ClsRtf rptr, int dumTap)
    {
        return rtfr.DeleteRtfRow(rptr, dumTap);
    }

    boolean SendRtfText (ClsRtf rptr)
    {
        return rtfr.SendRtfText(rptr);
    }

    /**
     * Five arguments with no ClsRtf; ole is an Object, so any reference type compiles in that
     * slot.
     */
    boolean ImportRtfData (int len, ClsRtfGroup pGrp, Object ole, ClsRtfPict pc, ClsRtfObject obj)
    {
        return rtfr.ImportRtfData(len, pGrp, ole, pc, obj);
    }

    boolean InitRtfGroup (ClsRtf rptr, int level)
    {
        return rtfr.InitRtfGroup(rptr, level);
    }

    int MergeRtfColCells (ClsRtf rptr, int row)
    {
        return rtfr.MergeRtfColCells(rptr, row);
    }

    String ResolveLinkFileName (String name)
    {
        return rtfr.ResolveLinkFileName(name);
    }

    boolean ApplyPictureBrightnessContrast (int dumValue, int bright, int contrast)
    {
        return rtfr.ApplyPictureBrightnessContrast(dumValue, bright, contrast);
    }

    boolean HideHiddenParaMarkers()
    {
        return rtfr.HideHiddenParaMarkers();
    }

    /**
     * mode, file, buf and len go in order; file and buf are both Strings and can be swapped
     * silently.
     */
    boolean RtfRead (int mode, String file, String buf, int len)
    {
        return rtfr.RtfRead(mode, file, buf, len);
    }

    /**
     * The only rtfw wrapper; output and fname are forwarded as given.
     */
    boolean RtfWrite (int output, String fname)
    {
        return rtfw.RtfWrite(output, fname);
    }

    /**
     * The sec wrappers start here. used is forwarded as given.
     */
    boolean MarkHdrFtrUsed (int row, boolean used)
    {
        return sec.MarkHdrFtrUsed(row, used);
    }

    boolean HdrFtrLineUsed (int row)
    {
        return sec.HdrFtrLineUsed(row);
    }

    boolean FixSectColWidth()
    {
        return sec.FixSectColWidth();
    }

    boolean CreateToc()
    {
        return sec.CreateToc();
    }

    boolean UpdateToc()
    {
        return sec.UpdateToc();
    }

    boolean HdrFtrExists (ClsHdrFtr hf)
    {
        return sec.HdrFtrExists(hf);
    }

    boolean HdrFtrExistsEdit (ClsHdrFtr hf)
    {
        return sec.HdrFtrExistsEdit(hf);
    }

    boolean ResetHdrFtr (ClsHdrFtr hf)
    {
        return sec.ResetHdrFtr(hf);
    }

    boolean ToggleFootnoteEdit (boolean bFootnote)
    {
        return sec.ToggleFootnoteEdit(bFootnote);
    }

    boolean ExpandSectArray (int newMax)
    {
        return sec.ExpandSectArray(newMax);
    }

    boolean ToggleEditHdrFtr()
    {
        return sec.ToggleEditHdrFtr();
    }

    boolean ToggleViewHdrFtr()
    {
        return sec.ToggleViewHdrFtr();
    }

    boolean GetSectColWidthSpace (int section, int colSect, int hdrType)
    {
        return sec.GetSectColWidthSpace(section, colSect, hdrType);
    }

    /**
     * nHdrFtr is a char, so an int code needs a cast.
     */
    boolean CreatePageHdrFtr (char nHdrFtr, int nSect)
    {
        return sec.CreatePageHdrFtr(nHdrFtr, nSect);
    }

    /**
     * nFirst and nLast are passed unsorted.
     */
    boolean RepairHdrFtrDelims (int nFirst, int nLast)
    {
        return sec.RepairHdrFtrDelims(nFirst, nLast);
    }

    boolean ReposPageHdrFtr (boolean bRepaint)
    {
        return sec.ReposPageHdrFtr(bRepaint);
    }

    boolean SetHdrFtrLineFlags (int nRow, char nHdrFtr)
    {
        return sec.SetHdrFtrLineFlags(nRow, nHdrFtr);
    }

    boolean SetSectPageSize()
    {
        return sec.SetSectPageSize();
    }

    boolean RecreateSections()
    {
        return sec.RecreateSections();
    }

    boolean GetHdrFtrRange (char nHdrFtr, int nRow)
    {
        return sec.GetHdrFtrRange(nHdrFtr, nRow);
    }

    int GetHdrFtrFlag (int nRow)
    {
        return sec.GetHdrFtrFlag(nRow);
    }

    int GetSection (int row)
    {
        return sec.GetSection(row);
    }

    boolean AdjustSections (int row, int count)
    {
        return sec.AdjustSections(row, count);
    }

    boolean InitSect (int section)
    {
        return sec.InitSect(section);
    }

    /**
     * The spl wrappers start here. SpellCheckCurWordPart1 and SpellCheckCurWordPart2 are separate
     * forwards that CFct does not call in sequence.
     */
    boolean SearchSpellTime()
    {
        return spl.SearchSpellTime();
    }

    boolean SpellCheckCurWordPart1 (MouseEvent event)
    {
        return spl.SpellCheckCurWordPart1(event);
    }

    boolean SpellCheckCurWordPart2 (int msg)
    {
        return spl.SpellCheckCurWordPart2(msg);
    }

    boolean AutoSpellCheck (int line)
    {
        return spl.AutoSpellCheck(line);
    }

    boolean WordBeingEdited()
    {
        return spl.WordBeingEdited();
    }

    boolean DoAutoSpellCheck()
    {
        return spl.DoAutoSpellCheck();
    }

    /**
     * The tbl wrappers start here.
     */
    boolean CalcCellHeight()
    {
        return tbl.CalcCellHeight();
    }

    boolean TerSplitTable()
    {
        return tbl.TerSplitTable();
    }

    boolean IsFirstSubtableRow (int line)
    {
        return tbl.IsFirstSubtableRow(line);
    }

    int FirstTableRow (int row)
    {
        return tbl.FirstTableRow(row);
    }

    boolean AreTableRowsSelected()
    {
        return tbl.AreTableRowsSelected();
    }

    boolean AreTableColsSelected (int l1, int l2)
    {
        return tbl.AreTableColsSelected(l1, l2);
    }

    boolean IsRowHidden (int invisRow)
    {
        return tbl.IsRowHidden(invisRow);
    }

    boolean TerSplitCellVert()
    {
        return tbl.TerSplitCellVert();
    }

    /**
     * The parameter named FanshaperOddPos is a plain int forwarded as given.
     */
    int GetLastSpannedCell (int FanshaperOddPos)
    {
        return tbl.GetLastSpannedCell(FanshaperOddPos);
    }

    int GetCellSpacing (int tagLen)
    {
        return tbl.GetCellSpacing(tagLen);
    }

    boolean HilightCellFrame (int frame)
    {
        return tbl.HilightCellFrame(frame);
    }

    int CellTopPad (int tagPos)
    {
        return tbl.CellTopPad(tagPos);
    }

    int CellBotPad (int tagPos)
    {
        return tbl.CellBotPad(tagPos);
    }

    int CellLeftMargin (int tagPos)
    {
        return tbl.CellLeftMargin(tagPos);
    }

    int CellRightMargin (int tagPos)
    {
        return tbl.CellRightMargin(tagPos);
    }

    boolean TerToggleTableGrid()
    {
        return tbl.TerToggleTableGrid();
    }

    boolean TerMergeCells()
    {
        return tbl.TerMergeCells();
    }

    boolean TerSplitCell()
    {
        return tbl.TerSplitCell();
    }

    boolean RemoveCell (int dumC)
    {
        return tbl.RemoveCell(dumC);
    }

    boolean DelCell (int dumC)
    {
        return tbl.DelCell(dumC);
    }

    /**
     * where is a char in the last position; an int code needs a cast.
     */
    boolean InsertCell (int dumCellId, int line, int width, char where)
    {
        return tbl.InsertCell(dumCellId, line, width, where);
    }

    boolean CopyCell (int from, int to)
    {
        return tbl.CopyCell(from, to);
    }

    boolean RecoverTableRowSlots()
    {
        return tbl.RecoverTableRowSlots();
    }

    boolean RecoverCellSlots()
    {
        return tbl.RecoverCellSlots();
    }

    boolean InitCell (int tableNum)
    {
        return tbl.InitCell(tableNum);
    }

    /**
     * reuse is forwarded as given; the wrapper picks no slot itself.
     */
    int GetCellSlot (boolean reuse)
    {
        return tbl.GetCellSlot(reuse);
    }

    int GetTableRowSlot()
    {
        return tbl.GetTableRowSlot();
    }

    boolean TerTabCell()
    {
        return tbl.TerTabCell();
    }

    boolean TerBackTabCell()
    {
        return tbl.TerBackTabCell();
    }

    boolean IsBaselineAlignedCellLine (int line)
    {
        return tbl.IsBaselineAlignedCellLine(line);
    }

    int SetRowIndent (int row, int indent, int align, int count)
    {
        return tbl.SetRowIndent(row, indent, align, count);
    }

    boolean AdjustTableRowWidth (int row)
    {
        return tbl.AdjustTableRowWidth(row);
    }

    boolean IsSpanningRow (int row)
    {
        return tbl.IsSpanningRow(row);
    }

    boolean IsSpannedRow (int row)
    {
        return tbl.IsSpannedRow(row);
    }

    boolean IsSpannedByHeaderRow (int row)
    {
        return tbl.IsSpannedByHeaderRow(row);
    }

    boolean IsLastSpannedCell (int leftCellPos)
    {
        return tbl.IsLastSpannedCell(leftCellPos);
    }

    int GetLastSpannedCellHeight (int test, int page)
    {
        return tbl.GetLastSpannedCellHeight(test, page);
    }

    int GetSpannedRowHeight (int row, int count)
    {
        return tbl.GetSpannedRowHeight(row, count);
    }

    boolean CanInsertTable (int line, int col)
    {
        return tbl.CanInsertTable(line, col);
    }

    boolean HilightTableCol (int line, boolean start, boolean repaint)
    {
        return tbl.HilightTableCol(line, start, repaint);
    }

    boolean TblHilightLeft()
    {
        return tbl.TblHilightLeft();
    }

    boolean TblHilightRight (boolean NewHilightEnd)
    {
        return tbl.TblHilightRight(NewHilightEnd);
    }

    int GetRowWidth (int row)
    {
        return tbl.GetRowWidth(row);
    }

    int GetRemainingCellSpans (int dumC)
    {
        return tbl.GetRemainingCellSpans(dumC);
    }

    int LevelRow (int level, int row)
    {
        return tbl.LevelRow(level, row);
    }

    int UniformRowBorderCell (int row, boolean down)
    {
        return tbl.UniformRowBorderCell(row, down);
    }

    int GetSameColumnCell (int dumC, boolean down)
    {
        return tbl.GetSameColumnCell(dumC, down);
    }

    boolean RepairTable (boolean all)
    {
        return tbl.RepairTable(all);
    }

    /**
     * The second int, named ZahlbeiGlbber, is forwarded as given.
     */
    int RepairOneTable (int row, int ZahlbeiGlbber)
    {
        return tbl.RepairOneTable(row, ZahlbeiGlbber);
    }

    boolean IsPartRow (boolean top, int row, int page)
    {
        return tbl.IsPartRow(top, row, page);
    }

    /**
     * Eight arguments including three caller arrays, min, max and widths, passed by reference, so
     * anything tbl writes into them stays in them.
     */
    boolean SetTableCellWidths (int row, int FirstCol, int LastCol, int width, boolean fix, int[] min, int[] max, int[] widths)
    {
        return tbl.SetTableCellWidths(row, FirstCol, LastCol, width, fix, min, max, widths);
    }

    boolean SetSubtableCellWidths (int row, int width)
    {
        return tbl.SetSubtableCellWidths(row, width);
    }

    boolean GetTableMinMaxWidths (int row, int dumcx)
    {
        return tbl.GetTableMinMaxWidths(row, dumcx);
    }

    boolean GetCellMinMaxWidth (int dumjc, int dumcx2)
    {
        return tbl.GetCellMinMaxWidth(dumjc, dumcx2);
    }

    int GetTblSpcBef (int line, boolean scr)
    {
        return tbl.GetTblSpcBef(line, scr);
    }

    int GetCellRightX (int dumC)
    {
        return tbl.GetCellRightX(dumC);
    }

    int GetRowCell (int row, int RenderAvecStyle)
    {
        return tbl.GetRowCell(row, RenderAvecStyle);
    }

    int GetPrevCellInColumn (int dumC, boolean up, boolean rev)
    {
        return tbl.GetPrevCellInColumn(dumC, up, rev);
    }

    int GetNextCellInColumn (int dumC, boolean rev)
    {
        return tbl.GetNextCellInColumn(dumC, rev);
    }

    int GetPrevCellInColumnPos (int dumC, boolean any)
    {
        return tbl.GetPrevCellInColumnPos(dumC, any);
    }

    int GetNextCellInColumnPos (int dumC)
    {
        return tbl.GetNextCellInColumnPos(dumC);
    }

    boolean SetCellLines()
    {
        return tbl.SetCellLines();
    }

    boolean MarkCells (int scope)
    {
        return tbl.MarkCells(scope);
    }

    /**
     * AdjustBlockForTable(all) and the five-argument overload below forward to separate tbl
     * methods; only the second takes an explicit range.
     */
    boolean AdjustBlockForTable (boolean all)
    {
        return tbl.AdjustBlockForTable(all);
    }

    boolean AdjustBlockForTable (int BegRow, int BegCol, int EndRow, int EndCol, boolean all)
    {
        return tbl.AdjustBlockForTable(BegRow, BegCol, EndRow, EndCol, all);
    }

    boolean InSameTable (int c1, int c2)
    {
        return tbl.InSameTable(c1, c2);
    }

    boolean IsFirstTableRow (int row)
    {
        return tbl.IsFirstTableRow(row);
    }

    boolean IsLastTableRow (int row)
    {
        return tbl.IsLastTableRow(row);
    }

    boolean TableHilighted()
    {
        return tbl.TableHilighted();
    }

    boolean InOuterLevels (int passlevel, int level2)
    {
        return tbl.InOuterLevels(passlevel, level2);
    }

    int LevelCell (int level, int dumLvl)
    {
        return tbl.LevelCell(level, dumLvl);
    }

    int TableLevel (int line)
    {
        return tbl.TableLevel(line);
    }

    int MinTableLevel (int l1, int l2)
    {
        return tbl.MinTableLevel(l1, l2);
    }

    int GetCellColumn (int dumC, boolean SpanCount)
    {
        return tbl.GetCellColumn(dumC, SpanCount);
    }

    int GetColumnCell (int row, int col, boolean exact)
    {
        return tbl.GetColumnCell(row, col, exact);
    }

    /**
     * The trk wrappers start here.
     */
    boolean IsTrackChange (int cfmt, int Id)
    {
        return trk.IsTrackChange(cfmt, Id);
    }

    boolean IsTrackChangePara (int Id)
    {
        return trk.IsTrackChangePara(Id);
    }

    boolean ToggleHideChanges()
    {
        return trk.ToggleHideChanges();
    }

    boolean IsTrackChangeFont (int cfmt)
    {
        return trk.IsTrackChangeFont(cfmt);
    }

    boolean FreeReviewer (int RevId)
    {
        return trk.FreeReviewer(RevId);
    }

    /**
     * Four position ints, then MoveCurPos and RePaint, two adjacent booleans.
     */
    boolean TrackDelBlock (int l1, int c1, int l2, int c2, boolean MoveCurPos, boolean RePaint)
    {
        return trk.TrackDelBlock(l1, c1, l2, c2, MoveCurPos, RePaint);
    }

    boolean TrackDel (int l1, int c1, boolean Move)
    {
        return trk.TrackDel(l1, c1, Move);
    }

    boolean TrackingComment (int l1, int c1)
    {
        return trk.TrackingComment(l1, c1);
    }

    /**
     * Returns a short from trk; font and mode are ints.
     */
    short SetTrackingFont (int font, int mode)
    {
        return trk.SetTrackingFont(font, mode);
    }

    /**
     * The wrp wrappers start here.
     */
    boolean IsThaiChar (char ch)
    {
        return wrp.IsThaiChar(ch);
    }

    boolean IsAccentCharPos (int line, int col)
    {
        return wrp.IsAccentCharPos(line, col);
    }

    boolean IsAccentChar (char ch)
    {
        return wrp.IsAccentChar(ch);
    }

    boolean IsIndianCharPos (int line, int col)
    {
        return wrp.IsIndianCharPos(line, col);
    }

    boolean IsIndianChar (char ch)
    {
        return wrp.IsIndianChar(ch);
    }

    int GetLineCol (int Y8)
    {
        return wrp.GetLineCol(Y8);
    }

    boolean IsAsianCharacter (char ch, int font)
    {
        return wrp.IsAsianCharacter(ch, font);
    }

    boolean SaveWrapHilight()
    {
        return wrp.SaveWrapHilight();
    }

    /**
     * Six arguments: two ints, then four consecutive booleans; any swap among BegAtEnd, EndAtEnd,
     * all and ToEnd compiles silently.
     */
    boolean RestoreWrapHilight (int beg, int end, boolean BegAtEnd, boolean EndAtEnd, boolean all, boolean ToEnd)
    {
        return wrp.RestoreWrapHilight(beg, end, BegAtEnd, EndAtEnd, all, ToEnd);
    }

    boolean DisplacePointers (int line, int delta)
    {
        return wrp.DisplacePointers(line, delta);
    }

    boolean WrapMakeBuffer (int start, int MinLines)
    {
        return wrp.WrapMakeBuffer(start, MinLines);
    }

    boolean WrapParseBuffer (int start)
    {
        return wrp.WrapParseBuffer(start);
    }

    /**
     * op is a char between pos and newLen; an int code needs a cast.
     */
    boolean CopyWrapLineData (int line, int pos, char op, int newLen)
    {
        return wrp.CopyWrapLineData(line, pos, op, newLen);
    }

    boolean IsFirstParaLine (int dum2l)
    {
        return wrp.IsFirstParaLine(dum2l);
    }

    boolean GetWrapCharWidth()
    {
        return wrp.GetWrapCharWidth();
    }

    boolean WordWrap (int line, int count)
    {
        return wrp.WordWrap(line, count);
    }

    /**
     * TerWrapWidth2 adds whole and col to the line and sect TerWrapWidth takes; they are separate
     * wrp methods.
     */
    int TerWrapWidth2 (int line, int sect, boolean whole, int col)
    {
        return wrp.TerWrapWidth2(line, sect, whole, col);
    }

    int TerWrapWidth (int line, int sect)
    {
        return wrp.TerWrapWidth(line, sect);
    }

      /**
       * The undo wrappers start here; redo is forwarded as given.
       */
      boolean TerUndo (boolean redo)
    {
        return ud.TerUndo(redo);
    }

    /**
     * Returns nothing; undoType is a char, so an int type code needs a cast.
     */
    void SaveUndo (int beginLine, int beginCol, int endLine, int endCol, char undoType)
    {
        ud.SaveUndo(beginLine, beginCol, endLine, endCol, undoType);
    }

    /**
     * ReleaseUndo and ReleaseRedo are separate forwards.
     */
    boolean ReleaseUndo()
    {
        return ud.ReleaseUndo();
    }

    boolean ReleaseRedo()
    {
        return ud.ReleaseRedo();
    }

    boolean ScrollUndo()
    {
        return ud.ScrollUndo();
    }

    /**
     * The xml wrappers start here.
     */
    boolean ApplyXmlTablePctWidth()
    {
        return xml.ApplyXmlTablePctWidth();
    }

    /**
     * XmlData is the caller's byte array passed by reference with mode and name.
     */
    boolean XmlRead (int mode, String name, byte[] XmlData)
    {
        return xml.XmlRead(mode, name, XmlData);
    }

}
