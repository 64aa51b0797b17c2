package stj;

// Stand-in for the outside spell checker's in/out integer argument (stj.StInteger), which can't be had here.
public class StInteger {
  int value;

  public StInteger(int v) {
    value = v;
  }

  public int getValue() {
    return value;
  }
}
