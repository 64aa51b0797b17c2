package stj;

// Stand-in for the outside spell checker stj.SpellTime, a separate product that can't be had here.
// Only the members that tej.CSpl calls. It checks words against a plain word list (one word a line):
// the dictionary file CSpl names, or /usr/share/dict/words when it names none, plus a user dictionary.

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SpellTime {
  // Result codes; the caller sets their values after construction.
  public static int ST_ERROR, ST_IGNORE, ST_REPLACE, ST_ADD, ST_EXIT, ST_INTERACTIVE, ST_INPUT;
  public int ST_MAX_WORD_LEN = 40, ST_MAX_SUG_WORDS = 12;

  static final String SYSTEM_WORDS = "/usr/share/dict/words";

  Set<String> words = new HashSet<String>();
  Set<String> userWords = new HashSet<String>();
  Set<String> ignored = new HashSet<String>();
  String userDictFile;
  String lastWord = "", replacement = "";
  List<String> suggestions;
  Frame parentFrame;

  public SpellTime(String dictPath, int flags) {
    File f = new File(dictPath.replace('\\', File.separatorChar));
    if (dictPath.length() == 0) f = new File(SYSTEM_WORDS);
    ReadWords(f, words);
  }

  public SpellTime(JApplet applet, String dictPath, int flags) {
    this(dictPath, flags);
  }

  static boolean ReadWords(File f, Set<String> into) {
    try (BufferedReader r = new BufferedReader(new FileReader(f))) {
      String s;
      while ((s = r.readLine()) != null) {
        s = s.trim();
        if (s.length() > 0) into.add(s);
      }
      return true;
    } catch (IOException ex) {
      return false;
    }
  }

  boolean IsKnown(String word) {
    String lwr = word.toLowerCase();
    return words.contains(word) || words.contains(lwr) || userWords.contains(lwr) || ignored.contains(lwr);
  }

  /** Checks a word; in interactive mode a misspelt word is put to the user. result gets the ST_* code. */
  public boolean SpellWord(String word, int mode, StInteger result) {
    replacement = "";
    result.value = 0;
    if (words.isEmpty()) {
      result.value = ST_ERROR;
      return false;
    }
    boolean good = IsKnown(word);
    if (!word.equals(lastWord)) suggestions = null;
    lastWord = word;
    if (good || (mode & ST_INTERACTIVE) == 0) return good;
    result.value = AskUser(word);
    return false;
  }

  /** Finds the next word of line from lineIndex on: its text, its start, and the index after it. */
  public int StParseLine(String line, StString word, StInteger wordIndex, StInteger lineIndex, int len) {
    int i = lineIndex.value, end = Math.min(len, line.length());
    while (i < end && !Character.isLetter(line.charAt(i))) i++;
    int start = i;
    while (i < end && (Character.isLetter(line.charAt(i))
        || (line.charAt(i) == '\'' && i + 1 < end && Character.isLetter(line.charAt(i + 1))))) i++;
    if (i == start) return 0;
    word.value = line.substring(start, i);
    wordIndex.value = start;
    lineIndex.value = i;
    return i - start;
  }

  public String StGetReplacement() {
    return replacement;
  }

  public int StGetAlternateWordCount() {
    return Suggest().size();
  }

  public String StGetAlternateWord(int i) {
    List<String> s = Suggest();
    return i >= 0 && i < s.size() ? s.get(i) : "";
  }

  /**
   * The dictionary words nearest to the last word checked, by edit distance, nearest first; among
   * words as near, the one sharing the longer start with the word comes first, then by the alphabet.
   */
  List<String> Suggest() {
    if (suggestions != null) return suggestions;
    final Map<String, Integer> rank = new HashMap<String, Integer>();
    String w = lastWord.toLowerCase();
    int limit = Math.min(3, Math.max(1, w.length() / 3));
    for (String cand : words) {
      if (Math.abs(cand.length() - w.length()) > limit || cand.indexOf('\'') >= 0) continue;
      String lwr = cand.toLowerCase();
      int d = Distance(w, lwr, limit);
      if (d > limit) continue;
      int prefix = 0;
      while (prefix < w.length() && prefix < lwr.length() && w.charAt(prefix) == lwr.charAt(prefix)) prefix++;
      rank.put(cand, d * 1000 - prefix);
    }
    List<String> best = new ArrayList<String>(rank.keySet());
    best.sort((a, b) -> rank.get(a).equals(rank.get(b)) ? a.compareTo(b) : rank.get(a) - rank.get(b));
    if (best.size() > ST_MAX_SUG_WORDS) best = best.subList(0, ST_MAX_SUG_WORDS);
    return suggestions = best;
  }

  /** Edit distance (insert, delete, change, swap of neighbours); stops early past limit. */
  static int Distance(String a, String b, int limit) {
    int[][] d = new int[a.length() + 1][b.length() + 1];
    for (int i = 0; i <= a.length(); i++) d[i][0] = i;
    for (int j = 0; j <= b.length(); j++) d[0][j] = j;
    for (int i = 1; i <= a.length(); i++) {
      int rowMin = Integer.MAX_VALUE;
      for (int j = 1; j <= b.length(); j++) {
        int c = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
        int v = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + c);
        if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1))
          v = Math.min(v, d[i - 2][j - 2] + 1);
        d[i][j] = v;
        rowMin = Math.min(rowMin, v);
      }
      if (rowMin > limit) return limit + 1;
    }
    return d[a.length()][b.length()];
  }

  /** The modal question for a misspelt word: Replace, Ignore, Add or Cancel. */
  int AskUser(String word) {
    final JDialog dlg = new JDialog(parentFrame, "Spelling", true);
    final JTextField repl = new JTextField(word, 20);
    final JList<String> list = new JList<String>(Suggest().toArray(new String[0]));
    final int[] code = { ST_EXIT };
    if (list.getModel().getSize() > 0) {
      list.setSelectedIndex(0);
      repl.setText(list.getSelectedValue());
    }
    list.addListSelectionListener(ev -> { if (list.getSelectedValue() != null) repl.setText(list.getSelectedValue()); });
    JPanel top = new JPanel(new BorderLayout());
    top.add(new JLabel("Not in dictionary: " + word), BorderLayout.NORTH);
    top.add(repl, BorderLayout.SOUTH);
    JPanel buttons = new JPanel(new FlowLayout());
    String[] names = { "Replace", "Ignore", "Add", "Cancel" };
    final int[] codes = { ST_REPLACE, ST_IGNORE, ST_ADD, ST_EXIT };
    for (int i = 0; i < names.length; i++) {
      final int c = codes[i];
      JButton b = new JButton(names[i]);
      b.addActionListener(ev -> { code[0] = c; dlg.dispose(); });
      buttons.add(b);
    }
    dlg.getContentPane().add(top, BorderLayout.NORTH);
    dlg.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
    dlg.pack();
    dlg.setLocationRelativeTo(parentFrame);
    dlg.setVisible(true);
    if (code[0] == ST_REPLACE) {
      replacement = repl.getText();
      if (replacement.equals(word)) replacement = "";
    } else if (code[0] == ST_IGNORE) {
      ignored.add(word.toLowerCase());
    } else if (code[0] == ST_ADD) {
      ToUserDict(word.toLowerCase());
      StResetUserDict(null, null);
    }
    return code[0];
  }

  public boolean StClearHist() {
    ignored.clear();
    return true;
  }

  /** Names the user dictionary file and reads it; with no name, writes the user words to the file named. */
  public boolean StResetUserDict(String file, Object opt) {
    if (file != null) {
      userDictFile = file;
      userWords.clear();
      File f = new File(file);
      return !f.exists() || ReadWords(f, userWords);
    }
    if (userDictFile == null) return true;
    try (FileWriter w = new FileWriter(userDictFile)) {
      for (String s : userWords) w.write(s + "\n");
      return true;
    } catch (IOException ex) {
      return false;
    }
  }

  public boolean ToUserDict(String word) {
    userWords.add(word.toLowerCase());
    return true;
  }

  public boolean ToSpellHist(String word, char action, String repl) {
    if (action == 'I') ignored.add(word.toLowerCase());
    return true;
  }

  public String StStrLwr(String s) {
    return s.toLowerCase();
  }

  public void StSetParentFrame(Frame f) {
    parentFrame = f;
  }

  public void StSetParent(tej.Tej e) {
  }

  /** The licence check of the real product: this stand-in has no key and always refuses. */
  public static boolean StSetLicenseKey(String key) {
    return false;
  }
}
