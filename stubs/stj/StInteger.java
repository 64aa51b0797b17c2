package stj;

// Declaration only, so that the tree compiles: the spell checker stand-in is written through its own issue.
public class StInteger {
  int value;
  public StInteger(int v) { value = v; }
  public int getValue() { return value; }
}
