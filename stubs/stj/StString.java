package stj;

// Stand-in for the outside spell checker's in/out string argument (stj.StString), which can't be had here.
public class StString {
  String value;

  public StString(String v) {
    value = v;
  }

  public String getValue() {
    return value;
  }
}
