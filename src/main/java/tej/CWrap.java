package tej;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.Locale;
import javax.swing.*;
import javax.print.attribute.standard.MediaTray;

// Declarations only, so that the tree compiles: the class is written through its own issue.
class CWrap extends COp {
  boolean CopyWrapLineData (int dum2, int prevLine, char dumOp, int newLen) { return false; }
  boolean DisplacePointers (int dumL, int deltaCp) { return false; }
  int GetLineCol (int Y8) { return 0; }
  boolean GetWrapCharWidth() { return false; }
  boolean IsAccentChar (char dumC) { return false; }
  boolean IsAccentCharPos (int dum2prevLine, int lX) { return false; }
  boolean IsAsianCharacter (char dumC, int dumPlang) { return false; }
  boolean IsFirstParaLine (int dum2l) { return false; }
  boolean IsIndianChar (char dumC) { return false; }
  boolean IsIndianCharPos (int prevGroup, int Nind1) { return false; }
  boolean IsThaiChar (char dumC) { return false; }
  boolean RestoreWrapHilight (int dumAfter, int dum2cp, boolean dum1AtCur, boolean dum1Recreate, boolean dum1b, boolean addFlag) { return false; }
  boolean SaveWrapHilight() { return false; }
  int TerWrapWidth (int dum2, int dumPl) { return 0; }
  int TerWrapWidth2 (int dum2, int segLim, boolean dum1LeaveSegs, int pptwLeft) { return 0; }
  boolean WordWrap (int dum2, int dum2lLine) { return false; }
  boolean WrapMakeBuffer (int dum2convArea, int hxTvl) { return false; }
  boolean WrapParseBuffer (int dum2l) { return false; }
  public CWrap(Tej a0) { super(a0); }
  boolean TerRewrap() { return false; }
  boolean TerSetWrapWidth(int a0, int a1, boolean a2) { return false; }
}
