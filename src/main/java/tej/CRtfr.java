package tej;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.Locale;
import javax.swing.*;
import javax.print.attribute.standard.MediaTray;

// Declarations only, so that the tree compiles: the class is written through its own issue.
class CRtfr extends COp {
  boolean ApplyPictureBrightnessContrast (int dumValue, int dumValuey, int dumId) { return false; }
  boolean CreateRtfCell (ClsRtf rptr, ClsRtfGroup[] dumRgc, int dumAddr) { return false; }
  boolean DeleteRtfRow (ClsRtf rptr, int dumTap) { return false; }
  int GetRtfFontId (ClsRtf rptr, ClsRtfGroup pGrp) { return 0; }
  ClsRtfGroup GetRtfGroup (ClsRtf rptr) { return null; }
  boolean HideHiddenParaMarkers() { return false; }
  boolean ImportRtfData (int len64, ClsRtfGroup pGrp, Object dumOle, ClsRtfPict rgcr_1pt, ClsRtfObject rgcr) { return false; }
  boolean InitGroupFromStyle (ClsRtf rptr, int desc3, int StyId, boolean check4existing) { return false; }
  boolean InitRtfGroup (ClsRtf rptr, int dum2GId) { return false; }
  boolean IsRtfPlainFont (ClsRtf rptr, ClsRtfGroup pGrp) { return false; }
  int MakeRtfBookmark (ClsRtf rptr, String dumMark) { return 0; }
  int MergeRtfColCells (ClsRtf rptr, int dum2iCol) { return 0; }
  int ProcessRtfControl (ClsRtf rptr) { return 0; }
  int ReadRtfFormField2 (ClsRtf rptr, ClsRtfPict rgcr_1pt) { return 0; }
  int ReadRtfLinkedPicture (ClsRtf rptr, String token) { return 0; }
  String ResolveLinkFileName (String dum9link) { return null; }
  int RtfLsToLsOr (ClsRtf rptr, int dumLs) { return 0; }
  boolean RtfRead (int dum2mode, String token, String dum9src, int dum2bufSize) { return false; }
  boolean SendRtfText (ClsRtf rptr) { return false; }
  boolean SetRtfFontDefault (ClsRtf rptr, ClsRtfGroup[] rgcr) { return false; }
  boolean SetRtfParaDefault (ClsRtf rptr, ClsRtfGroup[] rgcr) { return false; }
  boolean SetRtfSectPaperSize (ClsRtf rptr) { return false; }
  boolean SetXlateLs (ClsRtf rptr, int op, int numlines) { return false; }
  boolean UpdateRtfStylesheet (ClsRtf rptr) { return false; }
  public CRtfr(Tej a0) { super(a0); }
  boolean InsertRtfBuf(String a0, int a1, int a2, int a3, boolean a4) { return false; }
  boolean TerInsertRtfFile(String a0, int a1, int a2, boolean a3) { return false; }
}
