package stj;

// Declaration only, so that the tree compiles: the spell checker stand-in is written through its own issue.
public class StString {
  String value;
  public StString(String v) { value = v; }
  public String getValue() { return value; }
}
