package stj;

// Declaration only, so that the tree compiles: the spell checker stand-in is written through its own issue.
public class SpellTime {
  public static int ST_ERROR, ST_IGNORE, ST_REPLACE, ST_ADD, ST_EXIT, ST_INTERACTIVE, ST_INPUT;
  public int ST_MAX_WORD_LEN, ST_MAX_SUG_WORDS;
  public SpellTime(String dictPath, int flags) { }
  public SpellTime(javax.swing.JApplet applet, String dictPath, int flags) { }
  public boolean SpellWord(String word, int flags, StInteger result) { return true; }
  public int StParseLine(String line, StString word, StInteger wordIndex, StInteger lineIndex, int flags) { return 0; }
  public String StGetReplacement() { return null; }
  public int StGetAlternateWordCount() { return 0; }
  public String StGetAlternateWord(int i) { return null; }
  public boolean StClearHist() { return true; }
  public boolean StResetUserDict(String file, Object opt) { return true; }
  public boolean ToUserDict(String word) { return true; }
  public boolean ToSpellHist(String word, char action, String repl) { return true; }
  public String StStrLwr(String s) { return s.toLowerCase(); }
  public void StSetParentFrame(java.awt.Frame f) { }
  public void StSetParent(tej.Tej e) { }
  public static boolean StSetLicenseKey(String key) { return false; }
}
